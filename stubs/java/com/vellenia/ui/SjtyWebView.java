/*
 * Stand-in for the maker's UI library: the WebView the privacy pages show in.
 */
package com.vellenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SjtyWebView extends WebView {
    public SjtyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

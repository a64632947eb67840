/*
 * A wrap-sized dialog whose title text comes from getTextRes, so subclasses change only that text.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellenia.yingbang.R;

/**
 * A spinner with a short text while lamps connect or records change.
 */
public class LoadingDialog extends BaseDialogBuild {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Called from bindView during the base constructor, before subclass fields are set, so
     * overrides must return a constant.
     */
    protected int getTextRes() {
        return R.string.loading;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading;
    }

    @Override
    public void bindView(View v) {
        ((TextView) v.findViewById(R.id.tv_title)).setText(getTextRes());
    }
}

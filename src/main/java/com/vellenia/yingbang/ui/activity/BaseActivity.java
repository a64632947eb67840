package com.vellenia.yingbang.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.yingbang.utils.StatusBarUtils;

/**
 * The screens draw behind the system bars and pad their root by the bars' insets themselves.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fitSystemBar(this);
    }
}

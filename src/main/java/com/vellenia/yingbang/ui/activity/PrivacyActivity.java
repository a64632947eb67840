package com.vellenia.yingbang.ui.activity;

import android.os.Bundle;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.databinding.ActivityPrivacyBinding;

/**
 * Shows one of the pages that ship with the app, by the "type" extra: 0 the privacy policy,
 * 6 the feedback page, anything else (1, or none) the user agreement.
 */
public class PrivacyActivity extends BaseActivity {
    public static final int TYPE_PRIVACY = 0;
    public static final int TYPE_AGREEMENT = 1;
    public static final int TYPE_FEEDBACK = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyBinding binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.createGroupBack.setOnClickListener(v -> finish());
        int type = getIntent().getIntExtra("type", TYPE_AGREEMENT);
        binding.tvTitle.setText(type == TYPE_PRIVACY ? R.string.privacy_policy : type == TYPE_FEEDBACK ? R.string.feedback : R.string.yonghuxieyi1);
        binding.webView.loadUrl("file:///android_asset/html/" + page(type));
    }

    static String page(int type) {
        switch (type) {
            case TYPE_PRIVACY:
                return "privacy_policy.html";
            case TYPE_FEEDBACK:
                return "feedback.html";
            default:
                return "user_agreement.html";
        }
    }
}

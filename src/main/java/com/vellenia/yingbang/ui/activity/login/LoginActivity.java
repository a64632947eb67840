/*
 * Signs a user in with an account name and password and opens MainActivity on success. Login is
 * refused until the agreement image is in its selected state. The screen also links to the
 * forgot-password and registration screens. The static initYSZC_YHXY builds the agreement line
 * that RegActivity reuses. It makes the image toggle like a checkbox and turns the privacy-policy
 * and user-agreement labels inside the agreement text into red clickable links to PrivacyActivity.
 */
package com.vellenia.yingbang.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.databinding.ActivityLoginBinding;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.ui.activity.PrivacyActivity;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();

    }

    private void initView() {
        // After this call, the image's selected state is the consent flag that the login button
        // checks.
        initYSZC_YHXY(this, binding.yingsizhengceAndYonghuxieyiImage, binding.yingsizhengceAndYonghuxieyiText);
        binding.forgotPasswordText.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ForgetActivity.class)));
        binding.registerLayout.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, RegActivity.class)));
        binding.loginButton.setOnClickListener(view -> {
            // The consent check comes before the field checks, so an unticked box is reported even
            // when the fields are blank.
            if (!binding.yingsizhengceAndYonghuxieyiImage.isSelected()) {
                Toast.makeText(LoginActivity.this, R.string.yingsizhengce_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.passwordEditText.getText().toString().trim();
            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(LoginActivity.this, R.string.login_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // The value sent as the password is the output of EncryptionUtil.sha126Up, not the
            // typed text.
            String sha256 = EncryptionUtil.sha126Up(password);

            new NetDataAuth().loginWithPwd(username, sha256, new AbsRequestBack<String>() {
                @Override
                public void requestSuccessBack(String backData) {
                    super.requestSuccessBack(backData);
                    // Finishing after the start keeps Back on the main screen from returning to
                    // login.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            });
        });
    }

    /**
     * Span positions come from indexOf, the first occurrence of each label in the full text, or -1
     * when it is missing. For example, a label of length 4 starting at index 5 gets spans from 5
     * to 9, end exclusive. The activity passed in is both the string source and the Context that
     * starts PrivacyActivity.
     */
    public static void initYSZC_YHXY(Activity context, ImageView yingsizhengceAndYonghuxieyiImage, TextView yingsizhengceAndYonghuxieyiText) {
        // Each tap flips the selected state; the caller reads isSelected to decide whether consent
        // was given.
        yingsizhengceAndYonghuxieyiImage.setOnClickListener(view -> view.setSelected(!view.isSelected()));
        String text = context.getString(R.string.yingsizhengce_and_yonghuxieyi);
        String yszc = context.getString(R.string.yingsizhengce1);
        String yhxy = context.getString(R.string.yonghuxieyi1);
        SpannableString spannableString = new SpannableString(text);
        int startPosition = text.indexOf(yszc);
        int endPosition = startPosition + yszc.length();
        int startPosition2 = text.indexOf(yhxy);
        int endPosition2 = startPosition2 + yhxy.length();
        // If the first label is missing, no spans are set, even when the second label is present;
        // the text is then shown plain.
        if (startPosition >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    // A type of 0 marks this link; the second link starts the same activity with
                    // no type extra.
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Clears the highlight background and underline, so the link reads as coloured
                    // text only; the colour comes from the separate ForegroundColorSpan.
                    ds.bgColor = 0;
                    ds.setUnderlineText(false);
                }

            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Log.e(TAG, "onClick 用户协议: ");
                    // Sends no "type" extra, unlike the first link.
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.bgColor = 0;
                    ds.setUnderlineText(false);
                }

            };
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.red_theme));
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            spannableString.setSpan(clickableSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (startPosition2 >= 0) {
                spannableString.setSpan(clickableSpan2, startPosition2, endPosition2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A new colour span is needed because setting the same span object again would
                // move it, not copy it.
                spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.red_theme)), startPosition2, endPosition2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        yingsizhengceAndYonghuxieyiText.setText(spannableString);
        // ClickableSpan gets no clicks unless the TextView uses LinkMovementMethod.
        yingsizhengceAndYonghuxieyiText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}

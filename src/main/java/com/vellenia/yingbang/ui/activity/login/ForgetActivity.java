/*
 * Resets an account password. The user enters an account name, asks for a verification code, then
 * submits the name, the new password and the code. Tapping send-code starts a 60-second countdown
 * driven by handler messages with what equal to 1. Both getCode callbacks stop that countdown and
 * restore the button once the request succeeds or fails. The reset button needs a non-empty code
 * and SessionUtil.hasCookie() to be true. On success it shows a toast and finishes, and finish
 * drops any countdown tick still queued.
 */
package com.vellenia.yingbang.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.databinding.ActivityForgetBinding;

public class ForgetActivity extends AppCompatActivity {
    ActivityForgetBinding binding;
    private static final String TAG = "ForgetActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityForgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    /**
     * Seconds left on the send-code countdown; each code request resets it to 60.
     */
    int codeDown = 60;
    /**
     * Each message with what 1 takes one off the count, shows it as e.g. "59s" and posts the next
     * tick a second later. Starting from 60, the first tick shows 59s at once; the 60th tick
     * reaches 0, restores the send-code label and re-enables the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    //在这里可以进行UI操作
                    codeDown -= 1;
                    binding.sendCodeText.setText(codeDown + "s");
                    if (codeDown == 0) {
                        // Clears any duplicate tick still queued, so the count can't drop below
                        // zero.
                        handler.removeMessages(1);
                        binding.sendCodeText.setText(R.string.send_code);
                        binding.sendCodeText.setEnabled(true);
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    private void initView() {
        binding.backIv.setOnClickListener(view -> finish());
        binding.resetBtn.setOnClickListener(view -> {
            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.passwordEditText.getText().toString().trim();
            String inputCode = binding.codeEditText.getText().toString().trim();
            // The code and cookie check runs first, so with every field blank the user sees the
            // code error, not the empty-field one.
            if (inputCode.isEmpty() || !SessionUtil.hasCookie()) {
                Toast.makeText(this, R.string.login_code_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, R.string.login_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The server receives the output of EncryptionUtil.sha126Up, never the typed password.
            String sha256 = EncryptionUtil.sha126Up(password);


            // Only success is overridden here, so on failure the screen stays open with the input
            // intact.
            new NetDataAuth().passwordReset(username, sha256, inputCode, new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    Toast.makeText(ForgetActivity.this, R.string.reg_success, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        });

        binding.sendCodeText.setOnClickListener(view -> {
            String username = binding.usernameEditText.getText().toString().trim();
            if (username.isEmpty()) {
                Toast.makeText(ForgetActivity.this, R.string.account_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabling the button stops repeated taps, and removeMessages drops any pending tick
            // before the count resets, so two countdowns can't run at once.
            binding.sendCodeText.setEnabled(false);
            handler.removeMessages(1);
            codeDown = 60;
            handler.sendEmptyMessage(1);
            new NetDataAuth().getCode(username, new AbsRequestBack<String>() {
                @Override
                public void requestSuccessBack(String backData) {
                    super.requestSuccessBack(backData);
                    // A reply cuts the countdown short and restores the label, so the count shows
                    // only while the request is pending, for at most 60 seconds.
                    handler.removeMessages(1);
                    Toast.makeText(ForgetActivity.this, R.string.send_code_success, Toast.LENGTH_SHORT).show();
                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText(R.string.send_code);
                }

                @Override
                public void requestFailAlway(String s) {
                    super.requestFailAlway(s);
                    handler.removeMessages(1);
                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText(R.string.send_code);
                }
            });

        });
    }

    @Override
    public void finish() {
        // Removes queued ticks so the handler doesn't update views after the screen has closed.
        handler.removeMessages(1);
        super.finish();
    }
}

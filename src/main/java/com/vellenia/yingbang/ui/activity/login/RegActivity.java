/*
 * Registers a new account. The user ticks the agreement image, enters an account name, requests a
 * verification code, and submits the name, the password and the code. The agreement line is built
 * by LoginActivity.initYSZC_YHXY, so consent works the same as on the login screen. Send-code
 * starts a 60-second countdown with handler messages whose what is 1, and the getCode callbacks
 * end it early when the request returns. A successful registration shows a toast and finishes.
 * finish always drops queued ticks first.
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
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.databinding.ActivityRegBinding;

public class RegActivity extends AppCompatActivity {
    ActivityRegBinding binding;
    private static final String TAG = "RegActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityRegBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();

    }


    private void initView() {
        binding.backIv.setOnClickListener(view -> finish());
        // This sets up the consent toggle that the register button checks below.
        LoginActivity.initYSZC_YHXY(this, binding.yingsizhengceAndYonghuxieyiImage, binding.yingsizhengceAndYonghuxieyiText);
        binding.regBtn.setOnClickListener(view -> {
            if (!binding.yingsizhengceAndYonghuxieyiImage.isSelected()) {
                Toast.makeText(RegActivity.this, R.string.yingsizhengce_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.passwordEditText.getText().toString().trim();
            String inputCode = binding.codeEditText.getText().toString().trim();
            // The code and cookie check runs before the empty-field check, so with every field
            // blank the code error is the one shown.
            if (inputCode.isEmpty() || !SessionUtil.hasCookie()) {
                Toast.makeText(this, R.string.login_code_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, R.string.login_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the output of EncryptionUtil.sha126Up goes into the request, never the typed
            // password.
            String sha256 = EncryptionUtil.sha126Up(password);

            // The account name goes in contactKey, the transformed password in password and the
            // typed code in code.
            ClientUserLoginVo clientUserLoginVo = new ClientUserLoginVo();
            clientUserLoginVo.contactKey = username;
            clientUserLoginVo.password = sha256;
            clientUserLoginVo.code = inputCode;

            // Only success is handled; on failure the screen stays open with the input kept.
            new NetDataAuth().regWithAll(clientUserLoginVo, new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    Toast.makeText(RegActivity.this, R.string.reg_success, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        });


        binding.sendCodeText.setOnClickListener(view -> {
            String username = binding.usernameEditText.getText().toString().trim();
            if (username.isEmpty()) {
                Toast.makeText(RegActivity.this, R.string.account_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabling the button and clearing a pending tick before the reset to 60 keeps a
            // second countdown from starting.
            binding.sendCodeText.setEnabled(false);
            handler.removeMessages(1);
            codeDown = 60;
            handler.sendEmptyMessage(1);
            new NetDataAuth().getCode(username, new AbsRequestBack<String>() {
                @Override
                public void requestSuccessBack(String backData) {
                    super.requestSuccessBack(backData);
                    // A reply ends the countdown at once and re-enables the button, so the user
                    // need not wait out the full 60 seconds.
                    handler.removeMessages(1);
                    Toast.makeText(RegActivity.this, R.string.send_code_success, Toast.LENGTH_SHORT).show();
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

    /**
     * Seconds left on the countdown; it starts at 60 and is reset on each send-code tap.
     */
    int codeDown = 60;

    /**
     * Each tick lowers the count, shows it as e.g. "42s" and posts the next tick after 1000 ms; at
     * 0 it restores the send-code label and re-enables the button. From 60, that is 60 ticks over
     * about 59 seconds.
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

    @Override
    public void finish() {
        // Clears pending ticks so the handler stops touching the binding once the screen is
        // closing.
        handler.removeMessages(1);
        super.finish();
    }
}

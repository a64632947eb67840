package com.vellenia.yingbang.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.yingbang.databinding.ActivityStartBinding;
import com.vellenia.yingbang.ui.activity.login.LoginActivity;

/**
 * The launcher: shows the start screen and hands over to the login screen.
 */
public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityStartBinding.inflate(getLayoutInflater()).getRoot());
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}

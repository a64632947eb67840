package com.vellenia.yingbang.ui.activity.yuntai;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.ui.activity.BaseActivity;

import java.util.List;

/**
 * The page of a connected Yuntai head, opened from the lamp list with the "device" and "one"
 * extras. No Yuntai command is known, so it shows the head's name and closes on back.
 */
public class ControlYunTaiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_yuntai);
        List<DeviceInfo> devices = (List<DeviceInfo>) getIntent().getSerializableExtra("device");
        DeviceInfo device = devices.get(0);
        TextView title = findViewById(R.id.tv_title);
        title.setText(TextUtils.isEmpty(device.getReName()) ? device.getName() : device.getReName());
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }
}

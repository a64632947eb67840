/*
 * Hosts a WebSocketFragment on an edge-to-edge screen and closes the shared WebSocketManager
 * connection when the screen finishes. onCreate inflates the view binding, pads the root by the
 * system bar insets, and places the fragment in the frame_layout container. The fragment is added
 * after setContentView because the container must already exist when the transaction commits.
 */
package com.vellenia.yingbang.ui.activity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.databinding.ActivityTestWebSocketBinding;
import com.vellenia.yingbang.ui.fragment.WebSocketFragment;
import com.vellenia.yingbang.websocket.WebSocketManager;

public class TestWebSocketActivity extends AppCompatActivity {
    ActivityTestWebSocketBinding binding;
    private static final String TAG = "TestWebSocketActivity";
    /**
     * Public and static, so other classes can read it without an instance of this activity.
     */
    public static String key = "996633";

    WebSocketFragment webSocketFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityTestWebSocketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With edge-to-edge on, this padding keeps the content out from under the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();


        webSocketFragment = new WebSocketFragment();
        // replace leaves exactly one fragment in the container, even when one is already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, webSocketFragment).commit();


    }

    private void initView() {

    }

    @Override
    public void finish() {
        if (WebSocketManager.getInstance().isConnected()) {
            WebSocketManager.getInstance().disconnect();
        }
        super.finish();
    }
}

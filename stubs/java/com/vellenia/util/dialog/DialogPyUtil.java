/*
 * Stand-in for the maker's dialog library: the privacy consent dialog. Once the user has agreed,
 * later calls go straight to sure(); disagreeing calls cancel(). The two links open the user
 * agreement and the privacy policy through ISeeContent.
 */
package com.vellenia.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogPyUtil {
    private static final String PREFS = "dialog_py";
    private static final String AGREED = "agreed";

    public interface IPyCallback {
        void sure();

        void cancel();
    }

    public interface ISeeContent {
        void goAgreement();

        void goPrivacy();
    }

    public static void showPy(Activity activity, IPyCallback callback, ISeeContent seeContent) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            callback.sure();
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad / 2, pad, 0);
        TextView message = new TextView(activity);
        message.setText("Please read the User Agreement and the Privacy Policy. Tap Agree to accept them and use the app.");
        content.addView(message);
        TextView agreement = link(activity, "User Agreement", pad);
        agreement.setOnClickListener(v -> seeContent.goAgreement());
        content.addView(agreement);
        TextView privacy = link(activity, "Privacy Policy", pad);
        privacy.setOnClickListener(v -> seeContent.goPrivacy());
        content.addView(privacy);
        new AlertDialog.Builder(activity)
                .setTitle("User Agreement and Privacy Policy")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    prefs.edit().putBoolean(AGREED, true).apply();
                    callback.sure();
                })
                .setNegativeButton("Disagree", (dialog, which) -> callback.cancel())
                .show();
    }

    private static TextView link(Activity activity, String text, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF1565C0);
        view.setPadding(0, pad / 2, 0, 0);
        return view;
    }
}

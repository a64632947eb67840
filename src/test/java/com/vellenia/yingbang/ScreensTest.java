/*
 * Checks the screens around the lamp jobs: the launcher handing over to login, the agreement links
 * on login, the consent dialog's links and refusal, the empty main list with its app-info popup,
 * and the add page's answer to refused and granted Bluetooth permissions. next pops the next
 * intent an activity started. page opens that intent in PrivacyActivity and returns the file name
 * its WebView loaded, and withText finds a label by its exact text. Each link check is therefore a
 * click followed by next and page.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.ui.activity.ConnectDeviceActivity;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.ui.activity.PrivacyActivity;
import com.vellenia.yingbang.ui.activity.StartActivity;
import com.vellenia.yingbang.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the privacy pages, the consent dialog and the app-info popup, and the answers to the
 * add page's Bluetooth permission request.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches depth-first from the given view for the first TextView whose whole text equals the
     * given text, and returns null when none does, which makes the following click fail.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String page(Intent intent) {
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        String url = shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl();
        privacy.findViewById(R.id.create_group_back).performClick();
        assertTrue(privacy.isFinishing());
        // A URL ending in /privacy_policy.html gives privacy_policy.html, so the checks do not
        // depend on where the pages are stored.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void theLauncherLeadsToTheLoginScreen() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(start).getComponent().getClassName());
        // After starting login, the start screen must also finish itself.
        assertTrue(start.isFinishing());
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView sentence = login.findViewById(R.id.yingsizhengce_and_yonghuxieyi_text);
        ClickableSpan[] links = ((Spanned) sentence.getText()).getSpans(0, sentence.length(), ClickableSpan.class);
        // The sentence must hold exactly two links, the first opening the privacy policy and the
        // second the user agreement.
        assertEquals(2, links.length);
        links[0].onClick(sentence);
        assertEquals("privacy_policy.html", page(next(login)));
        links[1].onClick(sentence);
        assertEquals("user_agreement.html", page(next(login)));
    }

    @Test
    public void consentLinksAndRefusal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The consent dialog's links are found by their label text, and each must open its page
        // before consent is refused.
        withText(consent.getWindow().getDecorView(), "User Agreement").performClick();
        assertEquals("user_agreement.html", page(next(main)));
        withText(consent.getWindow().getDecorView(), "Privacy Policy").performClick();
        assertEquals("privacy_policy.html", page(next(main)));
        // Refusing consent must close the main screen.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Waits.idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEmptyLampListHintsAndTheAppInfoPopupOpensItsPages() {
        // Marking the consent agreed keeps the dialog away, so the main screen can be checked
        // directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("dialog_py", 0).edit().putBoolean("agreed", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(main.getString(R.string.no_device_go), ((TextView) main.findViewById(R.id.empty_tv)).getText().toString());
        main.findViewById(R.id.app_info).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup shows the version name, here 1.0.0.
        assertEquals("1.0.0", ((TextView) popup.getContentView().findViewById(R.id.tv_version)).getText().toString());
        popup.getContentView().findViewById(R.id.ll_feedback).performClick();
        assertEquals("feedback.html", page(next(main)));
        popup.getContentView().findViewById(R.id.ll_privacy_policy).performClick();
        assertEquals("privacy_policy.html", page(next(main)));
    }

    @Test
    public void theAddPageScansOnceTheBluetoothPermissionsAreGrantedAndHintsWhenRefused() {
        LampStandIn.bluetoothOn();
        ConnectDeviceActivity add = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        // Every requested permission is answered as denied, which must bring up the allow_location
        // hint.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        add.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(add.getString(R.string.allow_location), ShadowToast.getTextOfLatestToast());

        ConnectDeviceActivity again = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        request = shadowOf(again).getLastRequestedPermission();
        // The permissions are granted on the shadow application and answered with an all-zero
        // array, since PERMISSION_GRANTED is 0; a registered scan callback then shows that
        // scanning started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        again.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}

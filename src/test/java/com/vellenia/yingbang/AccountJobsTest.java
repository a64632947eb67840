/*
 * Drives the login, registration and reset screens under Robolectric against a ServerStandIn that
 * is started before each test and stopped after it. Helpers type into fields, request a code, and
 * run a login with or without ticking consent. One test registers, logs in, resets the password
 * and checks that only the new password opens the main screen. The other checks the toasts for
 * missing consent, an empty password and a wrong code, and that none of those screens finishes.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vellenia.standin.ServerStandIn;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.ui.activity.login.ForgetActivity;
import com.vellenia.yingbang.ui.activity.login.LoginActivity;
import com.vellenia.yingbang.ui.activity.login.RegActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register with a code, log in, reset the password; the refusals the screens give. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final ServerStandIn server = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Resolves a string resource, so the test compares toasts against the app's own text.
     */
    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void sendCode(Activity screen, String account) throws InterruptedException {
        type(screen, R.id.username_edit_text, account);
        screen.findViewById(R.id.send_code_text).performClick();
        // Waits for both the server to hold a code for the account and the success toast, so
        // callers can read that code straight from the server.
        Waits.until(() -> server.codeFor(account) != null && toast(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity login(String account, String password, boolean agree) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (agree) {
            // Without this tap, login is refused with the yingsizhengce_error toast, as the second
            // test checks.
            login.findViewById(R.id.yingsizhengce_and_yonghuxieyi_image).performClick();
        }
        type(login, R.id.username_edit_text, account);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.login_button).performClick();
        // Returns right after the tap; callers wait on the activity themselves.
        return login;
    }

    @Test
    public void registerLogInAndResetPassword() throws Exception {
        Activity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        reg.findViewById(R.id.yingsizhengce_and_yonghuxieyi_image).performClick();
        sendCode(reg, "13800000001");
        type(reg, R.id.code_edit_text, server.codeFor("13800000001"));
        type(reg, R.id.password_edit_text, "secret1");
        reg.findViewById(R.id.reg_btn).performClick();
        // The registration screen finishing is the only sign of success the test waits for.
        Waits.until(reg::isFinishing);

        Activity login = login("13800000001", "secret1", true);
        Waits.until(login::isFinishing);
        // Robolectric records the intent a successful login starts instead of launching it, so the
        // test reads the target class from that intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        sendCode(forget, "13800000001");
        type(forget, R.id.code_edit_text, server.codeFor("13800000001"));
        type(forget, R.id.password_edit_text, "secret2");
        forget.findViewById(R.id.reset_btn).performClick();
        Waits.until(forget::isFinishing);

        Activity old = login("13800000001", "secret1", true);
        // The old password must now fail: the test waits for the error toast and then checks that
        // no screen was started.
        Waits.until(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        Activity renewed = login("13800000001", "secret2", true);
        Waits.until(renewed::isFinishing);
    }

    @Test
    public void refusalsShowTheScreensMessages() throws Exception {
        Activity unticked = login("13800000002", "secret", false);
        assertEquals(toast(R.string.yingsizhengce_error), ShadowToast.getTextOfLatestToast());
        Activity empty = login("13800000002", "", true);
        assertEquals(toast(R.string.login_empty_error), ShadowToast.getTextOfLatestToast());

        Activity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        reg.findViewById(R.id.yingsizhengce_and_yonghuxieyi_image).performClick();
        sendCode(reg, "13800000002");
        // Picks a code that differs from the one the server issued, so registration is refused.
        type(reg, R.id.code_edit_text, "000000".equals(server.codeFor("13800000002")) ? "111111" : "000000");
        type(reg, R.id.password_edit_text, "secret");
        reg.findViewById(R.id.reg_btn).performClick();
        Waits.until(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        // Each refused screen stays open.
        assertTrue(!reg.isFinishing() && !unticked.isFinishing() && !empty.isFinishing());
    }
}

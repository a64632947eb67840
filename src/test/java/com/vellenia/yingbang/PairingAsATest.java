/*
 * Runs the app as phone A with two connected lamps and pairs it with a plain WebSocket client
 * acting as phone B. A must announce its lamp and carry out B's switch command on both named
 * lamps. It must also forward a state frame when its own controls are used, and return to the
 * unpaired screen when B leaves.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.ui.activity.TestWebSocketActivity;
import com.vellenia.yingbang.utils.SharedPreferencesUtils;
import com.vellenia.yingbang.websocket.controlbean.EventPair;
import com.vellenia.yingbang.websocket.controlbean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.WebSocket;

/**
 * The app as phone A: it shares its connected lamp, obeys B on every lamp B names and forwards the
 * lamp's state.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingAsATest extends PairingPhones {
    @Test
    public void phoneASharesItsLampAndObeysB() throws Exception {
        LampStandIn second = new LampStandIn("S50B-6", "A4:C1:38:00:00:06", 5, 0);
        // lastMac holds comma-separated addresses, here the second lamp and then the shared one;
        // it is written before MainActivity starts so that both lamps connect on advertising
        // without a click.
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "lastMac", second.address + "," + lamp.address);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.advertise();
        Waits.until(second::isConnected);
        Waits.idle(1500);
        lamp.advertise();
        Waits.until(lamp::isConnected);

        Activity pairing = Robolectric.buildActivity(TestWebSocketActivity.class).setup().get();
        Waits.idle(100);
        pairing.findViewById(R.id.paira_getKey).performClick();
        EditText key = pairing.findViewById(R.id.key_text);
        // The pairing key counts as ready once the field holds six characters.
        Waits.until(() -> key.getText().length() == 6);
        pairing.findViewById(R.id.paira_conn).performClick();
        Waits.until(() -> !key.isEnabled());

        // B joins with the same key A shows, and heard collects everything B receives.
        WebSocket b = otherPhone(key.getText().toString(), "B");
        Waits.until(() -> !heard.isEmpty());
        Message info = lastMessage();
        assertEquals("info", info.commandType);
        assertEquals(lamp.address, info.devices.get(0).macOrId);

        // The control message names both lamps, so both must switch on even though A's info
        // message listed only one.
        b.send(gson.toJson(new EventPair("B", key.getText().toString(), EventPair.STATUS_MESSAGE, null,
                gson.toJson(Message.getControlMessage("AAF101FF", null, List.of(lamp.address, second.address))))));
        Waits.until(() -> lamp.power && second.power);

        heard.clear();
        // 77 is 0x4D, so the forwarded BBFD state frame must carry 4D for the brightness.
        lamp.brightness = second.brightness = 77;
        main.findViewById(R.id.groups_ll).performClick();
        Waits.until(() -> !heard.isEmpty() && lastMessage().command != null && lastMessage().command.startsWith("BBFD"));
        assertTrue(lastMessage().command.contains("4D"));

        b.close(1000, "done");
        // Closing B's socket ends the pairing: the key field is enabled again and B's connect
        // button shows.
        Waits.until(key::isEnabled);
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.pairb_conn).getVisibility());
    }
}

/*
 * Runs the app as phone B against a plain WebSocket client acting as phone A. B joins with a key
 * made by the server, and A's info message opens ControlActivity for the shared lamp. The on/off
 * button there sends a switch frame back to A, and a state frame from A is stored in
 * MMLEDRepository. The lamp never advertises here; it only lends its address and state frame.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.ui.activity.TestWebSocketActivity;
import com.vellenia.yingbang.websocket.controlbean.Device;
import com.vellenia.yingbang.websocket.controlbean.EventPair;
import com.vellenia.yingbang.websocket.controlbean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.WebSocket;

/** The app as phone B: it joins with A's key, controls A's lamp and keeps the state A sends. */
@RunWith(RobolectricTestRunner.class)
public class PairingAsBTest extends PairingPhones {
    @Test
    public void phoneBControlsTheSharedLampAndSeesItsState() throws Exception {
        // MainActivity is started and otherwise left unused by the test; the base setUp has
        // already marked the consent agreed.
        Robolectric.buildActivity(MainActivity.class).setup();
        String key = newKey();
        WebSocket a = otherPhone(key, "A");
        Waits.idle(200);

        Activity pairing = Robolectric.buildActivity(TestWebSocketActivity.class).setup().get();
        Waits.idle(100);
        ((EditText) pairing.findViewById(R.id.key_text)).setText(key);
        pairing.findViewById(R.id.pairb_conn).performClick();
        // A's client hearing a connected event shows that B has joined with the key.
        Waits.until(() -> heard.stream().anyMatch(e -> e.status == EventPair.STATUS_CONNECTED));

        Message info = new Message();
        info.commandType = "info";
        // The types {5, 0} mirror the lamp's constructor arguments.
        DeviceInfo shared = new DeviceInfo("S50B-7", lamp.address);
        shared.setTypes(new int[]{5, 0});
        info.devices = List.of(Device.createDevice(shared));
        a.send(gson.toJson(new EventPair("A", key, EventPair.STATUS_MESSAGE, null, gson.toJson(info))));
        // The info message must make the pairing page start ControlActivity; Robolectric does not
        // launch started activities, so the page is built from the captured intent.
        Waits.until(() -> shadowOf(pairing).peekNextStartedActivity() != null);
        Intent control = shadowOf(pairing).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), control.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ControlActivity.class, control).setup().get();
        Waits.idle(500);

        heard.clear();
        page.findViewById(R.id.onoff_iv).performClick();
        // AAF1 is the switch command prefix, so this waits for B's on/off click to reach A.
        Waits.until(() -> heard.stream().anyMatch(e -> e.status == 0 && e.data.toString().contains("AAF1")));

        lamp.power = true;
        lamp.brightness = 42;
        // The frame is taken from the lamp after setting power on and brightness 42, so the stored
        // DeviceInfo must show both values.
        a.send(gson.toJson(new EventPair("A", key, EventPair.STATUS_MESSAGE, null,
                gson.toJson(Message.getControlMessage(lamp.stateFrame(), null, List.of(lamp.address))))));
        Waits.until(() -> MMLEDRepository.getInstance(RuntimeEnvironment.getApplication()).findDeviceInfo(lamp.address) != null);
        DeviceInfo seen = MMLEDRepository.getInstance(RuntimeEnvironment.getApplication()).findDeviceInfo(lamp.address);
        assertEquals(42, seen.getBrightness());
        assertTrue(seen.isStatus());
        a.close(1000, "done");
    }
}

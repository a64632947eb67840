/*
 * Drives the app end to end against LampStandIn and ServerStandIn. Accepting consent starts a
 * scan, and the add page lists the two advertising lamps. Connecting the first lamp stores it in
 * MMLEDRepository, and the main list's status button switches it on. Dropping the link marks the
 * lamp disconnected and leads to a log-upload toast, and a fresh advertisement reconnects it with
 * no click. setUp starts the server and grants the Bluetooth permissions before each test, and
 * tearDown stops the server afterwards.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.standin.ServerStandIn;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.ui.activity.ConnectDeviceActivity;
import com.vellenia.yingbang.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Consent, scan, add, connect, state sync, switch, disconnect (its log uploaded), reconnect. */
@RunWith(RobolectricTestRunner.class)
public class LampJobsTest {
    /**
     * The two lamps differ in name, last address byte and third constructor argument; the warm
     * lamp's 5 is what the stored type is later checked against.
     */
    private final LampStandIn warm = new LampStandIn("S50B-1", "A4:C1:38:00:00:01", 5, 0);
    private final LampStandIn white = new LampStandIn("AC200W-2", "A4:C1:38:00:00:02", 1, 0);

    private final ServerStandIn server = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both runtime Bluetooth permissions are granted up front, so the scan and connect steps
        // below never wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LampStandIn.bluetoothOn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void lampsAreFoundConnectedSwitchedAndReconnected() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the consent dialog is what starts scanning here; the assertion below checks
        // that a scan callback has been registered.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.idle(100);
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        ConnectDeviceActivity add = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        warm.advertise();
        white.advertise();
        Waits.idle(100);
        RecyclerView found = add.findViewById(R.id.rv);
        assertEquals(2, found.getAdapter().getItemCount());

        // Row 0 is taken to be the warm lamp, which advertised first; every later check on warm
        // relies on that order.
        ConnectedLamp.row(found, 0).performClick();
        add.findViewById(R.id.connect).performClick();
        Waits.idle(1000);
        assertTrue(warm.isConnected());
        DeviceInfo stored = MMLEDRepository.getInstance(main).findDeviceInfo(warm.address);
        assertNotNull(stored);
        assertTrue(stored.isConnect());
        // The stored brightness comes from the state the lamp reports, so it must equal the value
        // LampStandIn holds.
        assertEquals(warm.brightness, stored.getBrightness());
        assertEquals(5, stored.getType());

        RecyclerView list = main.findViewById(R.id.rv_1);
        assertEquals(1, list.getAdapter().getItemCount());
        // AAF101FF is the switch-on frame, the same one ProtocolTest expects from
        // getDeviceSwitchCmd(1).
        ConnectedLamp.row(list, 0).findViewById(R.id.device_status).performClick();
        Waits.idle(300);
        assertTrue(warm.received.contains("AAF101FF"));
        assertTrue(warm.power);

        warm.drop();
        Waits.idle(200);
        assertFalse(MMLEDRepository.getInstance(main).findDeviceInfo(warm.address).isConnect());
        // Waits for the success toast of the log upload that follows the disconnect.
        Waits.until(() -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // Only an advertisement is given here; nothing is clicked, so the reconnect must come from
        // the app itself.
        warm.advertise();
        Waits.idle(1000);
        assertTrue(warm.isConnected());
        assertTrue(MMLEDRepository.getInstance(main).findDeviceInfo(warm.address).isConnect());
    }
}

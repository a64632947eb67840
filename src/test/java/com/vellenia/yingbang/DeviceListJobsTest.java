/*
 * Connects two LampStandIn objects through the main screen, switches both on with one button, then
 * renames the first lamp and deletes the second through each row's more menu. Each step is checked
 * on the lamp objects, in the repository and in the visible list.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.database.MMLEDRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** All lamps on with the all-power button; rename (an empty name refused) and delete a lamp. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    @Test
    public void renameSwitchAllAndDelete() throws Exception {
        LampStandIn warm = new LampStandIn("S50B-4", "A4:C1:38:00:00:04", 5, 0);
        LampStandIn white = new LampStandIn("AC200W-5", "A4:C1:38:00:00:05", 1, 0);
        ConnectedLamp connected = new ConnectedLamp(warm, white);
        RecyclerView list = connected.main.findViewById(R.id.rv_1);
        assertEquals(2, list.getAdapter().getItemCount());

        connected.main.findViewById(R.id.all_power).performClick();
        Waits.idle(300);
        assertTrue(warm.power && white.power);
        // The all-power button shows as selected after it switches both lamps on.
        assertTrue(connected.main.findViewById(R.id.all_power).isSelected());

        ConnectedLamp.row(list, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_tv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_rename);
        // The rename field starts out holding the lamp's current name.
        assertEquals("S50B-4", name.getText().toString());
        name.setText("");
        rename.findViewById(R.id.rename_comfirm).performClick();
        // An empty name is refused with the limit toast, and the dialog stays open for another
        // try.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.limit), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("Desk");
        rename.findViewById(R.id.rename_comfirm).performClick();
        assertFalse(rename.isShowing());
        // A valid name closes the dialog and is stored as the lamp's rename, keyed by its address.
        // The row shows it at once.
        assertEquals("Desk", MMLEDRepository.getInstance(connected.main).findDeviceInfo(warm.address).getReName());
        assertEquals("Desk", ((TextView) ConnectedLamp.row(list, 0).findViewById(R.id.deivce_name)).getText().toString());

        ConnectedLamp.row(list, 1).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        // After the wait for the disconnect, the lamp's record is gone, the lamp object is no
        // longer connected and the list has one row.
        Waits.idle(1500);
        assertNull(MMLEDRepository.getInstance(connected.main).findDeviceInfo(white.address));
        assertFalse(white.isConnected());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

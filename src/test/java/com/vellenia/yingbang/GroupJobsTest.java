/*
 * Builds a group from two connected LampStandIn objects, then renames it, switches it, controls
 * it, edits its members and deletes it, checking the repository after each change. only fails
 * unless exactly one group is stored. more opens the first group row's menu and taps an action.
 * The control page's back button must start a singleTask main screen and finish itself, so the
 * same main screen, with its lamps still connected, serves the later steps.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.entity.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Create a group and edit its lamps; rename, switch, control and delete it. Back
 * from the control page brings the one main screen to the front, which keeps the lamps connected.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    private static GroupInfo only(Activity main) {
        List<GroupInfo> groups = MMLEDRepository.getInstance(main).getAllGroup();
        assertEquals(1, groups.size());
        return groups.get(0);
    }

    private static Dialog more(Activity main, int action) {
        ConnectedLamp.row(main.findViewById(R.id.rv_2), 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        Waits.idle(100);
        // Returns whatever dialog the action opened; for an action that starts a page instead, the
        // caller reads the started intent.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void createEditRenameSwitchControlAndDeleteAGroup() throws Exception {
        LampStandIn warm = new LampStandIn("S50B-8", "A4:C1:38:00:00:08", 5, 0);
        LampStandIn white = new LampStandIn("AC200W-9", "A4:C1:38:00:00:09", 2, 0);
        ConnectedLamp connected = new ConnectedLamp(warm, white);
        Activity main = connected.main;
        main.findViewById(R.id.groups_ll).performClick();
        // With no group stored, the groups tab shows the empty message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(main.getString(R.string.no_group_go), ((TextView) main.findViewById(R.id.empty_tv)).getText().toString());

        main.findViewById(R.id.add_device_1).performClick();
        Activity create = ConnectedLamp.open(main);
        // The create page lists both connected lamps, and select-all puts both into the new group.
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.rv)).getAdapter().getItemCount());
        create.findViewById(R.id.all_select_tv).performClick();
        create.findViewById(R.id.confirm_config).performClick();
        assertTrue(create.isFinishing());
        connected.main.dataMake();
        assertEquals(2, only(main).getDeviceList().size());

        Dialog rename = more(main, R.id.rename_tv);
        EditText name = rename.findViewById(R.id.et_rename);
        // Confirming with the name unchanged is refused as a name that already exists.
        rename.findViewById(R.id.rename_comfirm).performClick();
        assertEquals(main.getString(R.string.group_name_exist), ShadowToast.getTextOfLatestToast());
        name.setText("Stage");
        rename.findViewById(R.id.rename_comfirm).performClick();
        assertEquals("Stage", only(main).getName());

        // The group row's status button switches both lamps on.
        ConnectedLamp.row(main.findViewById(R.id.rv_2), 0).findViewById(R.id.device_status).performClick();
        Waits.idle(300);
        assertTrue(warm.power && white.power);

        Activity control = connected.openFromList(R.id.rv_2, R.id.connect_device_ll);

        Waits.idle(500);
        assertEquals("Stage", ((TextView) control.findViewById(R.id.control_title)).getText().toString());
        ((com.vellenia.yingbang.widgets.SeekBarView) control.findViewById(R.id.seekbar1)).setSeekBarProgress(30, true);
        Waits.idle(300);
        // The one slider change on the group's control page reached both lamps.
        assertTrue(warm.brightness == 30 && white.brightness == 30);
        control.findViewById(R.id.back_iv).performClick();
        Intent back = shadowOf(control).getNextStartedActivity();
        // The back button starts an activity declared singleTask in the manifest, and the control
        // page finishes.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, control.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        assertTrue(control.isFinishing());

        more(main, R.id.edit_tv);
        Activity edit = ConnectedLamp.open(main);
        RecyclerView members = edit.findViewById(R.id.rv);
        ConnectedLamp.row(members, 0).performClick();
        edit.findViewById(R.id.remove_device).performClick();
        Waits.idle(100);
        // Selecting the first member and tapping remove leaves one lamp in the stored group.
        assertEquals(1, only(main).getDeviceList().size());
        edit.findViewById(R.id.add_device).performClick();
        Activity add = ConnectedLamp.open(edit);
        RecyclerView others = add.findViewById(R.id.rv);
        // The add page offers only the lamp that is not already in the group.
        assertEquals(1, others.getAdapter().getItemCount());
        ConnectedLamp.row(others, 0).performClick();
        add.findViewById(R.id.confirm_config).performClick();
        assertEquals(2, only(main).getDeviceList().size());

        more(main, R.id.delete_tv);
        Waits.idle(1500);
        // Deleting the group empties the stored group list.
        assertTrue(MMLEDRepository.getInstance(main).getAllGroup().isEmpty());
    }
}

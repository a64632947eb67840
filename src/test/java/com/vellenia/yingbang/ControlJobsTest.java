/*
 * Connects one full-colour LampStandIn, opens its control page and walks the tab strip. After each
 * action it checks the lamp object's fields and the scenes stored in the repository. The steps
 * depend on their order: the two scenes saved on the CCT and HSL pages are the ones the scene tab
 * later lists, recalls, renames and deletes. Helpers switch tabs through the strip, look up views
 * only inside the current fragment, and drive the save and more-menu dialogs.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.entity.Base;
import com.vellenia.yingbang.entity.SceneInfo;
import com.vellenia.yingbang.ui.fragment.CCTFragment;
import com.vellenia.yingbang.ui.fragment.HSLFragment;
import com.vellenia.yingbang.widgets.SeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The control page of a full-colour lamp. The HSL and
 * RGBWY pages cover themselves while the lamp is off, and only then.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {
    private AppCompatActivity control;
    private LampStandIn lamp;

    private void tab(int position) {
        // Taps the strip row at that position; the wait lets the new fragment attach.
        ConnectedLamp.row(control.findViewById(R.id.rv), position).findViewById(R.id.button_tv).performClick();
        Waits.idle(600);
    }

    /** A view of the page showing now (the tab strip has the id rv too). */
    private <T extends android.view.View> T page(int id) {
        // Searches only the fragment shown in R.id.fragment, so the id rv finds the page's own
        // list rather than the tab strip.
        return control.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView().findViewById(id);
    }

    private void tapRow(int listId, int position, int viewId) {
        ConnectedLamp.row(page(listId), position).findViewById(viewId).performClick();
        Waits.idle(300);
    }

    private void tapRow(int listId, int position) {
        ConnectedLamp.row(page(listId), position).performClick();
        Waits.idle(300);
    }

    /**
     * The name is typed into the latest dialog the save button opened, then confirmed.
     */
    private Dialog saveScene(int buttonId, String name) {
        control.findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_scene_name)).setText(name);
        dialog.findViewById(R.id.save_scene_comfirm).performClick();
        return dialog;
    }

    private List<SceneInfo> scenes() {
        return MMLEDRepository.getInstance(control).findAllSceneInfo();
    }

    private void sceneAction(int position, int action, String newName) {
        // Opens the row's more menu and taps the action. For a rename it fills in and confirms the
        // second dialog that the action opens.
        tapRow(R.id.rv, position, R.id.scene_more);
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        if (newName != null) {
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.et_rename)).setText(newName);
            rename.findViewById(R.id.rename_comfirm).performClick();
        }
        Waits.idle(300);
    }

    @Test
    public void everyPageDrivesTheLampAndFollowsIt() throws Exception {
        lamp = new LampStandIn("S50B-3", "A4:C1:38:00:00:03", 5, 0);
        ConnectedLamp connected = new ConnectedLamp(lamp);
        control = (AppCompatActivity) connected.openFromList(R.id.connect_device_ll);
        Waits.idle(1000);
        // Tab positions used below: 1 is the HSL page, 2 the effects, 3 the colour card, 5 the
        // scenes and 6 RGBWY, as the views each one then finds show.
        assertEquals(8, ((RecyclerView) control.findViewById(R.id.rv)).getAdapter().getItemCount());

        control.findViewById(R.id.onoff_iv).performClick();
        control.findViewById(R.id.fan_iv).performClick();
        Waits.idle(300);
        assertTrue(lamp.power && lamp.fan);

        ((SeekBarView) control.findViewById(R.id.seekbar1)).setSeekBarProgress(40, true);
        tapRow(R.id.rv2, 0, R.id.button_tv);
        tapRow(R.id.rv3, 1, R.id.button_tv);
        // Brightness 40 comes from the slider, set in code with isFromUserChange true. Row 0 of
        // rv2 and row 1 of rv3 give the 2700 and 100.
        assertEquals(40, lamp.brightness);
        assertEquals(2700, lamp.colorTemp);
        assertEquals(100, lamp.gm);
        saveScene(R.id.cct_save, "Warm");
        assertEquals(1, scenes().size());
        // Saving again under an existing name is refused with a toast and adds nothing, so the
        // count stays at one until Green.
        saveScene(R.id.cct_save, "Warm");
        assertEquals(control.getString(R.string.scene_name_exist), ShadowToast.getTextOfLatestToast());

        tab(1);
        // Switching power off and on, then waiting, checks that the HSL page uncovers itself once
        // the lamp is on again.
        control.findViewById(R.id.onoff_iv).performClick();
        control.findViewById(R.id.onoff_iv).performClick();
        Waits.idle(1000);
        assertEquals(View.GONE, page(R.id.rl_no_click).getVisibility());
        assertTrue(page(R.id.hsl_device_power).isSelected());
        control.findViewById(R.id.rcv_green).performClick();
        Waits.idle(300);
        assertEquals(120, lamp.hue);
        assertEquals(100, lamp.saturation);
        saveScene(R.id.hsl_save, "Green");
        assertEquals(2, scenes().size());

        tab(2);
        tapRow(R.id.rcv_special_effect_list, 1);
        control.findViewById(R.id.rgb).performClick();
        // Tapping rgb changes the effect set. The long wait lets the list reload, after which its
        // first row matches list 1 of the effect manager.
        Waits.idle(3000);
        TextView firstEffect = ConnectedLamp.row(page(R.id.rcv_special_effect_list), 0).findViewById(R.id.name_tv);
        assertEquals(Base.mSpecialEfficiencyManager.getList(1).get(0).getName(), firstEffect.getText().toString());
        tapRow(R.id.rcv_special_effect_list, 2);
        assertEquals(1, lamp.fx1);
        assertEquals(2, lamp.fx2);

        tab(3);
        // The colour card in row 1 sends the three channel values checked below.
        tapRow(R.id.rcv_color_card, 1);
        assertEquals(0xD3, lamp.r);
        assertEquals(0x10, lamp.g);
        assertEquals(0x2C, lamp.b);

        tab(5);
        // Two scenes so far: Warm at row 0 and Green at row 1.
        assertEquals(2, ((RecyclerView) page(R.id.rv)).getAdapter().getItemCount());
        tapRow(R.id.rv, 0);
        assertEquals(40, lamp.brightness);
        assertEquals(2700, lamp.colorTemp);
        assertEquals(100, lamp.gm);
        // Recalling a CCT scene moves the page to the CCT fragment, so the scene tab has to be
        // reopened before the next step.
        assertTrue(control.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CCTFragment);
        tab(5);
        // Renaming Warm to the existing name Green is refused with the same toast as a duplicate
        // save.
        sceneAction(0, R.id.rename_scene, "Green");
        assertEquals(control.getString(R.string.scene_name_exist), ShadowToast.getTextOfLatestToast());
        sceneAction(0, R.id.rename_scene, "Candle");
        assertEquals("Candle", scenes().get(0).getSceneName());
        // Deleting row 1 removes Green, leaving only Candle before a scene is added through the
        // scene tab's own add button.
        sceneAction(1, R.id.delete_scene, null);
        assertEquals(1, scenes().size());
        control.findViewById(R.id.add_scene_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_tv).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_scene_name)).setText("Added");
        name.findViewById(R.id.save_scene_comfirm).performClick();
        Waits.idle(300);
        assertEquals(2, scenes().size());

        tab(6);
        SeekBar red = control.findViewById(R.id.seekbar_red);
        // The RGBWY page uses a platform SeekBar, so the test replays a drag's start, change and
        // stop through its registered listener.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(red).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(red);
        red.setProgress(200);
        drag.onStopTrackingTouch(red);
        Waits.idle(300);
        assertEquals(200, lamp.r);

        // The lamp reporting page 2 makes the control page switch to the HSL fragment by itself.
        lamp.reportPage(2);
        Waits.idle(1000);
        assertTrue(control.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HSLFragment);

        control.findViewById(R.id.onoff_iv).performClick();
        Waits.idle(300);
        assertFalse(lamp.power);
        tab(6);
        // With power off, the cover is shown at the content's height, so it hides the whole RGBWY
        // page.
        assertEquals(View.VISIBLE, page(R.id.rl_no_click).getVisibility());
        assertEquals(page(R.id.rgbwy_content).getHeight(), page(R.id.rl_no_click).getHeight());
    }
}

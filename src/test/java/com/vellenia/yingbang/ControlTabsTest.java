/*
 * Starts the control page straight from an intent that carries made-up devices, each given a type
 * and a sub type, and reads the tab names back from the strip. The expected lists show which tabs
 * each type gives and how mixing types in one group narrows them. A second test recreates the
 * activity and checks that it stays open on the CCT page.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;
import com.vellenia.yingbang.ui.fragment.CCTFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The pages the control page shows for each lamp type and sub type, and keeps when recreated. */
@RunWith(RobolectricTestRunner.class)
public class ControlTabsTest {
    private static Intent intent(int... typeAndSubType) {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        // Arguments come in type and sub-type pairs, so tabs(6, 0, 3, 0) builds two devices with
        // {6,0} and {3,0}. An odd count throws on the missing sub type.
        for (int i = 0; i < typeAndSubType.length; i += 2) {
            DeviceInfo device = new DeviceInfo("S50B-" + i, "A4:C1:38:00:01:0" + i);
            device.setTypes(new int[]{typeAndSubType[i], typeAndSubType[i + 1]});
            devices.add(device);
        }
        GroupInfo group = new GroupInfo();
        group.setName("Stage");
        return new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class)
                .putExtra("device", devices).putExtra("one", devices.size() == 1).putExtra("group", group);
    }

    private static List<String> tabs(int... typeAndSubType) {
        Activity control = Robolectric.buildActivity(ControlActivity.class, intent(typeAndSubType)).setup().get();
        Waits.idle(300);
        RecyclerView strip = control.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            names.add(((TextView) ConnectedLamp.row(strip, i).findViewById(R.id.button_tv)).getText().toString());
        }
        // Each call finishes its activity before returning the names.
        control.finish();
        return names;
    }

    @Test
    public void pagesFollowTheLampType() {
        assertEquals(List.of("CCT"), tabs(1, 0));
        assertEquals(List.of("CCT", "FX"), tabs(2, 0));
        assertEquals(List.of("CCT", "FX"), tabs(6, 0));
        // A type 6 lamp grouped with a type 3 lamp keeps both tabs, but grouped with a type 1 lamp
        // only CCT remains.
        assertEquals(List.of("CCT", "FX"), tabs(6, 0, 3, 0));
        assertEquals(List.of("CCT"), tabs(6, 0, 1, 0));
        assertEquals(List.of("CCT", "HSL", "FX", "Pick color", "Scene", "Music"), tabs(5, 3));
        // Sub type 3 drops Color card and RGBWY from the type 5 list. Adding a type 0 device to a
        // 5,0 lamp gives all eight tabs.
        assertEquals(List.of("CCT", "HSL", "FX", "Color card", "Pick color", "Scene", "RGBWY", "Music"), tabs(5, 0, 0, 0));
    }

    @Test
    public void theScreenKeepsItsPagesWhenRecreated() {
        ActivityController<ControlActivity> screen = Robolectric.buildActivity(ControlActivity.class, intent(5, 0)).setup();
        Waits.idle(300);
        // recreate destroys the activity and builds it again. The test passes only if the page
        // reopens on CCT instead of finishing.
        screen.recreate();
        Waits.idle(300);
        assertFalse(screen.get().isFinishing());
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CCTFragment);
    }
}

package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.ui.activity.ControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 13: the pages the control page shows for each lamp type and sub type. */
@RunWith(RobolectricTestRunner.class)
public class ControlTabsTest {
    private static List<String> tabs(int... typeAndSubType) {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        for (int i = 0; i < typeAndSubType.length; i += 2) {
            DeviceInfo device = new DeviceInfo("S50B-" + i, "A4:C1:38:00:01:0" + i);
            device.setTypes(new int[]{typeAndSubType[i], typeAndSubType[i + 1]});
            devices.add(device);
        }
        GroupInfo group = new GroupInfo();
        group.setName("Stage");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class)
                .putExtra("device", devices).putExtra("one", devices.size() == 1).putExtra("group", group);
        Activity control = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        Waits.idle(300);
        RecyclerView strip = control.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            names.add(((TextView) ConnectedLamp.row(strip, i).findViewById(R.id.button_tv)).getText().toString());
        }
        control.finish();
        return names;
    }

    @Test
    public void pagesFollowTheLampType() {
        assertEquals(List.of("CCT"), tabs(1, 0));
        assertEquals(List.of("CCT", "FX"), tabs(2, 0));
        assertEquals(List.of("CCT", "FX"), tabs(6, 0));
        assertEquals(List.of("CCT", "FX"), tabs(6, 0, 3, 0));
        assertEquals(List.of("CCT"), tabs(6, 0, 1, 0));
        assertEquals(List.of("CCT", "HSL", "FX", "Pick color", "Scene", "Music"), tabs(5, 3));
        assertEquals(List.of("CCT", "HSL", "FX", "Color card", "Pick color", "Scene", "RGBWY", "Music"), tabs(5, 0, 0, 0));
    }
}

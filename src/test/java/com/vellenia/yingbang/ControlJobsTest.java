package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13-17, 19, 20 and the page part of 22: the control page of a full-colour lamp. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {
    @Test
    public void everyPageOpensAndDrivesTheLamp() throws Exception {
        ConnectedLamp connected = new ConnectedLamp(new LampStandIn("S50B-3", "A4:C1:38:00:00:03", 5, 0));
        Activity control = connected.openFromList(R.id.connect_device_ll);
        Waits.idle(1000);
        RecyclerView tabs = control.findViewById(R.id.rv);
        assertEquals(8, tabs.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            ConnectedLamp.row(tabs, i).findViewById(R.id.tab_tv).performClick();
            Waits.idle(600);
        }
        control.findViewById(R.id.onoff_iv).performClick();
        Waits.idle(300);
        assertTrue(connected.lamp.power);
    }
}

/*
 * Checks that a connected head whose name carries the Yuntai prefix YT- opens
 * ControlYunTaiActivity from the lamp list, shows its name as the page title, and finishes that
 * page on back.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.ui.activity.yuntai.ControlYunTaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A connected pan-tilt head opens its own page from the lamp list. */
@RunWith(RobolectricTestRunner.class)
public class YuntaiPageTest {
    @Test
    public void aHeadOpensItsPage() throws Exception {
        ConnectedLamp connected = new ConnectedLamp(new LampStandIn("YT-1", "A4:C1:38:00:00:0A", 7, 5));
        Activity page = connected.openFromList(R.id.connect_device_ll);
        assertTrue(page instanceof ControlYunTaiActivity);
        // The title is the rename when one is set, else the advertised name, YT-1 here.
        assertEquals("YT-1", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Sets up the main screen with permissions granted, Bluetooth on, consent stored and the given
 * lamps' addresses saved as lastMac. It then waits for each LampStandIn to advertise and connect.
 * Static helpers lay a RecyclerView out at a fixed 1080x1920 so its rows exist to tap. They also
 * build whichever activity another one started last, because Robolectric only records started
 * intents.
 */
package com.vellenia.yingbang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.ui.activity.MainActivity;
import com.vellenia.yingbang.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen with the lamps remembered, consent given and the lamps connected by themselves. */
final class ConnectedLamp {
    final LampStandIn lamp;
    final MainActivity main;

    ConnectedLamp(LampStandIn... lamps) throws InterruptedException {
        // The first lamp is kept as the fixture's lamp; passing no lamps throws.
        this.lamp = lamps[0];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO);
        LampStandIn.bluetoothOn();
        RuntimeEnvironment.getApplication().getSharedPreferences("dialog_py", 0).edit().putBoolean("agreed", true).commit();
        StringBuilder remembered = new StringBuilder();
        for (LampStandIn each : lamps) {
            // Joins the addresses with commas, so two lamps with addresses a and b give "a,b".
            remembered.append(remembered.length() == 0 ? "" : ",").append(each.address);
        }
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "lastMac", remembered.toString());
        // Preferences are written before the activity is built, so the main screen sees them when
        // it starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (LampStandIn each : lamps) {
            each.advertise();
            // One lamp at a time: each must connect and settle before the next one advertises.
            Waits.until(each::isConnected);
            Waits.idle(1500);
        }
    }

    /** Lays the list out so its rows can be tapped. */
    static View row(RecyclerView list, int position) {
        // Without an explicit measure and layout the list has no children, and getChildAt would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Taps a view of the first row of the list and opens the page it starts. */
    Activity openFromList(int rowId) {
        return openFromList(R.id.rv_1, rowId);
    }

    Activity openFromList(int listId, int rowId) {
        row(main.findViewById(listId), 0).findViewById(rowId).performClick();
        Waits.idle(100);
        return open(main);
    }

    /** Builds the page the activity started last. */
    static Activity open(Activity from) {
        // Only the most recently started intent is taken, so this must follow the tap that started
        // the page.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Opens a connected lamp's control page and walks two of its tabs. On the colour picker, a preview
 * frame is fed to the camera and a tap on the picture sets the lamp's hue and saturation. On the
 * music page, a track from AudioStore plays and switches the lamp's rhythm mode on until the tab
 * is left. The control field is set once the test opens the page, and page and tab both depend on
 * it. ShadowMediaPlayer is given the track's length so playback can start.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.standin.LampStandIn;
import com.vellenia.yingbang.ui.fragment.PickUpColorsFragment;
import com.vellenia.yingbang.widgets.SoundLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** A colour picked from the camera, and the music rhythm. */
@RunWith(RobolectricTestRunner.class)
public class PickUpAndMusicJobsTest {
    private AppCompatActivity control;

    /**
     * Looks up a view inside whichever fragment currently fills R.id.fragment; requireView throws
     * if that fragment has no view yet.
     */
    private <T extends View> T page(int id) {
        return control.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView().findViewById(id);
    }

    private void tab(int position) {
        // Tabs are rows of the rv list; the idle lets the newly selected fragment attach before
        // page is used.
        ConnectedLamp.row(control.findViewById(R.id.rv), position).findViewById(R.id.button_tv).performClick();
        Waits.idle(600);
    }

    /** The phone's media store, holding one track. */
    public static class AudioStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns the same one-row cursor whatever the URI or selection, and the other
         * operations do nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor audio = new MatrixCursor(projection);
            // The four values are placed by position, so the projection must have exactly four
            // columns or MatrixCursor rejects the row; 185_000 ms matches the duration given to
            // ShadowMediaPlayer.
            audio.addRow(new Object[]{1L, "Song", "Band", 185_000L});
            return audio;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickAColourFromTheCameraThenPlayMusic() throws Exception {
        // The track URI is the audio collection plus the row id 1 that the cursor reports.
        Uri track = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1");
        // Registers the provider under the media store authority so the app's MediaStore queries
        // reach it.
        Robolectric.buildContentProvider(AudioStore.class).create(MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), track),
                new ShadowMediaPlayer.MediaInfo(185_000, 0));
        LampStandIn lamp = new LampStandIn("S50B-6", "A4:C1:38:00:00:06", 5, 0);
        ConnectedLamp connected = new ConnectedLamp(lamp);
        control = (AppCompatActivity) connected.openFromList(R.id.connect_device_ll);
        Waits.idle(1000);

        tab(4);
        TextureView preview = page(R.id.aftv_preview);
        // Robolectric has no real surface, so one is set and the availability callback is fired by
        // hand, with the same 4 by 2 size used for the preview below.
        preview.setSurfaceTexture(new SurfaceTexture(0));
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(preview.getSurfaceTexture(), 4, 2);
        // The fragment keeps its camera in a private field, which is read here by reflection to
        // reach the camera's shadow.
        Field cameraField = PickUpColorsFragment.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(control.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(4, 2);
        camera.setParameters(parameters);
        page(R.id.btGetColor).performClick();
        byte[] frame = {(byte) 81, (byte) 81, (byte) 81, (byte) 81, (byte) 81, (byte) 81, (byte) 81, (byte) 81,
                (byte) 240, (byte) 90, (byte) 240, (byte) 90};
        shadowOf(camera).invokePreviewCallback(frame);
        View picture = page(R.id.iv_image);
        // The picture is measured and laid out by hand at 400 by 200, so the touch point has a
        // size to be read against.
        picture.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 400, 200);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        Waits.idle(300);
        // Hue is circular, so red lies just above 0 or just below 360 and both ends are accepted.
        assertTrue(lamp.hue < 15 || lamp.hue > 345);
        assertTrue(lamp.saturation > 80);

        tab(7);
        // Leaving the colour tab must stop the camera preview.
        assertFalse(shadowOf(camera).isPreviewing());
        RecyclerView tracks = page(R.id.rv);
        assertEquals(1, tracks.getAdapter().getItemCount());
        ConnectedLamp.row(tracks, 0).performClick();
        Waits.idle(300);
        assertTrue(page(R.id.play_iv).isSelected());
        // Selecting the track starts playback and puts the lamp in rhythm mode 1.
        assertEquals(1, lamp.rhythmFlag);
        page(R.id.play_iv).performClick();
        page(R.id.play_iv).performClick();
        // index is private to SoundLineView and is read by reflection; after the two play clicks,
        // 1100 ms must move it on by exactly 5.
        Field bar = SoundLineView.class.getDeclaredField("index");
        bar.setAccessible(true);
        int shown = bar.getInt(page(R.id.sound_line));
        Waits.idle(1100);
        assertEquals(shown + 5, bar.getInt(page(R.id.sound_line)));

        tab(0);
        // Going back to tab 0 must clear the lamp's rhythm mode.
        assertEquals(0, lamp.rhythmFlag);
    }
}

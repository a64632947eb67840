/*
 * Lists the phone's audio tracks once read permission is held, plays the chosen one with a
 * MediaPlayer and mirrors play and pause to the lamp through DeviceUtils.DeviceRhythm. The view is
 * set up in a posted initView. The player field is the playback state shared by the play button,
 * list taps, onPause, sendPage and onDestroyView, and releasePlayer runs before a new player
 * replaces it. An overlay blocks the controls while the device info's status is false.
 */
package com.vellenia.yingbang.ui.fragment;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.yingbang.databinding.FragmentMusicBinding;
import com.vellenia.yingbang.ui.adapter.MusicAdapter;
import com.vellenia.yingbang.utils.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The music page: the phone's audio (read with the user's permission), played here; while a track plays the lamp runs its music
 * rhythm (DeviceRhythm on), and pausing turns it off again.
 */
public class MusicFragment extends BaseControlFragment {
    private static final String TAG = "MusicFragment";
    /** The rhythm sensitivity sent with the music switch. */
    private static final int SENSITIVITY = 50;
    /**
     * Set in onCreateView and cleared in onDestroyView, so posted and permission callbacks check
     * it before touching views.
     */
    FragmentMusicBinding binding;
    public boolean loaded = false;
    private final List<Music> musicList = new ArrayList<>();
    private MusicAdapter adapter;
    private MediaPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMusicBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Setup is posted so it runs after the view is attached; by then the view may already be
        // destroyed, hence the guard in initView.
        view.post(this::initView);
        return view;
    }

    private void initView() {
        if (binding == null || getContext() == null) {
            return;
        }
        adapter = new MusicAdapter(getContext(), musicList);
        adapter.setOnItemClickListener(this::play);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        // Three cases: a playing track pauses; an existing paused player resumes; with no player
        // yet the adapter's selected track starts, and an empty list does nothing.
        binding.playIv.setOnClickListener(v -> {
            if (player != null && player.isPlaying()) {
                onPause();
            } else if (player != null) {
                resume();
            } else if (!musicList.isEmpty()) {
                play(adapter.getSelectPosition());
            }
        });
        // An empty listener still makes the overlay clickable, so it swallows taps meant for the
        // controls beneath it.
        binding.rlNoClick.setOnClickListener(v -> {
        });
        loaded = true;
        changePower();
        // From TIRAMISU on, audio is read through READ_MEDIA_AUDIO; older systems need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (requireContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadMusic();
        } else {
            XXPermissions.with(requireActivity()).permission(Collections.singletonList(IPermission.of(permission)))
                    .request((granted, denied) -> {
                        // The answer may arrive after the view is gone, so loading runs only with
                        // nothing denied and the binding still present.
                        if (denied.isEmpty() && binding != null) {
                            loadMusic();
                        }
                    });
        }
    }

    /** The phone's audio tracks, by title. */
    private void loadMusic() {
        // musicList is the list handed to the adapter, so it is refilled in place rather than
        // replaced.
        musicList.clear();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Audio.Media.TITLE)) {
            // Column indexes follow the projection: 0 id, 1 title, 2 artist, 3 duration; the id
            // appended to the external content URI gives the track's playable URI. A null cursor
            // leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                musicList.add(new Music(cursor.getString(1), cursor.getString(2), cursor.getLong(3), uri));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, such as any index on an empty list, are ignored. The old player is
     * released first, the row is marked selected, and the track is prepared synchronously; if that
     * fails the player is released and left null, so the play button later starts the selected row
     * afresh.
     */
    private void play(int position) {
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        releasePlayer();
        adapter.setSelectPosition(position);
        player = new MediaPlayer();
        try {
            player.setDataSource(requireContext(), musicList.get(position).getUri());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play: " + e);
            releasePlayer();
            return;
        }
        // On completion onPause resets the play button and the sound line.
        player.setOnCompletionListener(mp -> onPause());
        resume();
    }

    /**
     * Needs a prepared player and a live binding; it starts playback, marks the button selected
     * and turns the lamp's rhythm on with SENSITIVITY.
     */
    private void resume() {
        player.start();
        binding.playIv.setSelected(true);
        binding.soundLine.doPlay();
        DeviceUtils.DeviceRhythm(1, SENSITIVITY);
    }

    /** Pauses the track and the lamp's rhythm; ControlActivity calls it when the page is left. */
    @Override
    public void onPause() {
        super.onPause();
        // The rhythm-off command goes out only when something was playing, so leaving the page
        // while idle sends nothing to the lamp.
        if (player != null && player.isPlaying()) {
            player.pause();
            DeviceUtils.DeviceRhythm(0, SENSITIVITY);
        }
        if (binding != null) {
            binding.playIv.setSelected(false);
            binding.soundLine.doPause();
        }
    }

    /** Tells the lamp the music state again when the page is shown. */
    public void sendPage() {
        // 1 while a track plays, 0 otherwise, with the same sensitivity as the play path.
        DeviceUtils.DeviceRhythm(player != null && player.isPlaying() ? 1 : 0, SENSITIVITY);
    }

    public void changePower() {
        if (binding == null) {
            return;
        }
        // refreshDeviceInfo runs before deviceInfo is read; the overlay hides when its status is
        // true.
        refreshDeviceInfo();
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Calling it with no player is harmless; nulling the field is what lets the play button tell a
     * released player from a paused one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        // The player is released with the view so audio does not outlive the page.
        releasePlayer();
        binding = null;
    }

    @Override
    public int getDevicePageNum() {
        return 9;
    }
}

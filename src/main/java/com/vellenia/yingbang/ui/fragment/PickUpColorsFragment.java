/*
 * Shows the camera preview, freezes one frame as a picture, and turns the colour touched on that
 * picture into hue and saturation for the lamp. Constant.HUE, Constant.SATURATION and
 * Constant.BRIGHTNESS hold the page's colour; user moves of the three seek bars update them and
 * send DeviceUtils.DeviceHSL. The camera opens only when wantCamera is set, permission is granted
 * and the preview surface exists; toOpenCamera, the surface callback and the permission grant each
 * try startPreview, and the first call that finds all conditions met opens it. stopCamera clears
 * the wish and releases the camera on pause, surface loss and view destruction.
 */
package com.vellenia.yingbang.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.databinding.FragmentPickUpColorsBinding;
import com.vellenia.yingbang.utils.DeviceUtils;

import java.io.IOException;
import java.util.Collections;

/**
 * Picks a colour from the camera: the preview shows in aftvPreview, btGetColor takes the current
 * frame into ivImage, and a touch on that picture sends the colour under the finger to the lamp
 * as hue and saturation with the page's brightness.
 */
public class PickUpColorsFragment extends BaseControlFragment {
    private static final String TAG = "PickUpColorsFragment";
    FragmentPickUpColorsBinding binding;
    public boolean loaded = false;
    private Camera camera;
    /**
     * Set by toOpenCamera and cleared by stopCamera; startPreview refuses to open without it, so a
     * late surface or permission callback after the camera was stopped does not reopen it.
     */
    private boolean wantCamera;
    /**
     * Scratch array reused by pickColor for Color.colorToHSV.
     */
    private final float[] hsv = new float[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPickUpColorsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        view.post(this::initView);
        return view;
    }

    private void initView() {
        if (binding == null) {
            return;
        }
        // Hue runs over 0 to 360 degrees, the same range colorToHSV returns.
        binding.seekbar2.setSeekBarMax(0, 360);
        // An empty listener makes the overlay swallow taps while it is visible.
        binding.rlNoClick.setOnClickListener(v -> {
        });
        binding.aftvPreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                stopCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        binding.btGetColor.setOnClickListener(v -> {
            if (camera != null) {
                // The next preview frame arrives in the preview format, NV21 by default for this
                // camera API, and is decoded at the preview size into the still picture.
                camera.setOneShotPreviewCallback((data, cam) -> {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    binding.ivImage.setBitmap(nv21ToBitmap(data, size.width, size.height));
                });
            }
        });
        binding.ivImage.setOnColorPickListener(this::pickColor);
        // Each bar stores its value in Constant and sends the full HSL triple only for user moves,
        // so changes reported with fromUser false send nothing.
        binding.seekbar2.setOnChangeProgressListener((progress, fromUser) -> {
            Constant.HUE = progress;
            binding.tvHue.setText(String.valueOf(progress));
            sendIfUser(fromUser);
        });
        binding.seekbar3.setOnChangeProgressListener((progress, fromUser) -> {
            Constant.SATURATION = progress;
            binding.tvSaturation.setText(String.valueOf(progress));
            sendIfUser(fromUser);
        });
        binding.seekbarBrightness.setOnChangeProgressListener((progress, fromUser) -> {
            Constant.BRIGHTNESS = progress;
            sendIfUser(fromUser);
        });
        // The bars are restored from the shared Constant values, so the page shows the colour last
        // set.
        binding.seekbar2.setSeekBarProgress(Constant.HUE, false);
        binding.seekbar3.setSeekBarProgress(Constant.SATURATION, false);
        binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);
        loaded = true;
        changePower();
        toOpenCamera(true);
    }

    private void sendIfUser(boolean fromUser) {
        if (fromUser) {
            DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
        }
    }

    /** The colour under the finger becomes the page's hue and saturation and goes to the lamp. */
    private void pickColor(int color) {
        binding.rbvColor.setBGCurrentColor(color);
        // Example: pure red gives hue 0 and saturation fraction 1, so the bars go to 0 and 100;
        // the fractions are truncated, so a hue of 359.7 lands on 359. Brightness stays the page's
        // own.
        Color.colorToHSV(color, hsv);
        binding.seekbar2.setSeekBarProgress((int) hsv[0], false);
        binding.seekbar3.setSeekBarProgress((int) (hsv[1] * 100), false);
        DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
    }

    public void changePower() {
        if (binding == null) {
            return;
        }
        // refreshDeviceInfo runs before deviceInfo is read; the power icon is selected and the
        // overlay hidden when its status is true.
        refreshDeviceInfo();
        binding.pickUpColorDevicePower.setSelected(deviceInfo.isStatus());
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /** Opens the camera (asking for the permission first) when open is true and the page shows. */
    public void toOpenCamera(boolean open) {
        // The wish is recorded before any check, so a surface callback that comes later can still
        // open the camera.
        wantCamera = open;
        if (!open || getActivity() == null) {
            return;
        }
        // Without the permission a request runs, and startPreview follows only if nothing was
        // denied; startPreview rechecks every condition itself.
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(getActivity()).permission(Collections.singletonList(IPermission.of(Manifest.permission.CAMERA)))
                    .request((granted, denied) -> {
                        if (denied.isEmpty()) {
                            startPreview();
                        }
                    });
            return;
        }
        startPreview();
    }

    private void startPreview() {
        // All guards must hold: a wanted camera, a live binding, no camera already open (so
        // repeated calls never open twice), an available preview surface, an attached activity and
        // a granted permission.
        if (!wantCamera || binding == null || camera != null || !binding.aftvPreview.isAvailable()
                || getActivity() == null
                || getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewTexture(binding.aftvPreview.getSurfaceTexture());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview: " + e);
            stopCamera();
        }
    }

    public void stopCamera() {
        // Clearing the wish first keeps later surface or permission callbacks from reopening the
        // camera; with no camera open the call only does that.
        wantCamera = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** A preview frame (NV21) as a picture. */
    static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        // NV21 holds width*height luma bytes, then one V,U byte pair per 2x2 pixel block, rows of
        // width bytes each; data must hold at least width*height*3/2 bytes.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xFF;
                // Example for width 4, height 2, pixel (3,1): luma sits at 1*4+3 = 7; y>>1 is 0
                // and x&~1 is 2, so uv = 8+0+2 = 10, V is byte 10 and U byte 11.
                int uv = width * height + (y >> 1) * width + (x & ~1);
                // Chroma is stored offset by 128, so it is re-centred on zero before conversion.
                int v = (data[uv] & 0xFF) - 128;
                int u = (data[uv + 1] & 0xFF) - 128;
                // The usual full-range YUV to RGB coefficients; clamp keeps each channel in 0 to
                // 255.
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                pixels[y * width + x] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // Rounds to the nearest integer, then limits it: 300.4 becomes 255 and -3.2 becomes 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wish is cleared here too, so coming back needs toOpenCamera(true) before the camera
        // opens again.
        stopCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        stopCamera();
        binding = null;
    }

    @Override
    public int getDevicePageNum() {
        return 7;
    }
}

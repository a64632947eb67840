/*
 * Keeps typed references to every view of the fragment_pick_up_colors layout so callers reach them
 * without their own id lookups. Both inflate methods end in bind, and bind can also be given a
 * tree that is already inflated. bind finds sixteen child views under a RelativeLayout root and
 * builds the object only if all of them exist, so no public field is ever null. The first id it
 * cannot find stops binding with a NullPointerException that names that id.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.widgets.BitmapColorView;
import com.vellenia.yingbang.widgets.HueSeekbarView;
import com.vellenia.yingbang.widgets.RectangleBackgroundView;
import com.vellenia.yingbang.widgets.SeekBarView;

/**
 * The constructor is private, so every instance comes from bind; each field then points into the
 * tree that getRoot returns.
 */
public final class FragmentPickUpColorsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the interface method returns the concrete
   * RelativeLayout type rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextureView aftvPreview;

  @NonNull
  public final LinearLayout briHueSatLl;

  @NonNull
  public final AppCompatButton btGetColor;

  @NonNull
  public final BitmapColorView ivImage;

  @NonNull
  public final LinearLayout llHue;

  @NonNull
  public final LinearLayout llS;

  @NonNull
  public final ImageView pickUpColorDevicePower;

  @NonNull
  public final ImageView pickUpColorDevicePower1;

  @NonNull
  public final RectangleBackgroundView rbvColor;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final RelativeLayout rlPickupColor;

  @NonNull
  public final HueSeekbarView seekbar2;

  @NonNull
  public final SeekBarView seekbar3;

  @NonNull
  public final SeekBarView seekbarBrightness;

  @NonNull
  public final TextView tvHue;

  @NonNull
  public final TextView tvSaturation;

  private FragmentPickUpColorsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextureView aftvPreview, @NonNull LinearLayout briHueSatLl,
      @NonNull AppCompatButton btGetColor, @NonNull BitmapColorView ivImage,
      @NonNull LinearLayout llHue, @NonNull LinearLayout llS,
      @NonNull ImageView pickUpColorDevicePower, @NonNull ImageView pickUpColorDevicePower1,
      @NonNull RectangleBackgroundView rbvColor, @NonNull RelativeLayout rlNoClick,
      @NonNull RelativeLayout rlPickupColor, @NonNull HueSeekbarView seekbar2,
      @NonNull SeekBarView seekbar3, @NonNull SeekBarView seekbarBrightness,
      @NonNull TextView tvHue, @NonNull TextView tvSaturation) {
    this.rootView = rootView;
    this.aftvPreview = aftvPreview;
    this.briHueSatLl = briHueSatLl;
    this.btGetColor = btGetColor;
    this.ivImage = ivImage;
    this.llHue = llHue;
    this.llS = llS;
    this.pickUpColorDevicePower = pickUpColorDevicePower;
    this.pickUpColorDevicePower1 = pickUpColorDevicePower1;
    this.rbvColor = rbvColor;
    this.rlNoClick = rlNoClick;
    this.rlPickupColor = rlPickupColor;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
    this.seekbarBrightness = seekbarBrightness;
    this.tvHue = tvHue;
    this.tvSaturation = tvSaturation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPickUpColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickUpColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false, so attaching happens below through addView and the inflated root itself is
    // bound.
    View root = inflater.inflate(R.layout.fragment_pick_up_colors, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickUpColorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so after a break id still holds the first id that was
    // not found. Control then skips the return and reaches the throw below. The searches look
    // among the children of rootView, not at rootView itself.
    missingId: {
      id = R.id.aftv_preview;
      // The result is assigned to the declared type without a check, so a view with this id but
      // another class throws ClassCastException here, not the missing-id exception.
      TextureView aftvPreview = ViewBindings.findChildViewById(rootView, id);
      if (aftvPreview == null) {
        break missingId;
      }

      id = R.id.bri_hue_sat_ll;
      LinearLayout briHueSatLl = ViewBindings.findChildViewById(rootView, id);
      if (briHueSatLl == null) {
        break missingId;
      }

      id = R.id.btGetColor;
      AppCompatButton btGetColor = ViewBindings.findChildViewById(rootView, id);
      if (btGetColor == null) {
        break missingId;
      }

      id = R.id.iv_image;
      BitmapColorView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_hue;
      LinearLayout llHue = ViewBindings.findChildViewById(rootView, id);
      if (llHue == null) {
        break missingId;
      }

      id = R.id.ll_s;
      LinearLayout llS = ViewBindings.findChildViewById(rootView, id);
      if (llS == null) {
        break missingId;
      }

      id = R.id.pick_up_color_device_power;
      ImageView pickUpColorDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (pickUpColorDevicePower == null) {
        break missingId;
      }

      id = R.id.pick_up_color_device_power1;
      ImageView pickUpColorDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (pickUpColorDevicePower1 == null) {
        break missingId;
      }

      id = R.id.rbv_color;
      RectangleBackgroundView rbvColor = ViewBindings.findChildViewById(rootView, id);
      if (rbvColor == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rl_pickup_color;
      RelativeLayout rlPickupColor = ViewBindings.findChildViewById(rootView, id);
      if (rlPickupColor == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      HueSeekbarView seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      SeekBarView seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      SeekBarView seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.tv_hue;
      TextView tvHue = ViewBindings.findChildViewById(rootView, id);
      if (tvHue == null) {
        break missingId;
      }

      id = R.id.tv_saturation;
      TextView tvSaturation = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturation == null) {
        break missingId;
      }

      // This cast requires the root element to be a RelativeLayout; the root is never looked up by
      // id.
      return new FragmentPickUpColorsBinding((RelativeLayout) rootView, aftvPreview, briHueSatLl,
          btGetColor, ivImage, llHue, llS, pickUpColorDevicePower, pickUpColorDevicePower1,
          rbvColor, rlNoClick, rlPickupColor, seekbar2, seekbar3, seekbarBrightness, tvHue,
          tvSaturation);
    }
    // Example: if aftv_preview is found but bri_hue_sat_ll is not, id still equals
    // R.id.bri_hue_sat_ll, and the message ends with a name such as
    // com.vellenia.yingbang:id/bri_hue_sat_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

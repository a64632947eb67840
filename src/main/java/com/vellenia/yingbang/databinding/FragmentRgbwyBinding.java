/*
 * Keeps typed references to the views of the fragment_rgbwy layout, whose root is a ScrollView.
 * inflate inflates the layout and passes its root to bind, and bind can also be given a tree that
 * is already inflated. bind searches the children for twenty-two ids in a fixed order and takes
 * the twenty-third field, rgbwyLl, from the root itself. An instance is built only when all
 * searches succeed, so every public field is non-null. The first missing id stops binding with a
 * NullPointerException that names it.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.widgets.RectangleBackgroundView;
import com.vellenia.yingbang.widgets.SeekBarView;

/**
 * The constructor is private, so every instance comes from bind, and each field points into the
 * tree that getRoot returns.
 */
public final class FragmentRgbwyBinding implements ViewBinding {
  /**
   * This is the same object that rgbwyLl holds: both are set from the single view passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llBlue;

  @NonNull
  public final LinearLayout llGreen;

  @NonNull
  public final LinearLayout llRed;

  @NonNull
  public final LinearLayout llWhite;

  @NonNull
  public final LinearLayout llYellow;

  @NonNull
  public final RectangleBackgroundView rbvColor;

  @NonNull
  public final RectangleBackgroundView rbvHue;

  @NonNull
  public final ImageView rgbwyDevicePower;

  @NonNull
  public final ImageView rgbwyDevicePower1;

  /**
   * bind does not search for this view by id; it assigns the root view itself. So this field and
   * getRoot always return the same ScrollView.
   */
  @NonNull
  public final ScrollView rgbwyLl;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final SeekBarView sbvBrightness;

  @NonNull
  public final SeekBar seekbarBlue;

  @NonNull
  public final SeekBar seekbarGreen;

  @NonNull
  public final LinearLayout seekbarLl;

  @NonNull
  public final SeekBar seekbarRed;

  @NonNull
  public final SeekBar seekbarWhite;

  @NonNull
  public final SeekBar seekbarYellow;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvGreenValue;

  @NonNull
  public final TextView tvRedValue;

  @NonNull
  public final TextView tvWhiteValue;

  @NonNull
  public final TextView tvYellowValue;

  /**
   * Only stores references. bind has already checked every searched view for null, and rgbwyLl and
   * rootView are the same cast root.
   */
  private FragmentRgbwyBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llBlue,
      @NonNull LinearLayout llGreen, @NonNull LinearLayout llRed, @NonNull LinearLayout llWhite,
      @NonNull LinearLayout llYellow, @NonNull RectangleBackgroundView rbvColor,
      @NonNull RectangleBackgroundView rbvHue, @NonNull ImageView rgbwyDevicePower,
      @NonNull ImageView rgbwyDevicePower1, @NonNull ScrollView rgbwyLl,
      @NonNull RelativeLayout rlNoClick, @NonNull SeekBarView sbvBrightness,
      @NonNull SeekBar seekbarBlue, @NonNull SeekBar seekbarGreen, @NonNull LinearLayout seekbarLl,
      @NonNull SeekBar seekbarRed, @NonNull SeekBar seekbarWhite, @NonNull SeekBar seekbarYellow,
      @NonNull TextView tvBlueValue, @NonNull TextView tvGreenValue, @NonNull TextView tvRedValue,
      @NonNull TextView tvWhiteValue, @NonNull TextView tvYellowValue) {
    this.rootView = rootView;
    this.llBlue = llBlue;
    this.llGreen = llGreen;
    this.llRed = llRed;
    this.llWhite = llWhite;
    this.llYellow = llYellow;
    this.rbvColor = rbvColor;
    this.rbvHue = rbvHue;
    this.rgbwyDevicePower = rgbwyDevicePower;
    this.rgbwyDevicePower1 = rgbwyDevicePower1;
    this.rgbwyLl = rgbwyLl;
    this.rlNoClick = rlNoClick;
    this.sbvBrightness = sbvBrightness;
    this.seekbarBlue = seekbarBlue;
    this.seekbarGreen = seekbarGreen;
    this.seekbarLl = seekbarLl;
    this.seekbarRed = seekbarRed;
    this.seekbarWhite = seekbarWhite;
    this.seekbarYellow = seekbarYellow;
    this.tvBlueValue = tvBlueValue;
    this.tvGreenValue = tvGreenValue;
    this.tvRedValue = tvRedValue;
    this.tvWhiteValue = tvWhiteValue;
    this.tvYellowValue = tvYellowValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentRgbwyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRgbwyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false, so attaching is done below through addView and the inflated root itself is
    // bound.
    View root = inflater.inflate(R.layout.fragment_rgbwy, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRgbwyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so a break leaves id holding the first id that was not
    // found. Control then jumps past the return to the throw. The searches cover only the children
    // of rootView, never rootView itself.
    missingId: {
      id = R.id.ll_blue;
      // The generic result is cast to the declared type when assigned, so a view with this id but
      // another class fails with ClassCastException, not the missing-id exception.
      LinearLayout llBlue = ViewBindings.findChildViewById(rootView, id);
      if (llBlue == null) {
        break missingId;
      }

      id = R.id.ll_green;
      LinearLayout llGreen = ViewBindings.findChildViewById(rootView, id);
      if (llGreen == null) {
        break missingId;
      }

      id = R.id.ll_red;
      LinearLayout llRed = ViewBindings.findChildViewById(rootView, id);
      if (llRed == null) {
        break missingId;
      }

      id = R.id.ll_white;
      LinearLayout llWhite = ViewBindings.findChildViewById(rootView, id);
      if (llWhite == null) {
        break missingId;
      }

      id = R.id.ll_yellow;
      LinearLayout llYellow = ViewBindings.findChildViewById(rootView, id);
      if (llYellow == null) {
        break missingId;
      }

      id = R.id.rbv_color;
      RectangleBackgroundView rbvColor = ViewBindings.findChildViewById(rootView, id);
      if (rbvColor == null) {
        break missingId;
      }

      id = R.id.rbv_hue;
      RectangleBackgroundView rbvHue = ViewBindings.findChildViewById(rootView, id);
      if (rbvHue == null) {
        break missingId;
      }

      id = R.id.rgbwy_device_power;
      ImageView rgbwyDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (rgbwyDevicePower == null) {
        break missingId;
      }

      id = R.id.rgbwy_device_power1;
      ImageView rgbwyDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (rgbwyDevicePower1 == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a search, so it can never cause the missing-id
      // exception. A root that is not a ScrollView fails here with ClassCastException before the
      // remaining searches run.
      ScrollView rgbwyLl = (ScrollView) rootView;

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.sbv_brightness;
      SeekBarView sbvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbvBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_blue;
      SeekBar seekbarBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBlue == null) {
        break missingId;
      }

      id = R.id.seekbar_green;
      SeekBar seekbarGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGreen == null) {
        break missingId;
      }

      id = R.id.seekbar_ll;
      LinearLayout seekbarLl = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLl == null) {
        break missingId;
      }

      id = R.id.seekbar_red;
      SeekBar seekbarRed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRed == null) {
        break missingId;
      }

      id = R.id.seekbar_white;
      SeekBar seekbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWhite == null) {
        break missingId;
      }

      id = R.id.seekbar_yellow;
      SeekBar seekbarYellow = ViewBindings.findChildViewById(rootView, id);
      if (seekbarYellow == null) {
        break missingId;
      }

      id = R.id.tv_blue_value;
      TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = R.id.tv_green_value;
      TextView tvGreenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenValue == null) {
        break missingId;
      }

      id = R.id.tv_red_value;
      TextView tvRedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRedValue == null) {
        break missingId;
      }

      id = R.id.tv_white_value;
      TextView tvWhiteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteValue == null) {
        break missingId;
      }

      id = R.id.tv_yellow_value;
      TextView tvYellowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowValue == null) {
        break missingId;
      }

      // The first argument and rgbwyLl are the same object, passed twice to fill both the private
      // root and the public field.
      return new FragmentRgbwyBinding((ScrollView) rootView, llBlue, llGreen, llRed, llWhite,
          llYellow, rbvColor, rbvHue, rgbwyDevicePower, rgbwyDevicePower1, rgbwyLl, rlNoClick,
          sbvBrightness, seekbarBlue, seekbarGreen, seekbarLl, seekbarRed, seekbarWhite,
          seekbarYellow, tvBlueValue, tvGreenValue, tvRedValue, tvWhiteValue, tvYellowValue);
    }
    // Example: if every search through seekbar_green succeeds and seekbar_ll is absent, id equals
    // R.id.seekbar_ll, and the message ends with a name such as
    // com.vellenia.yingbang:id/seekbar_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

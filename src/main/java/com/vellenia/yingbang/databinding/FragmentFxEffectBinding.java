/*
 * Inflates or binds the fragment_fx_effect layout and holds its RelativeLayout root with nine
 * child views: two SeekBarView widgets, a RecyclerView, two ImageViews, two TextViews, a
 * LinearLayout and a nested RelativeLayout. Each inflate overload ends in bind, which resolves the
 * ids in field order and constructs an instance only when every one is present. Otherwise a
 * NullPointerException names the first absent id.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.widgets.SeekBarView;

/**
 * Holds the views of R.layout.fragment_fx_effect. All fields are non-null once constructed.
 */
public final class FragmentFxEffectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fxDeviceFan;

  @NonNull
  public final ImageView fxDevicePower;

  @NonNull
  public final TextView lengNuan;

  @NonNull
  public final RecyclerView rcvSpecialEffectList;

  @NonNull
  public final TextView rgb;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final SeekBarView seekbarBrightness;

  @NonNull
  public final SeekBarView seekbarSpeed;

  @NonNull
  public final LinearLayout typwSwtichLl;

  /**
   * Private. bind is its only caller and passes nine views already checked for null.
   */
  private FragmentFxEffectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fxDeviceFan, @NonNull ImageView fxDevicePower, @NonNull TextView lengNuan, @NonNull RecyclerView rcvSpecialEffectList, @NonNull TextView rgb, @NonNull RelativeLayout rlNoClick, @NonNull SeekBarView seekbarBrightness, @NonNull SeekBarView seekbarSpeed, @NonNull LinearLayout typwSwtichLl) {
    this.rootView = rootView;
    this.fxDeviceFan = fxDeviceFan;
    this.fxDevicePower = fxDevicePower;
    this.lengNuan = lengNuan;
    this.rcvSpecialEffectList = rcvSpecialEffectList;
    this.rgb = rgb;
    this.rlNoClick = rlNoClick;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarSpeed = seekbarSpeed;
    this.typwSwtichLl = typwSwtichLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the RelativeLayout handed to bind, never one of its children.
    return rootView;
  }

  @NonNull
  public static FragmentFxEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params.
    // attachToParent then decides whether addView attaches the root, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_fx_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxEffectBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the failed id for the exception below.
    int id;
    missingId: {
      // fx_device_fan comes first, so when it is missing it is the one reported even if later
      // views are missing too.
      id = R.id.fx_device_fan;
      ImageView fxDeviceFan = ViewBindings.findChildViewById(rootView, id);
      if (fxDeviceFan == null) {
        break missingId;
      }

      id = R.id.fx_device_power;
      ImageView fxDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (fxDevicePower == null) {
        break missingId;
      }

      id = R.id.leng_nuan;
      TextView lengNuan = ViewBindings.findChildViewById(rootView, id);
      if (lengNuan == null) {
        break missingId;
      }

      id = R.id.rcv_special_effect_list;
      RecyclerView rcvSpecialEffectList = ViewBindings.findChildViewById(rootView, id);
      if (rcvSpecialEffectList == null) {
        break missingId;
      }

      id = R.id.rgb;
      TextView rgb = ViewBindings.findChildViewById(rootView, id);
      if (rgb == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      // Looked up below rootView, so this must be a descendant RelativeLayout distinct from the
      // root.
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      SeekBarView seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_speed;
      SeekBarView seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      // Last lookup. Getting past it means all nine views were found.
      id = R.id.typw_swtich_ll;
      LinearLayout typwSwtichLl = ViewBindings.findChildViewById(rootView, id);
      if (typwSwtichLl == null) {
        break missingId;
      }

      // The bound view must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentFxEffectBinding((RelativeLayout) rootView, fxDeviceFan, fxDevicePower, lengNuan, rcvSpecialEffectList, rgb, rlNoClick, seekbarBrightness, seekbarSpeed, typwSwtichLl);
    }
    // getResourceName renders the failed id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the fragment_colors_card layout and holds its RelativeLayout root plus six
 * child views: an ImageView, two TextViews, a RecyclerView, a nested RelativeLayout and a
 * SeekBarView. bind finds each by id in the order the fields are declared and throws a
 * NullPointerException naming the first one missing, so an instance always carries all six.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds the views of R.layout.fragment_colors_card. All fields are non-null once constructed.
 */
public final class FragmentColorsCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorsCardDevicePower;

  @NonNull
  public final TextView lee;

  @NonNull
  public final RecyclerView rcvColorCard;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final TextView rosco;

  @NonNull
  public final SeekBarView seekbarBrightness;

  /**
   * Only bind builds instances, passing views it has already null-checked.
   */
  private FragmentColorsCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView colorsCardDevicePower, @NonNull TextView lee, @NonNull RecyclerView rcvColorCard, @NonNull RelativeLayout rlNoClick, @NonNull TextView rosco, @NonNull SeekBarView seekbarBrightness) {
    this.rootView = rootView;
    this.colorsCardDevicePower = colorsCardDevicePower;
    this.lee = lee;
    this.rcvColorCard = rcvColorCard;
    this.rlNoClick = rlNoClick;
    this.rosco = rosco;
    this.seekbarBrightness = seekbarBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only affects layout params. The
    // addView below needs that parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_colors_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorsCardBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the id is still known after a break.
    int id;
    missingId: {
      id = R.id.colors_card_device_power;
      ImageView colorsCardDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (colorsCardDevicePower == null) {
        break missingId;
      }

      id = R.id.lee;
      TextView lee = ViewBindings.findChildViewById(rootView, id);
      if (lee == null) {
        break missingId;
      }

      id = R.id.rcv_color_card;
      RecyclerView rcvColorCard = ViewBindings.findChildViewById(rootView, id);
      if (rcvColorCard == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      // The search starts below rootView, so this nested RelativeLayout is found under the root
      // rather than being the root itself.
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rosco;
      TextView rosco = ViewBindings.findChildViewById(rootView, id);
      if (rosco == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      // Assigning to SeekBarView checks the class. A view with this id of a different class throws
      // ClassCastException instead of breaking out.
      SeekBarView seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      // Casts the bound view to RelativeLayout. Any other root class throws ClassCastException.
      return new FragmentColorsCardBinding((RelativeLayout) rootView, colorsCardDevicePower, lee, rcvColorCard, rlNoClick, rosco, seekbarBrightness);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

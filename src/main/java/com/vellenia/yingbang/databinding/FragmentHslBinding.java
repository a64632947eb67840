/*
 * Inflates or binds the fragment_hsl layout and holds its RelativeLayout root with twenty-one
 * child views: three EditTexts, a HaloColorPicker, two ImageViews, a TextView, ten
 * RectangleColorView views, a nested RelativeLayout, two SeekBarViews and one HueSeekbarView. bind
 * resolves every id in field order and constructs the holder only when all are found. The first id
 * the layout lacks is named in a NullPointerException, so no partly bound instance exists.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.widgets.HaloColorPicker;
import com.vellenia.yingbang.widgets.HueSeekbarView;
import com.vellenia.yingbang.widgets.RectangleColorView;
import com.vellenia.yingbang.widgets.SeekBarView;

/**
 * Holds the views of R.layout.fragment_hsl. All fields are non-null once constructed.
 */
public final class FragmentHslBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editB;

  @NonNull
  public final EditText editG;

  @NonNull
  public final EditText editR;

  @NonNull
  public final HaloColorPicker haloColorPicker;

  @NonNull
  public final ImageView hslDeviceFan;

  @NonNull
  public final ImageView hslDevicePower;

  @NonNull
  public final TextView hslSave;

  /**
   * First of ten RectangleColorView fields, one per id from rcv_azure to rcv_yellow, each looked
   * up and required separately by bind.
   */
  @NonNull
  public final RectangleColorView rcvAzure;

  @NonNull
  public final RectangleColorView rcvBlue;

  @NonNull
  public final RectangleColorView rcvCyan;

  @NonNull
  public final RectangleColorView rcvGreen;

  @NonNull
  public final RectangleColorView rcvIndigo;

  @NonNull
  public final RectangleColorView rcvOrange;

  @NonNull
  public final RectangleColorView rcvPink;

  @NonNull
  public final RectangleColorView rcvRed;

  @NonNull
  public final RectangleColorView rcvWhite;

  @NonNull
  public final RectangleColorView rcvYellow;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final SeekBarView seekbar1;

  /**
   * Unlike seekbar1 and seekbar3 this is a HueSeekbarView, so the view with id seekbar2 in the
   * layout must be of that class.
   */
  @NonNull
  public final HueSeekbarView seekbar2;

  @NonNull
  public final SeekBarView seekbar3;

  /**
   * Private constructor fed only by bind. The long argument list follows the field order, and
   * every argument has been null-checked.
   */
  private FragmentHslBinding(@NonNull RelativeLayout rootView, @NonNull EditText editB, @NonNull EditText editG, @NonNull EditText editR, @NonNull HaloColorPicker haloColorPicker, @NonNull ImageView hslDeviceFan, @NonNull ImageView hslDevicePower, @NonNull TextView hslSave, @NonNull RectangleColorView rcvAzure, @NonNull RectangleColorView rcvBlue, @NonNull RectangleColorView rcvCyan, @NonNull RectangleColorView rcvGreen, @NonNull RectangleColorView rcvIndigo, @NonNull RectangleColorView rcvOrange, @NonNull RectangleColorView rcvPink, @NonNull RectangleColorView rcvRed, @NonNull RectangleColorView rcvWhite, @NonNull RectangleColorView rcvYellow, @NonNull RelativeLayout rlNoClick, @NonNull SeekBarView seekbar1, @NonNull HueSeekbarView seekbar2, @NonNull SeekBarView seekbar3) {
    this.rootView = rootView;
    this.editB = editB;
    this.editG = editG;
    this.editR = editR;
    this.haloColorPicker = haloColorPicker;
    this.hslDeviceFan = hslDeviceFan;
    this.hslDevicePower = hslDevicePower;
    this.hslSave = hslSave;
    this.rcvAzure = rcvAzure;
    this.rcvBlue = rcvBlue;
    this.rcvCyan = rcvCyan;
    this.rcvGreen = rcvGreen;
    this.rcvIndigo = rcvIndigo;
    this.rcvOrange = rcvOrange;
    this.rcvPink = rcvPink;
    this.rcvRed = rcvRed;
    this.rcvWhite = rcvWhite;
    this.rcvYellow = rcvYellow;
    this.rlNoClick = rlNoClick;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHslBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a non-null parent only provides layout params. The
    // addView below performs the attach and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_hsl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHslBinding bind(@NonNull View rootView) {
    // Outside the labeled block so the failed id survives a break and reaches the throw.
    int id;
    missingId: {
      // The edit fields are checked in b, g, r order, which is their alphabetical order. A layout
      // missing both edit_g and edit_r reports edit_g.
      id = R.id.edit_b;
      EditText editB = ViewBindings.findChildViewById(rootView, id);
      if (editB == null) {
        break missingId;
      }

      id = R.id.edit_g;
      EditText editG = ViewBindings.findChildViewById(rootView, id);
      if (editG == null) {
        break missingId;
      }

      id = R.id.edit_r;
      EditText editR = ViewBindings.findChildViewById(rootView, id);
      if (editR == null) {
        break missingId;
      }

      // Assigning to HaloColorPicker checks the class. A view with this id of another type throws
      // ClassCastException instead of breaking.
      id = R.id.haloColorPicker;
      HaloColorPicker haloColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (haloColorPicker == null) {
        break missingId;
      }

      id = R.id.hsl_device_fan;
      ImageView hslDeviceFan = ViewBindings.findChildViewById(rootView, id);
      if (hslDeviceFan == null) {
        break missingId;
      }

      id = R.id.hsl_device_power;
      ImageView hslDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (hslDevicePower == null) {
        break missingId;
      }

      id = R.id.hsl_save;
      TextView hslSave = ViewBindings.findChildViewById(rootView, id);
      if (hslSave == null) {
        break missingId;
      }

      // The ten color lookups run in alphabetical order from rcv_azure to rcv_yellow. With
      // rcv_blue and rcv_red both missing, rcv_blue is the one reported.
      id = R.id.rcv_azure;
      RectangleColorView rcvAzure = ViewBindings.findChildViewById(rootView, id);
      if (rcvAzure == null) {
        break missingId;
      }

      id = R.id.rcv_blue;
      RectangleColorView rcvBlue = ViewBindings.findChildViewById(rootView, id);
      if (rcvBlue == null) {
        break missingId;
      }

      id = R.id.rcv_cyan;
      RectangleColorView rcvCyan = ViewBindings.findChildViewById(rootView, id);
      if (rcvCyan == null) {
        break missingId;
      }

      id = R.id.rcv_green;
      RectangleColorView rcvGreen = ViewBindings.findChildViewById(rootView, id);
      if (rcvGreen == null) {
        break missingId;
      }

      id = R.id.rcv_indigo;
      RectangleColorView rcvIndigo = ViewBindings.findChildViewById(rootView, id);
      if (rcvIndigo == null) {
        break missingId;
      }

      id = R.id.rcv_orange;
      RectangleColorView rcvOrange = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrange == null) {
        break missingId;
      }

      id = R.id.rcv_pink;
      RectangleColorView rcvPink = ViewBindings.findChildViewById(rootView, id);
      if (rcvPink == null) {
        break missingId;
      }

      id = R.id.rcv_red;
      RectangleColorView rcvRed = ViewBindings.findChildViewById(rootView, id);
      if (rcvRed == null) {
        break missingId;
      }

      id = R.id.rcv_white;
      RectangleColorView rcvWhite = ViewBindings.findChildViewById(rootView, id);
      if (rcvWhite == null) {
        break missingId;
      }

      id = R.id.rcv_yellow;
      RectangleColorView rcvYellow = ViewBindings.findChildViewById(rootView, id);
      if (rcvYellow == null) {
        break missingId;
      }

      // Searched below rootView, so this is a nested RelativeLayout, not the root.
      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBarView seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      // Typed HueSeekbarView, so a view under this id that is not a HueSeekbarView throws
      // ClassCastException here rather than breaking.
      HueSeekbarView seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      // Last lookup. Passing it means all twenty-one views were found.
      id = R.id.seekbar3;
      SeekBarView seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      // The bound view must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new FragmentHslBinding((RelativeLayout) rootView, editB, editG, editR, haloColorPicker, hslDeviceFan, hslDevicePower, hslSave, rcvAzure, rcvBlue, rcvCyan, rcvGreen, rcvIndigo, rcvOrange, rcvPink, rcvRed, rcvWhite, rcvYellow, rlNoClick, seekbar1, seekbar2, seekbar3);
    }
    // Reached only by a break. The message names the resource of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the fragment_cct layout and holds its RelativeLayout root with twelve child
 * views: three RecyclerViews, three SeekBarView widgets, two LinearLayouts, a nested
 * RelativeLayout, two ImageViews and a TextView. bind resolves them in field order and returns an
 * instance only when all twelve exist. The first missing id is named in a NullPointerException.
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
 * Holds the views of R.layout.fragment_cct. All fields are non-null once constructed.
 */
public final class FragmentCctBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cctDeviceFan;

  @NonNull
  public final ImageView cctDevicePower;

  @NonNull
  public final TextView cctSave;

  /**
   * A RelativeLayout separate from rootView, found by the rl_no_click id. bind requires it just as
   * it requires every other child.
   */
  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  /**
   * SeekBarView is the app's own widget class, so the layout must declare that class under this
   * id.
   */
  @NonNull
  public final SeekBarView seekbar1;

  @NonNull
  public final SeekBarView seekbar2;

  @NonNull
  public final LinearLayout seekbar2Ll;

  @NonNull
  public final SeekBarView seekbar3;

  @NonNull
  public final LinearLayout seekbar3Ll;

  /**
   * Private. bind is the only caller and passes the twelve views only once all are found.
   */
  private FragmentCctBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cctDeviceFan, @NonNull ImageView cctDevicePower, @NonNull TextView cctSave, @NonNull RelativeLayout rlNoClick, @NonNull RecyclerView rv1, @NonNull RecyclerView rv2, @NonNull RecyclerView rv3, @NonNull SeekBarView seekbar1, @NonNull SeekBarView seekbar2, @NonNull LinearLayout seekbar2Ll, @NonNull SeekBarView seekbar3, @NonNull LinearLayout seekbar3Ll) {
    this.rootView = rootView;
    this.cctDeviceFan = cctDeviceFan;
    this.cctDevicePower = cctDevicePower;
    this.cctSave = cctSave;
    this.rlNoClick = rlNoClick;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.rv3 = rv3;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.seekbar2Ll = seekbar2Ll;
    this.seekbar3 = seekbar3;
    this.seekbar3Ll = seekbar3Ll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so a given parent only supplies layout params and the
    // addView below attaches the root. Passing attachToParent true with a null parent fails on
    // that addView.
    View root = inflater.inflate(R.layout.fragment_cct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCctBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the throw after it can read the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.cct_device_fan;
      ImageView cctDeviceFan = ViewBindings.findChildViewById(rootView, id);
      if (cctDeviceFan == null) {
        break missingId;
      }

      id = R.id.cct_device_power;
      ImageView cctDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (cctDevicePower == null) {
        break missingId;
      }

      id = R.id.cct_save;
      TextView cctSave = ViewBindings.findChildViewById(rootView, id);
      if (cctSave == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      // The search covers only views below rootView, so this inner RelativeLayout is never the
      // root itself.
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.rv3;
      RecyclerView rv3 = ViewBindings.findChildViewById(rootView, id);
      if (rv3 == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBarView seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      SeekBarView seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      // seekbar2_ll is looked up separately from seekbar2, so a layout with one but not the other
      // still fails.
      id = R.id.seekbar2_ll;
      LinearLayout seekbar2Ll = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2Ll == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      SeekBarView seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar3_ll;
      LinearLayout seekbar3Ll = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3Ll == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. If it is not, ClassCastException is
      // thrown even though all twelve children were found.
      return new FragmentCctBinding((RelativeLayout) rootView, cctDeviceFan, cctDevicePower, cctSave, rlNoClick, rv1, rv2, rv3, seekbar1, seekbar2, seekbar2Ll, seekbar3, seekbar3Ll);
    }
    // Only a break reaches here. The message names the first absent id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the activity_control layout and holds its root LinearLayout plus nine child
 * views in final fields. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order and builds an instance only when all nine are found. The first missing id stops the
 * search and is named in a NullPointerException, so a mismatched layout fails at bind time.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

/**
 * Holds the views of R.layout.activity_control. All fields are non-null once constructed.
 */
public final class ActivityControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView controlTitle;

  @NonNull
  public final ImageView fanIv;

  @NonNull
  public final ImageView onoffIv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout title1;

  @NonNull
  public final LinearLayout title2;

  @NonNull
  public final LinearLayout title3;

  @NonNull
  public final LinearLayout title4;

  /**
   * Called only from bind, after every lookup returned non-null, which is what the non-null
   * parameter annotations rely on.
   */
  private ActivityControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull TextView controlTitle, @NonNull ImageView fanIv, @NonNull ImageView onoffIv, @NonNull RecyclerView rv, @NonNull LinearLayout title1, @NonNull LinearLayout title2, @NonNull LinearLayout title3, @NonNull LinearLayout title4) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.controlTitle = controlTitle;
    this.fanIv = fanIv;
    this.onoffIv = onoffIv;
    this.rv = rv;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left unattached and gets no parent-derived layout params, so
    // the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a given parent only shapes the root's layout params and the
    // addView below does the attaching. attachToParent true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Lookup order is the field order. If both back_iv and fan_iv were missing, only back_iv
      // would be named in the exception.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.control_title;
      TextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.fan_iv;
      ImageView fanIv = ViewBindings.findChildViewById(rootView, id);
      if (fanIv == null) {
        break missingId;
      }

      id = R.id.onoff_iv;
      ImageView onoffIv = ViewBindings.findChildViewById(rootView, id);
      if (onoffIv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title1;
      LinearLayout title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      LinearLayout title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      LinearLayout title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      LinearLayout title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // The passed view itself must be a LinearLayout, or this cast throws ClassCastException even
      // after all nine children were found.
      return new ActivityControlBinding((LinearLayout) rootView, backIv, controlTitle, fanIv, onoffIv, rv, title1, title2, title3, title4);
    }
    // Reached only by a break. getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

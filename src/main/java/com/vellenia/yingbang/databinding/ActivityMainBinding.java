/*
 * Wraps R.layout.activity_main, whose root is a ConstraintLayout holding image views, two
 * RecyclerViews, empty-state and guidance views, and a nested MenuViewBinding for an included
 * layout. Both inflate methods inflate the layout without letting the inflater attach it and then
 * call bind, which is also the entry point for an already inflated view. bind looks up fifteen IDs
 * one after another and stops at the first that cannot be found, throwing a NullPointerException
 * with that ID's resource name. On success every field is non-null. Unlike the other children, the
 * include is turned into its own binding before being stored.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addDevice1;

  @NonNull
  public final ImageView addDevice2;

  @NonNull
  public final ImageView allPower;

  @NonNull
  public final ImageView appInfo;

  @NonNull
  public final ImageView devicesIv;

  @NonNull
  public final LinearLayout devicesLl;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView groupsIv;

  @NonNull
  public final LinearLayout groupsLl;

  @NonNull
  public final RelativeLayout guidenceLl;

  /**
   * Holds a MenuViewBinding built from the view found under R.id.include1, rather than that view
   * itself.
   */
  @NonNull
  public final MenuViewBinding include1;

  @NonNull
  public final ImageView ivGuidence;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addDevice1,
      @NonNull ImageView addDevice2, @NonNull ImageView allPower, @NonNull ImageView appInfo,
      @NonNull ImageView devicesIv, @NonNull LinearLayout devicesLl,
      @NonNull LinearLayout emptyLl, @NonNull TextView emptyTv, @NonNull ImageView groupsIv,
      @NonNull LinearLayout groupsLl, @NonNull RelativeLayout guidenceLl,
      @NonNull MenuViewBinding include1, @NonNull ImageView ivGuidence, @NonNull RecyclerView rv1,
      @NonNull RecyclerView rv2) {
    this.rootView = rootView;
    this.addDevice1 = addDevice1;
    this.addDevice2 = addDevice2;
    this.allPower = allPower;
    this.appInfo = appInfo;
    this.devicesIv = devicesIv;
    this.devicesLl = devicesLl;
    this.emptyLl = emptyLl;
    this.emptyTv = emptyTv;
    this.groupsIv = groupsIv;
    this.groupsLl = groupsLl;
    this.guidenceLl = guidenceLl;
    this.include1 = include1;
    this.ivGuidence = ivGuidence;
    this.rv1 = rv1;
    this.rv2 = rv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching is done below with addView, so the
    // view handed to bind stays the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break below leaves this block with id still set to the lookup that failed, skipping the
    // constructor and falling through to the throw.
    missingId: {
      id = R.id.add_device_1;
      ImageView addDevice1 = ViewBindings.findChildViewById(rootView, id);
      if (addDevice1 == null) {
        break missingId;
      }

      id = R.id.add_device_2;
      ImageView addDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (addDevice2 == null) {
        break missingId;
      }

      id = R.id.all_power;
      ImageView allPower = ViewBindings.findChildViewById(rootView, id);
      if (allPower == null) {
        break missingId;
      }

      id = R.id.app_info;
      ImageView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.devices_iv;
      ImageView devicesIv = ViewBindings.findChildViewById(rootView, id);
      if (devicesIv == null) {
        break missingId;
      }

      id = R.id.devices_ll;
      LinearLayout devicesLl = ViewBindings.findChildViewById(rootView, id);
      if (devicesLl == null) {
        break missingId;
      }

      id = R.id.empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.groups_iv;
      ImageView groupsIv = ViewBindings.findChildViewById(rootView, id);
      if (groupsIv == null) {
        break missingId;
      }

      id = R.id.groups_ll;
      LinearLayout groupsLl = ViewBindings.findChildViewById(rootView, id);
      if (groupsLl == null) {
        break missingId;
      }

      id = R.id.guidence_ll;
      RelativeLayout guidenceLl = ViewBindings.findChildViewById(rootView, id);
      if (guidenceLl == null) {
        break missingId;
      }

      id = R.id.include1;
      // Looked up as a plain View; only its presence is checked before it is handed to
      // MenuViewBinding.bind.
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so any exception
      // MenuViewBinding.bind raises stops this bind as well.
      MenuViewBinding binding_include1 = MenuViewBinding.bind(include1);

      id = R.id.iv_guidence;
      ImageView ivGuidence = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidence == null) {
        break missingId;
      }

      id = R.id.rv_1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv_2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, addDevice1, addDevice2, allPower,
          appInfo, devicesIv, devicesLl, emptyLl, emptyTv, groupsIv, groupsLl, guidenceLl,
          binding_include1, ivGuidence, rv1, rv2);
    }
    // For example, if rv_2 is the only missing view, every earlier lookup succeeds, id equals
    // R.id.rv_2 when the block exits, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

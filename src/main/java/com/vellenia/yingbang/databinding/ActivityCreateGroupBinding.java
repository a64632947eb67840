/*
 * Inflates or binds the activity_create_group layout and keeps its root LinearLayout and six child
 * views: four TextViews, an ImageView and a RecyclerView. bind checks each id in turn and returns
 * an instance only when none is missing. Otherwise it throws a NullPointerException naming the
 * first absent id.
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
 * Holds the views of R.layout.activity_create_group. All fields are non-null once constructed.
 */
public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allSelectTv;

  @NonNull
  public final TextView confirmConfig;

  @NonNull
  public final ImageView createGroupBack;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView selectedNum;

  /**
   * Private so that instances exist only through bind, which has already checked every argument
   * for null.
   */
  private ActivityCreateGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView allSelectTv, @NonNull TextView confirmConfig, @NonNull ImageView createGroupBack, @NonNull TextView groupName, @NonNull RecyclerView rv, @NonNull TextView selectedNum) {
    this.rootView = rootView;
    this.allSelectTv = allSelectTv;
    this.confirmConfig = confirmConfig;
    this.createGroupBack = createGroupBack;
    this.groupName = groupName;
    this.rv = rv;
    this.selectedNum = selectedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params. The separate
    // addView does the attaching, which is why parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, that is the first id not found.
    int id;
    missingId: {
      id = R.id.all_select_tv;
      // findChildViewById returns its result as whatever view type the variable declares. A view
      // with this id but another class throws ClassCastException here instead of breaking.
      TextView allSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (allSelectTv == null) {
        break missingId;
      }

      id = R.id.confirm_config;
      TextView confirmConfig = ViewBindings.findChildViewById(rootView, id);
      if (confirmConfig == null) {
        break missingId;
      }

      id = R.id.create_group_back;
      ImageView createGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (createGroupBack == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.selected_num;
      TextView selectedNum = ViewBindings.findChildViewById(rootView, id);
      if (selectedNum == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout. Any other root class throws
      // ClassCastException.
      return new ActivityCreateGroupBinding((LinearLayout) rootView, allSelectTv, confirmConfig, createGroupBack, groupName, rv, selectedNum);
    }
    // The resource name, not the raw number, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

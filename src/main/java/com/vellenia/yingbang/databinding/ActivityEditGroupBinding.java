/*
 * Inflates or binds the activity_edit_group layout and holds its root LinearLayout with five child
 * views: three TextViews, an ImageView and a RecyclerView. bind resolves them by id one after
 * another and throws a NullPointerException naming the first id it cannot find, so no partly
 * filled instance is ever returned.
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
 * Holds the views of R.layout.activity_edit_group. All fields are non-null once constructed.
 */
public final class ActivityEditGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDevice;

  @NonNull
  public final ImageView editGroupBack;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView removeDevice;

  @NonNull
  public final RecyclerView rv;

  /**
   * Reached only from bind, once all five lookups have returned a view.
   */
  private ActivityEditGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView addDevice, @NonNull ImageView editGroupBack, @NonNull TextView groupName, @NonNull TextView removeDevice, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.editGroupBack = editGroupBack;
    this.groupName = groupName;
    this.removeDevice = removeDevice;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout every time, because the field is final and the view tree is
    // never swapped.
    return rootView;
  }

  @NonNull
  public static ActivityEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation. The explicit addView does that, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // add_device is checked first, so if it is missing the exception names it no matter what
      // else is absent.
      id = R.id.add_device;
      TextView addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.edit_group_back;
      ImageView editGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (editGroupBack == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.remove_device;
      TextView removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivityEditGroupBinding((LinearLayout) rootView, addDevice, editGroupBack, groupName, removeDevice, rv);
    }
    // Only a break from the block above reaches here, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

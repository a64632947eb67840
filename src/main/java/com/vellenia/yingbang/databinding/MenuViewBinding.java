/*
 * View binding for the menu layout, whose root is a LinearLayout. inflate builds the view tree,
 * and bind checks that control_iv, control_ll and manager_iv exist before wrapping them together
 * with the root.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

/**
 * Holds the views of R.layout.menu_view. All fields are non-null once constructed.
 */
public final class MenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView controlIv;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final ImageView managerIv;

  private MenuViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView controlIv, @NonNull LinearLayout controlLl, @NonNull ImageView managerIv) {
    this.rootView = rootView;
    this.controlIv = controlIv;
    this.controlLl = controlLl;
    this.managerIv = managerIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets its layout params apply to the root; attach stays false so inflate
    // returns the menu root, not the parent.
    View root = inflater.inflate(R.layout.menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw below, with id still holding the id that
    // was being looked up.
    missingId: {
      id = R.id.control_iv;
      ImageView controlIv = ViewBindings.findChildViewById(rootView, id);
      if (controlIv == null) {
        break missingId;
      }

      id = R.id.control_ll;
      LinearLayout controlLl = ViewBindings.findChildViewById(rootView, id);
      if (controlLl == null) {
        break missingId;
      }

      id = R.id.manager_iv;
      ImageView managerIv = ViewBindings.findChildViewById(rootView, id);
      if (managerIv == null) {
        break missingId;
      }

      return new MenuViewBinding((LinearLayout) rootView, controlIv, controlLl, managerIv);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

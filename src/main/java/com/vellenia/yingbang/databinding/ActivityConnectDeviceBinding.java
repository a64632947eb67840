/*
 * Binds the views of the connect-device layout in one pass. inflate builds the layout and hands
 * its root to bind, which finds five child views by id and keeps them, with the root, in final
 * fields. If a view is missing, bind stops at once and throws an error naming that view's
 * resource.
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
 * Holds the views of R.layout.activity_connect_device. All fields are non-null once constructed.
 */
public final class ActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addTipsLl;

  @NonNull
  public final TextView connect;

  @NonNull
  public final ImageView connectDeviceBack;

  @NonNull
  public final TextView renewList;

  @NonNull
  public final RecyclerView rv;

  private ActivityConnectDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addTipsLl, @NonNull TextView connect, @NonNull ImageView connectDeviceBack, @NonNull TextView renewList, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.addTipsLl = addTipsLl;
    this.connect = connect;
    this.connectDeviceBack = connectDeviceBack;
    this.renewList = renewList;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * view itself.
   */
  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root can be returned; it is added to parent by
    // hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step stores its id before searching, so break missingId leaves the id
    // of the first missing view for the error message.
    missingId: {
      id = R.id.add_tips_ll;
      LinearLayout addTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (addTipsLl == null) {
        break missingId;
      }

      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect_device_back;
      ImageView connectDeviceBack = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceBack == null) {
        break missingId;
      }

      id = R.id.renew_list;
      TextView renewList = ViewBindings.findChildViewById(rootView, id);
      if (renewList == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityConnectDeviceBinding((LinearLayout) rootView, addTipsLl, connect, connectDeviceBack, renewList, rv);
    }
    // Reached only through a break; the message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

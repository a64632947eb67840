/*
 * Wraps R.layout.adapter_add_device, a LinearLayout with two TextViews and two ImageViews. A
 * caller either inflates it through inflate or binds an existing view. Either way, bind finds the
 * four children by ID and fails with a NullPointerException naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

public final class AdapterAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceName;

  @NonNull
  public final ImageView addDeviceSelect;

  @NonNull
  public final TextView addDeviceType;

  @NonNull
  public final ImageView image;

  private AdapterAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceName, @NonNull ImageView addDeviceSelect,
      @NonNull TextView addDeviceType, @NonNull ImageView image) {
    this.rootView = rootView;
    this.addDeviceName = addDeviceName;
    this.addDeviceSelect = addDeviceSelect;
    this.addDeviceType = addDeviceType;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned without layout params built by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from the parent's type.
    // Attachment is left to the addView call below, which needs parent non-null.
    View root = inflater.inflate(R.layout.adapter_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order add_device_name, add_device_select, add_device_type, image; the
    // first one that returns null decides the ID in the message.
    missingId: {
      id = R.id.add_device_name;
      TextView addDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceName == null) {
        break missingId;
      }

      id = R.id.add_device_select;
      ImageView addDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceSelect == null) {
        break missingId;
      }

      id = R.id.add_device_type;
      TextView addDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceType == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found.
      return new AdapterAddDeviceBinding((LinearLayout) rootView, addDeviceName, addDeviceSelect,
          addDeviceType, image);
    }
    // For example, if only image is missing, the three earlier lookups pass, id is R.id.image, and
    // getResourceName turns it into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

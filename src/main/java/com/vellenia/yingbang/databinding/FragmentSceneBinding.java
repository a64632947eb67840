/*
 * Keeps typed references to the seven child views of the fragment_scene layout and its
 * RelativeLayout root. inflate creates the view tree and passes its root to bind; bind also
 * accepts a tree that is already inflated. bind searches for each id in order and builds an
 * instance only when all seven are found, so no public field is null. Otherwise it throws a
 * NullPointerException that names the first missing id.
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

/**
 * The constructor is private, so every instance comes from bind, and each field refers to a view
 * under getRoot.
 */
public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addSceneTv;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView sceneDevicePower;

  @NonNull
  public final ImageView sceneDevicePower1;

  private FragmentSceneBinding(@NonNull RelativeLayout rootView, @NonNull TextView addSceneTv,
      @NonNull LinearLayout contentLl, @NonNull LinearLayout emptyLl,
      @NonNull RelativeLayout rlNoClick, @NonNull RecyclerView rv,
      @NonNull ImageView sceneDevicePower, @NonNull ImageView sceneDevicePower1) {
    this.rootView = rootView;
    this.addSceneTv = addSceneTv;
    this.contentLl = contentLl;
    this.emptyLl = emptyLl;
    this.rlNoClick = rlNoClick;
    this.rv = rv;
    this.sceneDevicePower = sceneDevicePower;
    this.sceneDevicePower1 = sceneDevicePower1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, since attachToRoot is false. When attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first view not found, and
    // control skips the return to reach the throw. Only the children of rootView are searched.
    missingId: {
      id = R.id.add_scene_tv;
      TextView addSceneTv = ViewBindings.findChildViewById(rootView, id);
      if (addSceneTv == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.rl_no_click;
      RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
      if (rlNoClick == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scene_device_power;
      ImageView sceneDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (sceneDevicePower == null) {
        break missingId;
      }

      id = R.id.scene_device_power1;
      ImageView sceneDevicePower1 = ViewBindings.findChildViewById(rootView, id);
      if (sceneDevicePower1 == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; a view of another class fails
      // here with ClassCastException.
      return new FragmentSceneBinding((RelativeLayout) rootView, addSceneTv, contentLl, emptyLl,
          rlNoClick, rv, sceneDevicePower, sceneDevicePower1);
    }
    // Example: if add_scene_tv and content_ll are found but empty_ll is not, id equals
    // R.id.empty_ll and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

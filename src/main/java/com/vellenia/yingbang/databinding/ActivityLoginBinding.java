/*
 * Wraps the login layout, R.layout.activity_login, as a LinearLayout root plus eight typed child
 * views held in final public fields. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated view straight to bind.
 * bind looks up every child by ID in a fixed order and returns a binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first ID it could not find. Once built,
 * the binding keeps its views and never looks them up again.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same object as main; kept separately so getRoot can return it with the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final ImageView yingsizhengceAndYonghuxieyiImage;

  @NonNull
  public final LinearLayout yingsizhengceAndYonghuxieyiLayout;

  @NonNull
  public final TextView yingsizhengceAndYonghuxieyiText;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forgotPasswordText, @NonNull TextView loginButton,
      @NonNull LinearLayout main, @NonNull EditText passwordEditText,
      @NonNull LinearLayout registerLayout, @NonNull EditText usernameEditText,
      @NonNull ImageView yingsizhengceAndYonghuxieyiImage,
      @NonNull LinearLayout yingsizhengceAndYonghuxieyiLayout,
      @NonNull TextView yingsizhengceAndYonghuxieyiText) {
    this.rootView = rootView;
    this.forgotPasswordText = forgotPasswordText;
    this.loginButton = loginButton;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.registerLayout = registerLayout;
    this.usernameEditText = usernameEditText;
    this.yingsizhengceAndYonghuxieyiImage = yingsizhengceAndYonghuxieyiImage;
    this.yingsizhengceAndYonghuxieyiLayout = yingsizhengceAndYonghuxieyiLayout;
    this.yingsizhengceAndYonghuxieyiText = yingsizhengceAndYonghuxieyiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, so the value
    // handed to bind is the inflated layout itself and not the parent. Passing parent still lets
    // the root build layout params from its own width and height attributes.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup fails and the block is left, it still
      // holds the ID that was missing.
      id = R.id.forgot_password_text;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // main has no lookup because it is the root view itself; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.register_layout;
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_image;
      ImageView yingsizhengceAndYonghuxieyiImage = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiImage == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_layout;
      LinearLayout yingsizhengceAndYonghuxieyiLayout = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiLayout == null) {
        break missingId;
      }

      id = R.id.yingsizhengce_and_yonghuxieyi_text;
      TextView yingsizhengceAndYonghuxieyiText = ViewBindings.findChildViewById(rootView, id);
      if (yingsizhengceAndYonghuxieyiText == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, forgotPasswordText, loginButton,
          main, passwordEditText, registerLayout, usernameEditText, yingsizhengceAndYonghuxieyiImage,
          yingsizhengceAndYonghuxieyiLayout, yingsizhengceAndYonghuxieyiText);
    }
    // Reached only through a break. For example, if login_button is absent, id still equals
    // R.id.login_button here, and the message ends with that resource's full name, including
    // id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the activity_forget layout, whose root is a ConstraintLayout, and holds six
 * child views: three EditTexts, two TextViews and an ImageView. Callers reach these views through
 * the fields after one call to inflate or bind. That call fails with a NullPointerException naming
 * the first id the layout lacks.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

/**
 * Holds the views of R.layout.activity_forget. All fields are non-null once constructed.
 */
public final class ActivityForgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView resetBtn;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Used only by bind, after every one of the six lookups has succeeded.
   */
  private ActivityForgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv, @NonNull EditText codeEditText, @NonNull EditText passwordEditText, @NonNull TextView resetBtn, @NonNull TextView sendCodeText, @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.codeEditText = codeEditText;
    this.passwordEditText = passwordEditText;
    this.resetBtn = resetBtn;
    this.sendCodeText = sendCodeText;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate. The caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so a break leaves it on the failed one.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      // The assignment enforces the EditText type. A view with this id of another class throws
      // ClassCastException rather than reaching the break.
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.send_code_text;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a ConstraintLayout.
      return new ActivityForgetBinding((ConstraintLayout) rootView, backIv, codeEditText, passwordEditText, resetBtn, sendCodeText, usernameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

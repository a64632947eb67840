/*
 * Wraps the registration layout, R.layout.activity_reg, whose root is a ConstraintLayout. It holds
 * username, password and code fields, the regBtn and sendCodeText text views, a back image and a
 * group of yingsizhengceAndYonghuxieyi views. The inflate methods and direct callers all reach
 * bind, which looks up the child views by ID one after another and builds the binding only if each
 * is present. The first missing ID ends the search and is reported by name in a
 * NullPointerException. main and the private root field are the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

public final class ActivityRegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText codeEditText;

  /**
   * Not looked up: bind stores the root view itself here, so main is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView regBtn;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final ImageView yingsizhengceAndYonghuxieyiImage;

  @NonNull
  public final LinearLayout yingsizhengceAndYonghuxieyiLayout;

  @NonNull
  public final TextView yingsizhengceAndYonghuxieyiText;

  private ActivityRegBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText codeEditText, @NonNull ConstraintLayout main,
      @NonNull EditText passwordEditText, @NonNull TextView regBtn,
      @NonNull TextView sendCodeText, @NonNull EditText usernameEditText,
      @NonNull ImageView yingsizhengceAndYonghuxieyiImage,
      @NonNull LinearLayout yingsizhengceAndYonghuxieyiLayout,
      @NonNull TextView yingsizhengceAndYonghuxieyiText) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.codeEditText = codeEditText;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.regBtn = regBtn;
    this.sendCodeText = sendCodeText;
    this.usernameEditText = usernameEditText;
    this.yingsizhengceAndYonghuxieyiImage = yingsizhengceAndYonghuxieyiImage;
    this.yingsizhengceAndYonghuxieyiLayout = yingsizhengceAndYonghuxieyiLayout;
    this.yingsizhengceAndYonghuxieyiText = yingsizhengceAndYonghuxieyiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params built by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Doing it afterwards with addView keeps the value handed to bind
    // as the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_reg, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the throw, with id naming the view that was not found.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      // Cast of the root itself; throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.reg_btn;
      TextView regBtn = ViewBindings.findChildViewById(rootView, id);
      if (regBtn == null) {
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

      return new ActivityRegBinding((ConstraintLayout) rootView, backIv, codeEditText, main,
          passwordEditText, regBtn, sendCodeText, usernameEditText, yingsizhengceAndYonghuxieyiImage,
          yingsizhengceAndYonghuxieyiLayout, yingsizhengceAndYonghuxieyiText);
    }
    // For example, with send_code_text missing but back_iv, code_edit_text, password_edit_text and
    // reg_btn present, id equals R.id.send_code_text here and the message carries that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

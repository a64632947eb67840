/*
 * Wraps R.layout.activity_privacy with a LinearLayout root. The inflate methods inflate the layout
 * and pass the result to bind. bind finds the three child views by ID in order and throws a
 * NullPointerException naming the first one it cannot find.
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

import com.vellenia.ui.SjtyWebView;
import com.vellenia.yingbang.R;

/**
 * Holds the back image, title and SjtyWebView of R.layout.activity_privacy. All fields are
 * non-null after construction.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView createGroupBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SjtyWebView webView;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView createGroupBack, @NonNull TextView tvTitle, @NonNull SjtyWebView webView) {
    this.rootView = rootView;
    this.createGroupBack = createGroupBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view passed to bind is the layout's own LinearLayout.
    // When attachToParent is true, the root is added to parent by hand, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which ID is reported when several are missing:
    // create_group_back first, then tv_title, then web_view.
    missingId: {
      id = R.id.create_group_back;
      ImageView createGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (createGroupBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The lookup result is cast to SjtyWebView on assignment, so a view of another type with
      // this ID causes a ClassCastException.
      SjtyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new ActivityPrivacyBinding((LinearLayout) rootView, createGroupBack, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

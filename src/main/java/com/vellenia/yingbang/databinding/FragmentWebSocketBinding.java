/*
 * Keeps typed references to the four child views of the fragment_web_socket layout under its
 * LinearLayout root. inflate creates the tree and passes its root to bind, which searches for each
 * id in turn. An instance is built only if all four are found; otherwise the first missing id is
 * reported in a NullPointerException.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;

/**
 * The constructor is private, so every instance comes from bind and no field is null.
 */
public final class FragmentWebSocketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText keyText;

  @NonNull
  public final TextView pairaConn;

  @NonNull
  public final TextView pairaGetKey;

  @NonNull
  public final TextView pairbConn;

  private FragmentWebSocketBinding(@NonNull LinearLayout rootView, @NonNull EditText keyText,
      @NonNull TextView pairaConn, @NonNull TextView pairaGetKey, @NonNull TextView pairbConn) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.pairaConn = pairaConn;
    this.pairaGetKey = pairaGetKey;
    this.pairbConn = pairbConn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, since attachToRoot is false. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_web_socket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebSocketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing id; for
    // example, if paira_conn is absent, the message names paira_conn. The views found are cast to
    // their declared types, so a view of another class fails with ClassCastException.
    missingId: {
      id = R.id.key_text;
      EditText keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.paira_conn;
      TextView pairaConn = ViewBindings.findChildViewById(rootView, id);
      if (pairaConn == null) {
        break missingId;
      }

      id = R.id.paira_getKey;
      TextView pairaGetKey = ViewBindings.findChildViewById(rootView, id);
      if (pairaGetKey == null) {
        break missingId;
      }

      id = R.id.pairb_conn;
      TextView pairbConn = ViewBindings.findChildViewById(rootView, id);
      if (pairbConn == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout, and the root is never searched by
      // id.
      return new FragmentWebSocketBinding((LinearLayout) rootView, keyText, pairaConn, pairaGetKey,
          pairbConn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

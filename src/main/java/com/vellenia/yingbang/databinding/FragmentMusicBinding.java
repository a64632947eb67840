/*
 * View binding for the music fragment's layout. Either inflate overload inflates the layout and
 * passes its root to bind, which finds each required child by id and wraps them, or throws naming
 * the first id it could not find. The fields are filled once in the constructor and never change
 * after that.
 */
package com.vellenia.yingbang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.widgets.SoundLineView;

/**
 * Holds the views of R.layout.fragment_music. All fields are non-null once constructed.
 */
public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RelativeLayout rlNoClick;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SoundLineView soundLine;

  private FragmentMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playIv, @NonNull RelativeLayout rlNoClick, @NonNull RecyclerView rv, @NonNull SoundLineView soundLine) {
    this.rootView = rootView;
    this.playIv = playIv;
    this.rlNoClick = rlNoClick;
    this.rv = rv;
    this.soundLine = soundLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // caller sets them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in every case, so the returned View is the layout's own root rather than the
    // parent; attaching is done by addView just after.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing. The checks
    // run in field order and stop at the first missing view.
    missingId: {
      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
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

      id = R.id.sound_line;
      SoundLineView soundLine = ViewBindings.findChildViewById(rootView, id);
      if (soundLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type throws
      // ClassCastException here.
      return new FragmentMusicBinding((RelativeLayout) rootView, playIv, rlNoClick, rv, soundLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

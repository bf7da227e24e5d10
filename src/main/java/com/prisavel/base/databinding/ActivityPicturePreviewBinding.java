/*
 * Binds the activity_picture_preview layout, exposing a TextView named viewGroup and a ViewPager
 * under a RelativeLayout root. inflate builds a detached tree, adds it to parent when asked, and
 * then calls bind. bind resolves both ids, and the constructor runs only once both are found, so
 * every public field is non-null.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prisavel.base.R;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewGroup;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPicturePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewGroup, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewGroup = viewGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The view with id viewGroup is cast to TextView, so a different widget type under that id
      // throws ClassCastException.
      id = R.id.viewGroup;
      TextView viewGroup = (TextView) rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match the return type of getRoot.
      return new ActivityPicturePreviewBinding((RelativeLayout) rootView, viewGroup, viewPager);
    }
    // Reached only by a break. id names the first lookup that failed, checked in the order
    // viewGroup, then viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_depart_filter layout, a LinearLayout root holding an AppBarWidget and a
 * ViewPager2, to typed fields. The inflate overloads create the tree and hand its root to bind.
 * bind looks up both children and builds the binding only if neither is missing.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.ui.widget.AppBarWidget;
import com.velmerex.other.R;

import prisavel.viewpager2.widget.ViewPager2;

public final class PopupDepartFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarWidget vAppBarWidget;

  @NonNull
  public final ViewPager2 vVpContent;

  private PopupDepartFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarWidget vAppBarWidget, @NonNull ViewPager2 vVpContent) {
    this.rootView = rootView;
    this.vAppBarWidget = vAppBarWidget;
    this.vVpContent = vVpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDepartFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDepartFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as the layout root even when parent is given, so
    // bind searches the right tree; parent only supplies layout params.
    View root = inflater.inflate(R.layout.popup_depart_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDepartFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing vAppBarWidget is reported before vVpContent is looked up, because the block breaks
    // at the first null.
    missingId: {
      id = R.id.vAppBarWidget;
      AppBarWidget vAppBarWidget = (AppBarWidget) rootView.findViewById(id);
      if (vAppBarWidget == null) {
        break missingId;
      }

      id = R.id.vVpContent;
      ViewPager2 vVpContent = (ViewPager2) rootView.findViewById(id);
      if (vVpContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new PopupDepartFilterBinding((LinearLayout) rootView, vAppBarWidget, vVpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

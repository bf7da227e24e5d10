/*
 * Binds the widget_common_tab layout: a RelativeLayout root with a SuperTextView (mTvNumber), a
 * ShapeView (vRead), a TextView (vTvCopy) and a ColorTransitionPagerTitleView (vTvTitle), all
 * found by id. Callers get it through inflate, which builds the views and then calls bind, or
 * through bind on a view already in place. bind checks the four ids in field order and builds the
 * binding only when all are present.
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

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.view.ShapeView;
import com.prisavel.base.widget.textview.SuperTextView;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public final class WidgetCommonTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SuperTextView mTvNumber;

  @NonNull
  public final ShapeView vRead;

  @NonNull
  public final TextView vTvCopy;

  @NonNull
  public final ColorTransitionPagerTitleView vTvTitle;

  private WidgetCommonTabBinding(@NonNull RelativeLayout rootView,
      @NonNull SuperTextView mTvNumber, @NonNull ShapeView vRead, @NonNull TextView vTvCopy,
      @NonNull ColorTransitionPagerTitleView vTvTitle) {
    this.rootView = rootView;
    this.mTvNumber = mTvNumber;
    this.vRead = vRead;
    this.vTvCopy = vTvCopy;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCommonTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to addView so bind works on
    // the inflated root. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_common_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommonTabBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // mTvNumber is the first id checked, so if several views are absent, the error names this
      // one.
      id = R.id.mTvNumber;
      SuperTextView mTvNumber = rootView.findViewById(id);
      if (mTvNumber == null) {
        break missingId;
      }

      id = R.id.vRead;
      ShapeView vRead = rootView.findViewById(id);
      if (vRead == null) {
        break missingId;
      }

      id = R.id.vTvCopy;
      TextView vTvCopy = rootView.findViewById(id);
      if (vTvCopy == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      // The view under vTvTitle must be a ColorTransitionPagerTitleView, and another type with
      // that id throws ClassCastException here.
      ColorTransitionPagerTitleView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      return new WidgetCommonTabBinding((RelativeLayout) rootView, mTvNumber, vRead, vTvCopy,
          vTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the act_pressure_main layout in a holder exposing its vIndicator, a LineMagicIndicator,
 * and vVpDetail, an androidx ViewPager. bind resolves both children by ID, indicator first, and
 * throws naming the first one absent. The inflate overloads only produce the root view and
 * delegate to bind.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velmerex.other.R;

import briverel.common.widget.smarttab.LineMagicIndicator;

public final class ActPressureMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineMagicIndicator vIndicator;

  @NonNull
  public final ViewPager vVpDetail;

  private ActPressureMainBinding(@NonNull LinearLayout rootView,
      @NonNull LineMagicIndicator vIndicator, @NonNull ViewPager vVpDetail) {
    this.rootView = rootView;
    this.vIndicator = vIndicator;
    this.vVpDetail = vVpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPressureMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPressureMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only; attaching waits for the check below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_pressure_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPressureMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If vIndicator is absent, the pager is never looked up and the message names vIndicator.
      id = R.id.vIndicator;
      LineMagicIndicator vIndicator = rootView.findViewById(id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vVpDetail;
      ViewPager vVpDetail = rootView.findViewById(id);
      if (vVpDetail == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ActPressureMainBinding((LinearLayout) rootView, vIndicator, vVpDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the thirteen views of the fra_smart_pressure_offline layout as non-null fields: six
 * ItemTextWidgets, two recycler views, three TextViews and two linear layouts, under a
 * ConsecutiveScrollerLayout root. inflate(inflater) delegates to the three-argument form with no
 * parent. That form inflates without attaching, adds the root itself when attachToParent is set,
 * then calls bind. bind can also be used alone on a view inflated elsewhere; it checks the ids one
 * by one and throws on the first one not found, so callers get either a complete binding or an
 * exception.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.briverel.offline.R;

import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;
import briverel.common.widget.recyclerview.OptionItemRecyclerView;

public final class FraSmartPressureOfflineBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ItemTextWidget degradePressure;

  @NonNull
  public final ItemTextWidget deviceCode;

  @NonNull
  public final ItemTextWidget naturalPressure;

  @NonNull
  public final ItemTextWidget passPressureTest;

  @NonNull
  public final ItemTextWidget testPressure;

  @NonNull
  public final ItemTextWidget testTime;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final OptionItemRecyclerView vRvPass;

  @NonNull
  public final TextView vTvSTitle;

  @NonNull
  public final TextView vTvSTitle1;

  @NonNull
  public final TextView vTvTest;

  @NonNull
  public final LinearLayout vWidgetPass;

  @NonNull
  public final ShapeLinearLayout vWidgetTest;

  private FraSmartPressureOfflineBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemTextWidget degradePressure, @NonNull ItemTextWidget deviceCode,
      @NonNull ItemTextWidget naturalPressure, @NonNull ItemTextWidget passPressureTest,
      @NonNull ItemTextWidget testPressure, @NonNull ItemTextWidget testTime,
      @NonNull SuperRecyclerView vRvContent, @NonNull OptionItemRecyclerView vRvPass,
      @NonNull TextView vTvSTitle, @NonNull TextView vTvSTitle1, @NonNull TextView vTvTest,
      @NonNull LinearLayout vWidgetPass, @NonNull ShapeLinearLayout vWidgetTest) {
    this.rootView = rootView;
    this.degradePressure = degradePressure;
    this.deviceCode = deviceCode;
    this.naturalPressure = naturalPressure;
    this.passPressureTest = passPressureTest;
    this.testPressure = testPressure;
    this.testTime = testTime;
    this.vRvContent = vRvContent;
    this.vRvPass = vRvPass;
    this.vTvSTitle = vTvSTitle;
    this.vTvSTitle1 = vTvSTitle1;
    this.vTvTest = vTvTest;
    this.vWidgetPass = vWidgetPass;
    this.vWidgetTest = vWidgetTest;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraSmartPressureOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraSmartPressureOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching through addView afterwards keeps the
    // inflated root as the value passed to bind, which casts it.
    View root = inflater.inflate(R.layout.fra_smart_pressure_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraSmartPressureOfflineBinding bind(@NonNull View rootView) {
    // One variable is shared by all thirteen lookups; after a failed check it holds the id that
    // was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order starting at degradePressure, so when several views are
      // missing, only the first in this order is reported.
      id = R.id.degradePressure;
      ItemTextWidget degradePressure = rootView.findViewById(id);
      if (degradePressure == null) {
        break missingId;
      }

      id = R.id.deviceCode;
      ItemTextWidget deviceCode = rootView.findViewById(id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.naturalPressure;
      ItemTextWidget naturalPressure = rootView.findViewById(id);
      if (naturalPressure == null) {
        break missingId;
      }

      id = R.id.passPressureTest;
      ItemTextWidget passPressureTest = rootView.findViewById(id);
      if (passPressureTest == null) {
        break missingId;
      }

      id = R.id.testPressure;
      ItemTextWidget testPressure = rootView.findViewById(id);
      if (testPressure == null) {
        break missingId;
      }

      id = R.id.testTime;
      ItemTextWidget testTime = rootView.findViewById(id);
      if (testTime == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvPass;
      OptionItemRecyclerView vRvPass = rootView.findViewById(id);
      if (vRvPass == null) {
        break missingId;
      }

      id = R.id.vTvSTitle;
      TextView vTvSTitle = rootView.findViewById(id);
      if (vTvSTitle == null) {
        break missingId;
      }

      id = R.id.vTvSTitle1;
      TextView vTvSTitle1 = rootView.findViewById(id);
      if (vTvSTitle1 == null) {
        break missingId;
      }

      id = R.id.vTvTest;
      TextView vTvTest = rootView.findViewById(id);
      if (vTvTest == null) {
        break missingId;
      }

      id = R.id.vWidgetPass;
      LinearLayout vWidgetPass = rootView.findViewById(id);
      if (vWidgetPass == null) {
        break missingId;
      }

      id = R.id.vWidgetTest;
      ShapeLinearLayout vWidgetTest = rootView.findViewById(id);
      if (vWidgetTest == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned non-null; the root is cast to
      // ConsecutiveScrollerLayout, so a layout with another root type throws ClassCastException
      // here.
      return new FraSmartPressureOfflineBinding((ConsecutiveScrollerLayout) rootView,
          degradePressure, deviceCode, naturalPressure, passPressureTest, testPressure, testTime,
          vRvContent, vRvPass, vTvSTitle, vTvSTitle1, vTvTest, vWidgetPass, vWidgetTest);
    }
    // For example, a layout lacking vWidgetPass passes eleven checks and breaks with id set to
    // vWidgetPass, and the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

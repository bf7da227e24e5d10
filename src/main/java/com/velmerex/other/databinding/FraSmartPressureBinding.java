/*
 * Binds the fra_smart_pressure layout, whose root is a ConsecutiveScrollerLayout, to thirteen
 * typed child views: six ItemTextWidgets, two SuperRecyclerViews, three TextViews, a LinearLayout
 * and a ShapeLinearLayout. inflate builds the view tree unattached, optionally adds it to a
 * parent, and calls bind. bind resolves each id in a fixed order and constructs the binding only
 * when every one is found. The first absent id stops the lookups and becomes part of the thrown
 * exception's message, so a binding object always holds non-null references.
 */
package com.velmerex.other.databinding;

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
import com.velmerex.other.R;

import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraSmartPressureBinding implements ViewBinding {
  /**
   * The root is a ConsecutiveScrollerLayout rather than a plain layout, and getRoot returns it
   * with that type.
   */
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
  public final SuperRecyclerView vRvPass;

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

  /**
   * Private so that bind is the only path to an instance, which keeps every field non-null.
   */
  private FraSmartPressureBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemTextWidget degradePressure, @NonNull ItemTextWidget deviceCode,
      @NonNull ItemTextWidget naturalPressure, @NonNull ItemTextWidget passPressureTest,
      @NonNull ItemTextWidget testPressure, @NonNull ItemTextWidget testTime,
      @NonNull SuperRecyclerView vRvContent, @NonNull SuperRecyclerView vRvPass,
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
  public static FraSmartPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no parent-derived layout parameters and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraSmartPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, which is what
    // bind expects; parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.fra_smart_pressure, parent, false);
    // When this is true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers holding a view already inflated from this layout can bind it directly; findViewById
   * checks rootView and every descendant.
   */
  @NonNull
  public static FraSmartPressureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.degradePressure;
      // The declared local type sets the cast applied to findViewById's result, so an id bound to
      // another view class throws ClassCastException here.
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

      // In this layout vRvPass is a SuperRecyclerView, while the repressing binding types the same
      // id as OptionItemRecyclerView, so code shared between the two cannot assume one class.
      id = R.id.vRvPass;
      SuperRecyclerView vRvPass = rootView.findViewById(id);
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

      // Only reached after all thirteen lookups succeed; the root itself must be a
      // ConsecutiveScrollerLayout or this cast throws.
      return new FraSmartPressureBinding((ConsecutiveScrollerLayout) rootView, degradePressure,
          deviceCode, naturalPressure, passPressureTest, testPressure, testTime, vRvContent,
          vRvPass, vTvSTitle, vTvSTitle1, vTvTest, vWidgetPass, vWidgetTest);
    }
    // id holds the first id that was not found, for example R.id.testPressure if the four lookups
    // before it succeeded; getResourceName turns it into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message is that name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_pressure_end layout, whose root is a ShapeLinearLayout, to typed fields: five
 * ItemTextWidget rows, three ShapeTextView items and an inner ShapeLinearLayout. inflate builds
 * the tree, optionally adds it to a parent, and passes its root to bind. bind checks all nine
 * children in a fixed order. It either returns the binding or throws naming the first child it
 * could not find. getRoot returns that same root view.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

import briverel.common.widget.common.ItemTextWidget;

public final class PopupPressureEndBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ItemTextWidget degradePressure;

  @NonNull
  public final ItemTextWidget deviceCode;

  @NonNull
  public final ItemTextWidget naturalPressure;

  @NonNull
  public final ItemTextWidget testPressure;

  @NonNull
  public final ItemTextWidget testTime;

  @NonNull
  public final ShapeTextView vTvBhg;

  @NonNull
  public final ShapeTextView vTvHg;

  @NonNull
  public final ShapeTextView vTvOk;

  @NonNull
  public final ShapeLinearLayout vWidgetTest;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected null
   * for every argument.
   */
  private PopupPressureEndBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ItemTextWidget degradePressure, @NonNull ItemTextWidget deviceCode,
      @NonNull ItemTextWidget naturalPressure, @NonNull ItemTextWidget testPressure,
      @NonNull ItemTextWidget testTime, @NonNull ShapeTextView vTvBhg, @NonNull ShapeTextView vTvHg,
      @NonNull ShapeTextView vTvOk, @NonNull ShapeLinearLayout vWidgetTest) {
    this.rootView = rootView;
    this.degradePressure = degradePressure;
    this.deviceCode = deviceCode;
    this.naturalPressure = naturalPressure;
    this.testPressure = testPressure;
    this.testTime = testTime;
    this.vTvBhg = vTvBhg;
    this.vTvHg = vTvHg;
    this.vTvOk = vTvOk;
    this.vWidgetTest = vWidgetTest;
  }

  /**
   * getRoot is declared with the narrower ShapeLinearLayout return type, so callers get the shape
   * layout's own methods without a cast.
   */
  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPressureEndBinding inflate(@NonNull LayoutInflater inflater) {
    // This works the same as inflating with no parent: the root gets no layout params from a
    // parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPressureEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_pressure_end, parent, false);
    // The root is inflated detached and attached here, so callers that pass true still receive
    // this binding rather than the parent view. A null parent with true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPressureEndBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Trace: if deviceCode is absent, degradePressure passes, id becomes R.id.deviceCode, and the
    // break skips the remaining seven lookups. The code below then builds the message from that
    // id.
    missingId: {
      id = R.id.degradePressure;
      ItemTextWidget degradePressure = (ItemTextWidget) rootView.findViewById(id);
      if (degradePressure == null) {
        break missingId;
      }

      id = R.id.deviceCode;
      ItemTextWidget deviceCode = (ItemTextWidget) rootView.findViewById(id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.naturalPressure;
      ItemTextWidget naturalPressure = (ItemTextWidget) rootView.findViewById(id);
      if (naturalPressure == null) {
        break missingId;
      }

      id = R.id.testPressure;
      ItemTextWidget testPressure = (ItemTextWidget) rootView.findViewById(id);
      if (testPressure == null) {
        break missingId;
      }

      id = R.id.testTime;
      ItemTextWidget testTime = (ItemTextWidget) rootView.findViewById(id);
      if (testTime == null) {
        break missingId;
      }

      id = R.id.vTvBhg;
      ShapeTextView vTvBhg = (ShapeTextView) rootView.findViewById(id);
      if (vTvBhg == null) {
        break missingId;
      }

      id = R.id.vTvHg;
      ShapeTextView vTvHg = (ShapeTextView) rootView.findViewById(id);
      if (vTvHg == null) {
        break missingId;
      }

      id = R.id.vTvOk;
      ShapeTextView vTvOk = (ShapeTextView) rootView.findViewById(id);
      if (vTvOk == null) {
        break missingId;
      }

      id = R.id.vWidgetTest;
      ShapeLinearLayout vWidgetTest = (ShapeLinearLayout) rootView.findViewById(id);
      if (vWidgetTest == null) {
        break missingId;
      }

      // rootView is cast to ShapeLinearLayout; a layout whose root is another type throws
      // ClassCastException here, even when all nine children were found.
      return new PopupPressureEndBinding((ShapeLinearLayout) rootView, degradePressure, deviceCode,
          naturalPressure, testPressure, testTime, vTvBhg, vTvHg, vTvOk, vWidgetTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

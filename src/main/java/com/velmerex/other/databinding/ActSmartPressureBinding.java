/*
 * Holds typed references to the pressure selector and pressure testing widgets inside the
 * act_smart_pressure layout, whose root is a RelativeLayout. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up the two widgets by ID and throws if either is
 * absent, so a returned binding always has both.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;
import com.velmerex.other.widget.PressureSelectorWidget;
import com.velmerex.other.widget.PressureTestingWidget;

public final class ActSmartPressureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressureSelectorWidget vWidgetPressureSelector;

  @NonNull
  public final PressureTestingWidget vWidgetPressureTesting;

  private ActSmartPressureBinding(@NonNull RelativeLayout rootView,
      @NonNull PressureSelectorWidget vWidgetPressureSelector,
      @NonNull PressureTestingWidget vWidgetPressureTesting) {
    this.rootView = rootView;
    this.vWidgetPressureSelector = vWidgetPressureSelector;
    this.vWidgetPressureTesting = vWidgetPressureTesting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSmartPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSmartPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that inflate returns the layout root and not the parent;
    // attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.act_smart_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSmartPressureBinding bind(@NonNull View rootView) {
    int id;
    // The selector is checked before the testing widget, so if both are missing only the
    // selector's ID is reported.
    missingId: {
      id = R.id.vWidgetPressureSelector;
      PressureSelectorWidget vWidgetPressureSelector = rootView.findViewById(id);
      if (vWidgetPressureSelector == null) {
        break missingId;
      }

      id = R.id.vWidgetPressureTesting;
      PressureTestingWidget vWidgetPressureTesting = rootView.findViewById(id);
      if (vWidgetPressureTesting == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActSmartPressureBinding((RelativeLayout) rootView, vWidgetPressureSelector,
          vWidgetPressureTesting);
    }
    // id still holds the ID that failed, and it is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

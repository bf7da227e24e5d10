/*
 * Wraps the act_pressure_setting layout so callers reach its divider view and five InputWidget
 * fields through typed references instead of repeated lookups. Callers either inflate the layout
 * with one of the inflate overloads or pass an already inflated view to bind. Both paths end in
 * bind, which finds every child by ID and builds the holder only when all six are present. The
 * root and every field are final, so a binding never changes after it is built.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;

public final class ActPressureSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vLine;

  @NonNull
  public final InputWidget vWidgetD1;

  @NonNull
  public final InputWidget vWidgetD2;

  @NonNull
  public final InputWidget vWidgetK1;

  @NonNull
  public final InputWidget vWidgetT1;

  @NonNull
  public final InputWidget vWidgetT2;

  private ActPressureSettingBinding(@NonNull LinearLayout rootView, @NonNull View vLine,
      @NonNull InputWidget vWidgetD1, @NonNull InputWidget vWidgetD2,
      @NonNull InputWidget vWidgetK1, @NonNull InputWidget vWidgetT1,
      @NonNull InputWidget vWidgetT2) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.vWidgetD1 = vWidgetD1;
    this.vWidgetD2 = vWidgetD2;
    this.vWidgetK1 = vWidgetK1;
    this.vWidgetT1 = vWidgetT1;
    this.vWidgetT2 = vWidgetT2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPressureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPressureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent, when given, only supplies layout params, and attaching is done below
    // with addView.
    View root = inflater.inflate(R.layout.act_pressure_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPressureSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id set to the first
    // missing view. The checks run in field order, starting with vLine.
    missingId: {
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vWidgetD1;
      InputWidget vWidgetD1 = rootView.findViewById(id);
      if (vWidgetD1 == null) {
        break missingId;
      }

      id = R.id.vWidgetD2;
      InputWidget vWidgetD2 = rootView.findViewById(id);
      if (vWidgetD2 == null) {
        break missingId;
      }

      id = R.id.vWidgetK1;
      InputWidget vWidgetK1 = rootView.findViewById(id);
      if (vWidgetK1 == null) {
        break missingId;
      }

      id = R.id.vWidgetT1;
      InputWidget vWidgetT1 = rootView.findViewById(id);
      if (vWidgetT1 == null) {
        break missingId;
      }

      id = R.id.vWidgetT2;
      InputWidget vWidgetT2 = rootView.findViewById(id);
      if (vWidgetT2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with a ClassCastException
      // rather than the missing-view error.
      return new ActPressureSettingBinding((LinearLayout) rootView, vLine, vWidgetD1, vWidgetD2,
          vWidgetK1, vWidgetT1, vWidgetT2);
    }
    // getResourceName turns the numeric ID into its full package:id/name form, so a layout without
    // vWidgetK1 produces a message ending in id/vWidgetK1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

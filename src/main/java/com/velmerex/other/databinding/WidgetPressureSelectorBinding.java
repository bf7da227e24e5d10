/*
 * Binds the widget_pressure_selector layout, a LinearLayout root, to seven typed fields: a
 * ShapeRecyclerView, a LineTextView, two ShapeTextView items and three TextView items. Inflating
 * creates the tree and forwards its root to bind, which runs seven id lookups in field order. The
 * first lookup that returns null ends the search and becomes a NullPointerException naming that
 * id. Otherwise the private constructor stores every view, and getRoot returns the bound root.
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

import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

import briverel.common.widget.textview.LineTextView;

public final class WidgetPressureSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeRecyclerView vRvBase;

  @NonNull
  public final ShapeTextView vTvPlayer;

  @NonNull
  public final LineTextView vTvSelectorK1;

  @NonNull
  public final TextView vTvSetting;

  @NonNull
  public final ShapeTextView vTvStart;

  @NonNull
  public final TextView vTvT1;

  @NonNull
  public final TextView vTvT2;

  /**
   * Several parameters share a type (two ShapeTextView, three TextView), so the argument order in
   * bind's call is what keeps each view in its own field.
   */
  private WidgetPressureSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRecyclerView vRvBase, @NonNull ShapeTextView vTvPlayer,
      @NonNull LineTextView vTvSelectorK1, @NonNull TextView vTvSetting,
      @NonNull ShapeTextView vTvStart, @NonNull TextView vTvT1, @NonNull TextView vTvT2) {
    this.rootView = rootView;
    this.vRvBase = vRvBase;
    this.vTvPlayer = vTvPlayer;
    this.vTvSelectorK1 = vTvSelectorK1;
    this.vTvSetting = vTvSetting;
    this.vTvStart = vTvStart;
    this.vTvT1 = vTvT1;
    this.vTvT2 = vTvT2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPressureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPressureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so inflate returns the layout root itself, which bind needs as
    // its search root and getRoot returns.
    View root = inflater.inflate(R.layout.widget_pressure_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPressureSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById checks rootView itself as well as all its descendants, so a matching id
    // anywhere in the tree satisfies a lookup.
    missingId: {
      id = R.id.vRvBase;
      ShapeRecyclerView vRvBase = (ShapeRecyclerView) rootView.findViewById(id);
      if (vRvBase == null) {
        break missingId;
      }

      id = R.id.vTvPlayer;
      ShapeTextView vTvPlayer = (ShapeTextView) rootView.findViewById(id);
      if (vTvPlayer == null) {
        break missingId;
      }

      id = R.id.vTvSelectorK1;
      LineTextView vTvSelectorK1 = (LineTextView) rootView.findViewById(id);
      if (vTvSelectorK1 == null) {
        break missingId;
      }

      id = R.id.vTvSetting;
      TextView vTvSetting = (TextView) rootView.findViewById(id);
      if (vTvSetting == null) {
        break missingId;
      }

      id = R.id.vTvStart;
      ShapeTextView vTvStart = (ShapeTextView) rootView.findViewById(id);
      if (vTvStart == null) {
        break missingId;
      }

      id = R.id.vTvT1;
      TextView vTvT1 = (TextView) rootView.findViewById(id);
      if (vTvT1 == null) {
        break missingId;
      }

      id = R.id.vTvT2;
      TextView vTvT2 = (TextView) rootView.findViewById(id);
      if (vTvT2 == null) {
        break missingId;
      }

      return new WidgetPressureSelectorBinding((LinearLayout) rootView, vRvBase, vTvPlayer,
          vTvSelectorK1, vTvSetting, vTvStart, vTvT1, vTvT2);
    }
    // For a missing vTvStart, the message reads "Missing required view with ID: " followed by a
    // name of the form package:id/vTvStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

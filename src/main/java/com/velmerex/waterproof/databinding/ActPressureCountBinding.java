/*
 * Wraps the act_pressure_count layout, whose root is a LinearLayout, and exposes four child views:
 * a LineChart from the MPAndroidChart library, a SuperRecyclerView, a ShapeRecyclerView and a
 * DateIntervalLayout. inflate builds the layout and passes its root to bind. bind looks up each
 * child in turn and builds the object only when none are missing, so all four fields are non-null
 * once an instance exists.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.DateIntervalLayout;

public final class ActPressureCountBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind makes a LinearLayout root a requirement.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart vChart;

  /**
   * vRvStatusTotal and vRvTotalYwc are separate lists of different types, each found by its own
   * id.
   */
  @NonNull
  public final SuperRecyclerView vRvStatusTotal;

  @NonNull
  public final ShapeRecyclerView vRvTotalYwc;

  @NonNull
  public final DateIntervalLayout vWidgetSyqk;

  /**
   * Private so that construction goes through bind and its null checks.
   */
  private ActPressureCountBinding(@NonNull LinearLayout rootView, @NonNull LineChart vChart,
      @NonNull SuperRecyclerView vRvStatusTotal, @NonNull ShapeRecyclerView vRvTotalYwc,
      @NonNull DateIntervalLayout vWidgetSyqk) {
    this.rootView = rootView;
    this.vChart = vChart;
    this.vRvStatusTotal = vRvStatusTotal;
    this.vRvTotalYwc = vRvTotalYwc;
    this.vWidgetSyqk = vWidgetSyqk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPressureCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPressureCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from it without
    // adding the view; addView below does the attaching and so needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.act_pressure_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPressureCountBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.vChart;
      LineChart vChart = rootView.findViewById(id);
      if (vChart == null) {
        break missingId;
      }

      id = R.id.vRvStatusTotal;
      SuperRecyclerView vRvStatusTotal = rootView.findViewById(id);
      if (vRvStatusTotal == null) {
        break missingId;
      }

      id = R.id.vRvTotalYwc;
      ShapeRecyclerView vRvTotalYwc = rootView.findViewById(id);
      if (vRvTotalYwc == null) {
        break missingId;
      }

      id = R.id.vWidgetSyqk;
      DateIntervalLayout vWidgetSyqk = rootView.findViewById(id);
      if (vWidgetSyqk == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, from vChart to vWidgetSyqk.
      return new ActPressureCountBinding((LinearLayout) rootView, vChart, vRvStatusTotal,
          vRvTotalYwc, vWidgetSyqk);
    }
    // id still holds the id that was not found, so the exception names the first missing child; if
    // vChart is absent, no further lookups run and the message names R.id.vChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

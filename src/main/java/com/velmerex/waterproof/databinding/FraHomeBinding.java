/*
 * Binds the fra_home layout: a RelativeLayout root with a SuperRecyclerView, a StatusBarView, a
 * LinearLayout bar and a ShapeLinearLayout, all required. Both inflate overloads end in bind. bind
 * resolves the four ids in declaration order, stops at the first absent one and throws with its
 * resource name. Otherwise it returns a binding whose fields never change afterwards.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.ui.widget.StatusBarView;
import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.waterproof.R;

public final class FraHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are final and filled once in the private constructor, so a binding reflects the views
   * present at bind time. Views added or replaced later are not picked up.
   */
  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final StatusBarView vStatusbarViewTop;

  @NonNull
  public final LinearLayout vWidgetBar;

  @NonNull
  public final ShapeLinearLayout vWidgetScan;

  private FraHomeBinding(@NonNull RelativeLayout rootView, @NonNull SuperRecyclerView vRvContent,
      @NonNull StatusBarView vStatusbarViewTop, @NonNull LinearLayout vWidgetBar,
      @NonNull ShapeLinearLayout vWidgetScan) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
    this.vStatusbarViewTop = vStatusbarViewTop;
    this.vWidgetBar = vWidgetBar;
    this.vWidgetScan = vWidgetScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in the inflater call, so the returned View is the fra_home root
    // itself, which bind needs to cast to RelativeLayout. With attach true, the inflater would
    // return parent instead.
    View root = inflater.inflate(R.layout.fra_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vStatusbarViewTop;
      StatusBarView vStatusbarViewTop = rootView.findViewById(id);
      if (vStatusbarViewTop == null) {
        break missingId;
      }

      id = R.id.vWidgetBar;
      LinearLayout vWidgetBar = rootView.findViewById(id);
      if (vWidgetBar == null) {
        break missingId;
      }

      id = R.id.vWidgetScan;
      ShapeLinearLayout vWidgetScan = rootView.findViewById(id);
      if (vWidgetScan == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four lookups
      // succeeded.
      return new FraHomeBinding((RelativeLayout) rootView, vRvContent, vStatusbarViewTop,
          vWidgetBar, vWidgetScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fra_water_points layout to typed final fields, so callers reach them
 * without repeated lookups. The inflate overloads inflate that layout and hand its root to bind.
 * bind looks up each required child by ID, fails on the first one absent, and builds the binding
 * through the private constructor. The root frame is returned by getRoot and is also exposed as
 * vRefresh.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.briverel.points.R;

import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;
import briverel.common.widget.ptr.PtrHTFrameLayout;

public final class FraWaterPointsBinding implements ViewBinding {
  /**
   * Holds the same object as vRefresh, because bind passes the root for both.
   */
  @NonNull
  private final PtrHTFrameLayout rootView;

  @NonNull
  public final ConsecutiveScrollerLayout vConsecutive;

  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final ShapeTextView vTvCount;

  @NonNull
  public final TextView vTvPrompt;

  @NonNull
  public final ShapeLinearLayout vWidgetJfDetail;

  @NonNull
  public final LinearLayout vWidgetPrompt;

  @NonNull
  public final LinearLayout vWidgetTop;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FraWaterPointsBinding(@NonNull PtrHTFrameLayout rootView,
      @NonNull ConsecutiveScrollerLayout vConsecutive, @NonNull PtrHTFrameLayout vRefresh,
      @NonNull RecyclerView vRvContent, @NonNull ShapeTextView vTvCount,
      @NonNull TextView vTvPrompt, @NonNull ShapeLinearLayout vWidgetJfDetail,
      @NonNull LinearLayout vWidgetPrompt, @NonNull LinearLayout vWidgetTop, @NonNull View view) {
    this.rootView = rootView;
    this.vConsecutive = vConsecutive;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
    this.vTvCount = vTvCount;
    this.vTvPrompt = vTvPrompt;
    this.vWidgetJfDetail = vWidgetJfDetail;
    this.vWidgetPrompt = vWidgetPrompt;
    this.vWidgetTop = vWidgetTop;
    this.view = view;
  }

  @Override
  @NonNull
  public PtrHTFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraWaterPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraWaterPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, because with true it would return the
    // parent instead of the layout root. Attaching is done below by addView, so root is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.fra_water_points, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraWaterPointsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup. When a lookup returns null and breaks out, id
    // still names the view that was absent, and only the first absent view in this order is
    // reported.
    missingId: {
      id = R.id.vConsecutive;
      ConsecutiveScrollerLayout vConsecutive = (ConsecutiveScrollerLayout) rootView.findViewById(id);
      if (vConsecutive == null) {
        break missingId;
      }

      // The root itself serves as the refresh layout, so no lookup is made. A root of any other
      // type throws ClassCastException here.
      PtrHTFrameLayout vRefresh = (PtrHTFrameLayout) rootView;

      id = R.id.vRvContent;
      RecyclerView vRvContent = (RecyclerView) rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvCount;
      ShapeTextView vTvCount = (ShapeTextView) rootView.findViewById(id);
      if (vTvCount == null) {
        break missingId;
      }

      id = R.id.vTvPrompt;
      TextView vTvPrompt = (TextView) rootView.findViewById(id);
      if (vTvPrompt == null) {
        break missingId;
      }

      id = R.id.vWidgetJfDetail;
      ShapeLinearLayout vWidgetJfDetail = (ShapeLinearLayout) rootView.findViewById(id);
      if (vWidgetJfDetail == null) {
        break missingId;
      }

      id = R.id.vWidgetPrompt;
      LinearLayout vWidgetPrompt = (LinearLayout) rootView.findViewById(id);
      if (vWidgetPrompt == null) {
        break missingId;
      }

      id = R.id.vWidgetTop;
      LinearLayout vWidgetTop = (LinearLayout) rootView.findViewById(id);
      if (vWidgetTop == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The root is cast again for the
      // rootView field.
      return new FraWaterPointsBinding((PtrHTFrameLayout) rootView, vConsecutive, vRefresh,
          vRvContent, vTvCount, vTvPrompt, vWidgetJfDetail, vWidgetPrompt, vWidgetTop, view);
    }
    // getResourceName gives the full resource name. For example, an absent vTvCount yields a name
    // ending in id/vTvCount, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

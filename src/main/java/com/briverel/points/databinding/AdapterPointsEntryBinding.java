/*
 * Binds the adapter_points_entry layout, whose root is a ShapeLinearLayout, to typed fields for
 * its score texts, inner recycler view and count container. The inflate overloads inflate the
 * layout and delegate to bind, which resolves five child ids in order and throws on the first
 * missing one. The sixth field, vWidgetRoot, is not looked up: it is the root view itself, so it
 * and getRoot() return the same object.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.briverel.points.R;

public final class AdapterPointsEntryBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView nowScore;

  @NonNull
  public final TextView payerName;

  @NonNull
  public final TextView scoreLimit;

  @NonNull
  public final ShapeRecyclerView vRvContent;

  @NonNull
  public final LinearLayout vWidgetCount;

  /**
   * Same object as rootView; bind takes it from the root rather than by id lookup.
   */
  @NonNull
  public final ShapeLinearLayout vWidgetRoot;

  private AdapterPointsEntryBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView nowScore, @NonNull TextView payerName, @NonNull TextView scoreLimit,
      @NonNull ShapeRecyclerView vRvContent, @NonNull LinearLayout vWidgetCount,
      @NonNull ShapeLinearLayout vWidgetRoot) {
    this.rootView = rootView;
    this.nowScore = nowScore;
    this.payerName = payerName;
    this.scoreLimit = scoreLimit;
    this.vRvContent = vRvContent;
    this.vWidgetCount = vWidgetCount;
    this.vWidgetRoot = vWidgetRoot;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPointsEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPointsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to inflate, so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.adapter_points_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPointsEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is set before each lookup so that, when a view is null, the break leaves
    // that view's id for the message below.
    missingId: {
      id = R.id.nowScore;
      TextView nowScore = rootView.findViewById(id);
      if (nowScore == null) {
        break missingId;
      }

      id = R.id.payerName;
      TextView payerName = rootView.findViewById(id);
      if (payerName == null) {
        break missingId;
      }

      id = R.id.scoreLimit;
      TextView scoreLimit = rootView.findViewById(id);
      if (scoreLimit == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      ShapeRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vWidgetCount;
      LinearLayout vWidgetCount = rootView.findViewById(id);
      if (vWidgetCount == null) {
        break missingId;
      }

      // Cast without a lookup; a root of another type throws ClassCastException here, after the
      // five child checks have passed.
      ShapeLinearLayout vWidgetRoot = (ShapeLinearLayout) rootView;

      return new AdapterPointsEntryBinding((ShapeLinearLayout) rootView, nowScore, payerName,
          scoreLimit, vRvContent, vWidgetCount, vWidgetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

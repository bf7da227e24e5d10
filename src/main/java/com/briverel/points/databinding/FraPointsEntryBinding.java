/*
 * Binds the fra_points_entry layout: a PtrHTFrameLayout root that contains a
 * ConsecutiveScrollerLayout and a ShapeRecyclerView. All creation paths end in bind. bind looks up
 * the scroller layout, casts the root, then looks up the recycler view, throwing a
 * NullPointerException with the name of the first missing id.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.briverel.points.R;

import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;
import briverel.common.widget.ptr.PtrHTFrameLayout;

public final class FraPointsEntryBinding implements ViewBinding {
  @NonNull
  private final PtrHTFrameLayout rootView;

  @NonNull
  public final ConsecutiveScrollerLayout vConsecutive;

  /**
   * Same object as rootView, taken by cast rather than by lookup.
   */
  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final ShapeRecyclerView vRvContent;

  private FraPointsEntryBinding(@NonNull PtrHTFrameLayout rootView,
      @NonNull ConsecutiveScrollerLayout vConsecutive, @NonNull PtrHTFrameLayout vRefresh,
      @NonNull ShapeRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vConsecutive = vConsecutive;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public PtrHTFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraPointsEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPointsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so bind always receives the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.fra_points_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPointsEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for the error: a missing vConsecutive is reported before the root cast is
    // tried. A wrong root type with vConsecutive present throws ClassCastException before
    // vRvContent is checked.
    missingId: {
      id = R.id.vConsecutive;
      ConsecutiveScrollerLayout vConsecutive = rootView.findViewById(id);
      if (vConsecutive == null) {
        break missingId;
      }

      PtrHTFrameLayout vRefresh = (PtrHTFrameLayout) rootView;

      id = R.id.vRvContent;
      ShapeRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      // Reached only after both lookups succeed.
      return new FraPointsEntryBinding((PtrHTFrameLayout) rootView, vConsecutive, vRefresh,
          vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

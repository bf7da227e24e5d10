/*
 * Binds the fra_points_detail layout to two fields: the root PtrHTFrameLayout itself and the
 * SuperRecyclerView inside it. The inflate overloads inflate the layout and delegate to bind. bind
 * requires only the recycler view's id and throws a NullPointerException naming it when it is
 * absent.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.briverel.points.R;

import briverel.common.widget.ptr.PtrHTFrameLayout;

public final class FraPointsDetailBinding implements ViewBinding {
  @NonNull
  private final PtrHTFrameLayout rootView;

  /**
   * Refers to the root; getRoot() and this field return the same object.
   */
  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private FraPointsDetailBinding(@NonNull PtrHTFrameLayout rootView,
      @NonNull PtrHTFrameLayout vRefresh, @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public PtrHTFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraPointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPointsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; the parent, if any, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.fra_points_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPointsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No id lookup for the root, so the only possible missing view is vRvContent; a root that is
      // not a PtrHTFrameLayout throws ClassCastException here.
      PtrHTFrameLayout vRefresh = (PtrHTFrameLayout) rootView;

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      return new FraPointsDetailBinding((PtrHTFrameLayout) rootView, vRefresh, vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

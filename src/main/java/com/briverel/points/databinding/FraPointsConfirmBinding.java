/*
 * Binds the fra_points_confirm layout, whose root is a PtrHTFrameLayout holding a
 * SuperRecyclerView. inflate delegates to bind. bind looks up only the recycler view by id and
 * throws a NullPointerException naming it when it is absent.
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

public final class FraPointsConfirmBinding implements ViewBinding {
  @NonNull
  private final PtrHTFrameLayout rootView;

  /**
   * Same object as rootView, exposed under this field name; it is never looked up by id.
   */
  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private FraPointsConfirmBinding(@NonNull PtrHTFrameLayout rootView,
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
  public static FraPointsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPointsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fra_points_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPointsConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException, not
      // the missing-view exception.
      PtrHTFrameLayout vRefresh = (PtrHTFrameLayout) rootView;

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      return new FraPointsConfirmBinding((PtrHTFrameLayout) rootView, vRefresh, vRvContent);
    }
    // Only vRvContent can reach this point, since it is the single id lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_waterproof_assign_order layout: a LinearLayout root holding an AppBarWidget and
 * a SuperRecyclerView. Either inflate overload builds the tree and calls bind, which finds both
 * children and builds the instance from them and the root.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.ui.widget.AppBarWidget;
import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

public final class PopupWaterproofAssignOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarWidget vAppBarWidget;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private PopupWaterproofAssignOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarWidget vAppBarWidget, @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vAppBarWidget = vAppBarWidget;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no container, leaving the root unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params, so the inflated root is returned; attaching on request
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_waterproof_assign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWaterproofAssignOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vAppBarWidget;
      AppBarWidget vAppBarWidget = rootView.findViewById(id);
      if (vAppBarWidget == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new PopupWaterproofAssignOrderBinding((LinearLayout) rootView, vAppBarWidget,
          vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

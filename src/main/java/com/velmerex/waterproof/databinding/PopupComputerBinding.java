/*
 * Binds the popup_computer layout: a LinearLayout root with an AppBarWidget, a RecyclerView and
 * two TextViews. Either inflate overload builds the tree and passes it to bind, which finds the
 * four children by ID and stores them as final fields next to the root.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.ui.widget.AppBarWidget;
import com.velmerex.waterproof.R;

public final class PopupComputerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarWidget vAppBarWidget;

  /**
   * Typed as the plain androidx RecyclerView, unlike the SuperRecyclerView fields in the other
   * popup bindings here.
   */
  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final TextView vTvJs;

  @NonNull
  public final TextView vTvTotal;

  private PopupComputerBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarWidget vAppBarWidget, @NonNull RecyclerView vRvContent,
      @NonNull TextView vTvJs, @NonNull TextView vTvTotal) {
    this.rootView = rootView;
    this.vAppBarWidget = vAppBarWidget;
    this.vRvContent = vRvContent;
    this.vTvJs = vTvJs;
    this.vTvTotal = vTvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupComputerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps default layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it is done separately, so the
    // returned root is always the inflated view and never the parent.
    View root = inflater.inflate(R.layout.popup_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupComputerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vAppBarWidget;
      AppBarWidget vAppBarWidget = rootView.findViewById(id);
      if (vAppBarWidget == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      RecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvJs;
      TextView vTvJs = rootView.findViewById(id);
      if (vTvJs == null) {
        break missingId;
      }

      id = R.id.vTvTotal;
      TextView vTvTotal = rootView.findViewById(id);
      if (vTvTotal == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here.
      return new PopupComputerBinding((LinearLayout) rootView, vAppBarWidget, vRvContent, vTvJs,
          vTvTotal);
    }
    // Reports the ID that was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

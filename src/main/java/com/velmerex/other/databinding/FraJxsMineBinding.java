/*
 * Wraps the fra_jxs_mine layout, whose root is a SwipeRefreshLayout holding a SuperRecyclerView.
 * getRoot and vRefresh return the same object, so either can be used to reach the
 * SwipeRefreshLayout. vRvContent is the one child that bind has to find by id.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

public final class FraJxsMineBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout vRefresh;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private FraJxsMineBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout vRefresh, @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraJxsMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraJxsMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params for the SwipeRefreshLayout root. The attach is
    // done by addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fra_jxs_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraJxsMineBinding bind(@NonNull View rootView) {
    // id is only ever set to R.id.vRvContent, so that is the only name the exception can report. A
    // root of another class fails earlier, with a ClassCastException from the vRefresh cast.
    int id;
    missingId: {
      // The root view itself is the refresh layout
      SwipeRefreshLayout vRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      return new FraJxsMineBinding((SwipeRefreshLayout) rootView, vRefresh, vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

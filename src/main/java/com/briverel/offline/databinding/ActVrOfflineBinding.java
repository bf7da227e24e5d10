/*
 * View binding for act_vr_offline. Its root view is itself the SuperRecyclerView, so bind needs no
 * child lookup.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.briverel.offline.R;

public final class ActVrOfflineBinding implements ViewBinding {
  @NonNull
  private final SuperRecyclerView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final SuperRecyclerView vRvContent;

  private ActVrOfflineBinding(@NonNull SuperRecyclerView rootView,
      @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public SuperRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVrOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVrOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.act_vr_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVrOfflineBinding bind(@NonNull View rootView) {
    // With no children to search, the only checks are this null test and the cast below, which
    // throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SuperRecyclerView vRvContent = (SuperRecyclerView) rootView;

    return new ActVrOfflineBinding((SuperRecyclerView) rootView, vRvContent);
  }
}

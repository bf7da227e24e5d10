/*
 * Wraps the act_record_actual_usage_add layout, rooted in a RelativeLayout, and exposes an
 * ImageView and a SuperRecyclerView found by id. inflate builds the layout and hands it to bind,
 * which builds the object only when both children are present and otherwise throws, naming the
 * missing one.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

public final class ActRecordActualUsageAddBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvAdd;

  @NonNull
  public final SuperRecyclerView vRvContent;

  /**
   * Private; reached only from bind once both children have been found.
   */
  private ActRecordActualUsageAddBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView vIvAdd, @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vIvAdd = vIvAdd;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is done by addView below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_record_actual_usage_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRecordActualUsageAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.vIvAdd;
      ImageView vIvAdd = rootView.findViewById(id);
      if (vIvAdd == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root of another type throws ClassCastException
      // here.
      return new ActRecordActualUsageAddBinding((RelativeLayout) rootView, vIvAdd, vRvContent);
    }
    // If vIvAdd is missing, the lookup for vRvContent never runs and the message names
    // R.id.vIvAdd; if only vRvContent is missing, the message names that id instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the adapter_offline_list item layout: three ItemTextWidget rows and three
 * TextView actions under a LinearLayout root. inflate routes through bind, which finds all six
 * views by id in a fixed order. The first missing view stops it with a NullPointerException naming
 * that view, so every field of a returned binding is non-null.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverel.offline.R;

import briverel.common.widget.common.ItemTextWidget;

public final class AdapterOfflineListBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must have one at the top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemTextWidget orderName;

  @NonNull
  public final ItemTextWidget orderNum;

  @NonNull
  public final ItemTextWidget orderServiceTypeName;

  @NonNull
  public final TextView vTvBindOrder;

  @NonNull
  public final TextView vTvDel;

  @NonNull
  public final TextView vTvEdit;

  private AdapterOfflineListBinding(@NonNull LinearLayout rootView,
      @NonNull ItemTextWidget orderName, @NonNull ItemTextWidget orderNum,
      @NonNull ItemTextWidget orderServiceTypeName, @NonNull TextView vTvBindOrder,
      @NonNull TextView vTvDel, @NonNull TextView vTvEdit) {
    this.rootView = rootView;
    this.orderName = orderName;
    this.orderNum = orderNum;
    this.orderServiceTypeName = orderServiceTypeName;
    this.vTvBindOrder = vTvBindOrder;
    this.vTvDel = vTvDel;
    this.vTvEdit = vTvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOfflineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOfflineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for it while attachToRoot stays
    // false. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_offline_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOfflineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, so if vTvDel and vTvEdit are both missing, the exception names
    // vTvDel.
    missingId: {
      id = R.id.orderName;
      ItemTextWidget orderName = rootView.findViewById(id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.orderNum;
      ItemTextWidget orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.orderServiceTypeName;
      ItemTextWidget orderServiceTypeName = rootView.findViewById(id);
      if (orderServiceTypeName == null) {
        break missingId;
      }

      id = R.id.vTvBindOrder;
      TextView vTvBindOrder = rootView.findViewById(id);
      if (vTvBindOrder == null) {
        break missingId;
      }

      id = R.id.vTvDel;
      TextView vTvDel = rootView.findViewById(id);
      if (vTvDel == null) {
        break missingId;
      }

      id = R.id.vTvEdit;
      TextView vTvEdit = rootView.findViewById(id);
      if (vTvEdit == null) {
        break missingId;
      }

      // Reached only after all six lookups return views.
      return new AdapterOfflineListBinding((LinearLayout) rootView, orderName, orderNum,
          orderServiceTypeName, vTvBindOrder, vTvDel, vTvEdit);
    }
    // The id is converted to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

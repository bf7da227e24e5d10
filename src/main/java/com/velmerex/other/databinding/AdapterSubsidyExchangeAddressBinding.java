/*
 * Binds the adapter_subsidy_exchange_address layout, a LinearLayout, to the TextViews
 * sellerAddress and sellerName and the nested LinearLayout vWidgetDh. inflate creates the tree and
 * delegates to bind. bind looks up the three children in order and builds the binding only when
 * all are found; otherwise it throws naming the first missing ID.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterSubsidyExchangeAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sellerAddress;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final LinearLayout vWidgetDh;

  private AdapterSubsidyExchangeAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sellerAddress, @NonNull TextView sellerName,
      @NonNull LinearLayout vWidgetDh) {
    this.rootView = rootView;
    this.sellerAddress = sellerAddress;
    this.sellerName = sellerName;
    this.vWidgetDh = vWidgetDh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubsidyExchangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubsidyExchangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, with the parent used only for layout params;
    // attachToParent then controls an explicit addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_subsidy_exchange_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubsidyExchangeAddressBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips construction and leaves id pointing at the failed lookup,
    // which the error message after the block reports.
    missingId: {
      id = R.id.sellerAddress;
      TextView sellerAddress = rootView.findViewById(id);
      if (sellerAddress == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = rootView.findViewById(id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.vWidgetDh;
      // vWidgetDh is read as a LinearLayout, so another view type under this ID fails with
      // ClassCastException rather than the missing-ID error.
      LinearLayout vWidgetDh = rootView.findViewById(id);
      if (vWidgetDh == null) {
        break missingId;
      }

      // The root cast runs after all three children are found; a non-LinearLayout root throws
      // ClassCastException here.
      return new AdapterSubsidyExchangeAddressBinding((LinearLayout) rootView, sellerAddress,
          sellerName, vWidgetDh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

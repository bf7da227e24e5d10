/*
 * Binds the adapter_service_statistics layout, a LinearLayout, to three TextViews: vTvCountMonth,
 * vTvCountTotal and vTvTitle. inflate builds the tree and delegates to bind. bind resolves each
 * child by ID in that order and creates the binding only if all three are present. If one is
 * missing, it throws with the resource name of the first view that was not found.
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

public final class AdapterServiceStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvCountMonth;

  @NonNull
  public final TextView vTvCountTotal;

  @NonNull
  public final TextView vTvTitle;

  private AdapterServiceStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vTvCountMonth, @NonNull TextView vTvCountTotal,
      @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vTvCountMonth = vTvCountMonth;
    this.vTvCountTotal = vTvCountTotal;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServiceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServiceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params while attaching is deferred; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_service_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServiceStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to its own ID. For example, a missing
    // vTvCountTotal leaves id equal to R.id.vTvCountTotal, and vTvTitle is never searched.
    missingId: {
      id = R.id.vTvCountMonth;
      TextView vTvCountMonth = rootView.findViewById(id);
      if (vTvCountMonth == null) {
        break missingId;
      }

      id = R.id.vTvCountTotal;
      TextView vTvCountTotal = rootView.findViewById(id);
      if (vTvCountTotal == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a non-LinearLayout root throws
      // ClassCastException here.
      return new AdapterServiceStatisticsBinding((LinearLayout) rootView, vTvCountMonth,
          vTvCountTotal, vTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

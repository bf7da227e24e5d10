/*
 * Binds the adapter_member_selected layout to two TextViews, vTvMobile and vTvName, under a
 * LinearLayout root. inflate hands its result to bind, which looks the two up in that order. bind
 * either builds the binding with both views or throws a NullPointerException naming the first
 * missing id.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class AdapterMemberSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvMobile;

  @NonNull
  public final TextView vTvName;

  private AdapterMemberSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vTvMobile, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vTvMobile = vTvMobile;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false sets suitable layout params without attaching.
    // addView below attaches when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_member_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberSelectedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vTvMobile;
      TextView vTvMobile = rootView.findViewById(id);
      if (vTvMobile == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      return new AdapterMemberSelectedBinding((LinearLayout) rootView, vTvMobile, vTvName);
    }
    // If only vTvName is absent, for example, the first check passes and id is R.id.vTvName when
    // this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

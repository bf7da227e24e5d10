/*
 * View binding for act_pressure_main_offline, a LinearLayout root with a LineMagicIndicator and a
 * ViewPager, both required. The inflate overloads lead into bind, which finds each view by id. It
 * throws a NullPointerException naming the first missing view, and otherwise builds the binding.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.briverel.offline.R;

import briverel.common.widget.smarttab.LineMagicIndicator;

public final class ActPressureMainOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class only holds the indicator and the pager; it does not connect them.
   */
  @NonNull
  public final LineMagicIndicator vIndicator;

  @NonNull
  public final ViewPager vVpDetail;

  private ActPressureMainOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull LineMagicIndicator vIndicator, @NonNull ViewPager vVpDetail) {
    this.rootView = rootView;
    this.vIndicator = vIndicator;
    this.vVpDetail = vVpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPressureMainOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPressureMainOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.act_pressure_main_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPressureMainOfflineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // vIndicator is looked up first, so it is the one reported if both views are missing.
    missingId: {
      id = R.id.vIndicator;
      LineMagicIndicator vIndicator = rootView.findViewById(id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vVpDetail;
      ViewPager vVpDetail = rootView.findViewById(id);
      if (vVpDetail == null) {
        break missingId;
      }

      return new ActPressureMainOfflineBinding((LinearLayout) rootView, vIndicator, vVpDetail);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

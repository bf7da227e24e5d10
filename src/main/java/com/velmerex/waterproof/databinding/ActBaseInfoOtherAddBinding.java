/*
 * Binds the act_base_info_other_add layout. inflate builds the tree, and bind looks up a
 * RecyclerView and a ViewPager by ID and stores them with the LinearLayout root. A missing ID
 * stops the lookups and throws NullPointerException naming that ID. The root must be a
 * LinearLayout or the cast in bind fails.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velmerex.waterproof.R;

public final class ActBaseInfoOtherAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vRvTab;

  @NonNull
  public final ViewPager vVpDetail;

  private ActBaseInfoOtherAddBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView vRvTab, @NonNull ViewPager vVpDetail) {
    this.rootView = rootView;
    this.vRvTab = vRvTab;
    this.vVpDetail = vVpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBaseInfoOtherAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBaseInfoOtherAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so the parent only supplies layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_base_info_other_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBaseInfoOtherAddBinding bind(@NonNull View rootView) {
    int id;
    // vRvTab is checked first, so if both views are missing only vRvTab's ID is reported.
    missingId: {
      id = R.id.vRvTab;
      RecyclerView vRvTab = rootView.findViewById(id);
      if (vRvTab == null) {
        break missingId;
      }

      id = R.id.vVpDetail;
      ViewPager vVpDetail = rootView.findViewById(id);
      if (vVpDetail == null) {
        break missingId;
      }

      return new ActBaseInfoOtherAddBinding((LinearLayout) rootView, vRvTab, vVpDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the adapter_jf_detail_item row, exposing four TextViews held in vTvFun, vTvMoney, vTvTime
 * and vTvType under a LinearLayout root. inflate produces the row and passes it to bind, and bind
 * can also be called on an existing row view. bind resolves the four views in that order and
 * builds the binding only when all of them are present. Otherwise it throws with the resource name
 * of the first one missing.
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

public final class AdapterJfDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvFun;

  @NonNull
  public final TextView vTvMoney;

  @NonNull
  public final TextView vTvTime;

  @NonNull
  public final TextView vTvType;

  private AdapterJfDetailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvFun,
      @NonNull TextView vTvMoney, @NonNull TextView vTvTime, @NonNull TextView vTvType) {
    this.rootView = rootView;
    this.vTvFun = vTvFun;
    this.vTvMoney = vTvMoney;
    this.vTvTime = vTvTime;
    this.vTvType = vTvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterJfDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJfDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the row root is returned; attaching for attachToParent is
    // handled on the next lines.
    View root = inflater.inflate(R.layout.adapter_jf_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJfDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which missing view is reported: for a row lacking both vTvTime
      // and vTvType, the first break happens at vTvTime.
      id = R.id.vTvFun;
      TextView vTvFun = rootView.findViewById(id);
      if (vTvFun == null) {
        break missingId;
      }

      id = R.id.vTvMoney;
      TextView vTvMoney = rootView.findViewById(id);
      if (vTvMoney == null) {
        break missingId;
      }

      id = R.id.vTvTime;
      TextView vTvTime = rootView.findViewById(id);
      if (vTvTime == null) {
        break missingId;
      }

      id = R.id.vTvType;
      TextView vTvType = rootView.findViewById(id);
      if (vTvType == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a LinearLayout.
      return new AdapterJfDetailItemBinding((LinearLayout) rootView, vTvFun, vTvMoney, vTvTime,
          vTvType);
    }
    // The ID kept in id is turned into its resource name, so the message identifies exactly one
    // missing view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

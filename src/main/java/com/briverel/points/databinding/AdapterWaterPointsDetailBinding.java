/*
 * Binds the adapter_water_points_detail layout, a LinearLayout with six text views and a nested
 * remark container, to typed final fields. Callers obtain an instance from either inflate
 * overload, or from bind on a view inflated elsewhere; all three paths go through bind. bind
 * checks seven ids in declaration order and returns only when each is found. Otherwise it throws a
 * NullPointerException whose message names the first missing id.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverel.points.R;

public final class AdapterWaterPointsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exchangeTime;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final TextView payerName;

  @NonNull
  public final TextView remarkServiceAddr;

  @NonNull
  public final TextView scoreNumber;

  @NonNull
  public final TextView vTvRemarkTitle;

  /**
   * Container looked up by id like the text views; bind treats it as required, so a layout without
   * it fails even if every text view is present.
   */
  @NonNull
  public final LinearLayout vWidgetRemark;

  private AdapterWaterPointsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exchangeTime, @NonNull TextView orgName, @NonNull TextView payerName,
      @NonNull TextView remarkServiceAddr, @NonNull TextView scoreNumber,
      @NonNull TextView vTvRemarkTitle, @NonNull LinearLayout vWidgetRemark) {
    this.rootView = rootView;
    this.exchangeTime = exchangeTime;
    this.orgName = orgName;
    this.payerName = payerName;
    this.remarkServiceAddr = remarkServiceAddr;
    this.scoreNumber = scoreNumber;
    this.vTvRemarkTitle = vTvRemarkTitle;
    this.vWidgetRemark = vWidgetRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWaterPointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is returned unattached and its root
    // layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWaterPointsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps inflate returning the layout's own root, which bind needs;
    // attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.adapter_water_points_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWaterPointsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with exchangeTime and orgName present but payerName absent, the block exits with id
    // equal to R.id.payerName and the four remaining lookups are skipped.
    missingId: {
      id = R.id.exchangeTime;
      TextView exchangeTime = rootView.findViewById(id);
      if (exchangeTime == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = rootView.findViewById(id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.payerName;
      TextView payerName = rootView.findViewById(id);
      if (payerName == null) {
        break missingId;
      }

      id = R.id.remarkServiceAddr;
      TextView remarkServiceAddr = rootView.findViewById(id);
      if (remarkServiceAddr == null) {
        break missingId;
      }

      id = R.id.scoreNumber;
      TextView scoreNumber = rootView.findViewById(id);
      if (scoreNumber == null) {
        break missingId;
      }

      id = R.id.vTvRemarkTitle;
      TextView vTvRemarkTitle = rootView.findViewById(id);
      if (vTvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.vWidgetRemark;
      LinearLayout vWidgetRemark = rootView.findViewById(id);
      if (vWidgetRemark == null) {
        break missingId;
      }

      return new AdapterWaterPointsDetailBinding((LinearLayout) rootView, exchangeTime, orgName,
          payerName, remarkServiceAddr, scoreNumber, vTvRemarkTitle, vWidgetRemark);
    }
    // getResourceName yields the package-qualified resource name, so the message shows a readable
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_order_rank_list row layout, a LinearLayout, to four TextViews: vTvNum and
 * vTvValue1 through vTvValue3. inflate builds the tree and passes it to bind. bind finds each
 * child by ID, stopping at the first one missing and reporting it by resource name. A binding is
 * created only after all four views are found, so its fields never hold null.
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

public final class AdapterOrderRankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvNum;

  @NonNull
  public final TextView vTvValue1;

  @NonNull
  public final TextView vTvValue2;

  @NonNull
  public final TextView vTvValue3;

  private AdapterOrderRankListBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvNum,
      @NonNull TextView vTvValue1, @NonNull TextView vTvValue2, @NonNull TextView vTvValue3) {
    this.rootView = rootView;
    this.vTvNum = vTvNum;
    this.vTvValue1 = vTvValue1;
    this.vTvValue2 = vTvValue2;
    this.vTvValue3 = vTvValue3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOrderRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOrderRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with the parent supplied gives the root the parent's layout params; the
    // row is added to parent below only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.adapter_order_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOrderRankListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips construction and leaves id at the lookup that failed. For
    // example, if vTvValue2 is missing, id equals R.id.vTvValue2, and vTvValue3 is never searched.
    missingId: {
      id = R.id.vTvNum;
      TextView vTvNum = rootView.findViewById(id);
      if (vTvNum == null) {
        break missingId;
      }

      id = R.id.vTvValue1;
      TextView vTvValue1 = rootView.findViewById(id);
      if (vTvValue1 == null) {
        break missingId;
      }

      id = R.id.vTvValue2;
      TextView vTvValue2 = rootView.findViewById(id);
      if (vTvValue2 == null) {
        break missingId;
      }

      id = R.id.vTvValue3;
      TextView vTvValue3 = rootView.findViewById(id);
      if (vTvValue3 == null) {
        break missingId;
      }

      // The root cast follows the child checks, so a non-LinearLayout root fails with
      // ClassCastException rather than the missing-ID error.
      return new AdapterOrderRankListBinding((LinearLayout) rootView, vTvNum, vTvValue1, vTvValue2,
          vTvValue3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

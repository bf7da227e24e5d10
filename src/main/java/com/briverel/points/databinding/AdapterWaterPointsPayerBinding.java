/*
 * Binds the adapter_water_points_payer layout to typed fields for its score and name texts and its
 * prompt row. Both inflate overloads route to bind, which requires all four child ids and throws a
 * NullPointerException naming the first absent one. The root must be a LinearLayout for the final
 * cast.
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

public final class AdapterWaterPointsPayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nowScore;

  @NonNull
  public final TextView payerName;

  @NonNull
  public final TextView vTvPrompt;

  /**
   * Required like the text views; bind fails if the layout lacks it.
   */
  @NonNull
  public final LinearLayout vWidgetPrompt;

  private AdapterWaterPointsPayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nowScore, @NonNull TextView payerName, @NonNull TextView vTvPrompt,
      @NonNull LinearLayout vWidgetPrompt) {
    this.rootView = rootView;
    this.nowScore = nowScore;
    this.payerName = payerName;
    this.vTvPrompt = vTvPrompt;
    this.vWidgetPrompt = vWidgetPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWaterPointsPayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWaterPointsPayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_water_points_payer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWaterPointsPayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null, so only one missing id is ever reported even when several
    // are absent.
    missingId: {
      id = R.id.nowScore;
      TextView nowScore = rootView.findViewById(id);
      if (nowScore == null) {
        break missingId;
      }

      id = R.id.payerName;
      TextView payerName = rootView.findViewById(id);
      if (payerName == null) {
        break missingId;
      }

      id = R.id.vTvPrompt;
      TextView vTvPrompt = rootView.findViewById(id);
      if (vTvPrompt == null) {
        break missingId;
      }

      id = R.id.vWidgetPrompt;
      LinearLayout vWidgetPrompt = rootView.findViewById(id);
      if (vWidgetPrompt == null) {
        break missingId;
      }

      // Every local here is non-null, matching the field annotations.
      return new AdapterWaterPointsPayerBinding((LinearLayout) rootView, nowScore, payerName,
          vTvPrompt, vWidgetPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_waterproof_assign_order layout: a LinearLayout root plus six children (avatar,
 * name, sign, vIvSel and two count texts) held in final public fields. The entry points form one
 * chain. inflate(inflater) delegates to the three-argument inflate with no parent, that inflates
 * the layout and calls bind, and bind resolves the children and builds the instance. The fields
 * match the selected-row binding, except that vIvSel replaces vTvDec and there is no
 * vWidgetContent.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

public final class AdapterWaterproofAssignOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeTextView sign;

  @NonNull
  public final ImageView vIvSel;

  @NonNull
  public final TextView vTvFinishCount;

  @NonNull
  public final TextView vTvServiceCount;

  private AdapterWaterproofAssignOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull ShapeTextView sign,
      @NonNull ImageView vIvSel, @NonNull TextView vTvFinishCount,
      @NonNull TextView vTvServiceCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.sign = sign;
    this.vIvSel = vIvSel;
    this.vTvFinishCount = vTvFinishCount;
    this.vTvServiceCount = vTvServiceCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root have no ViewGroup to generate
    // layout parameters, so they are dropped. Use the three-argument form when the parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_waterproof_assign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWaterproofAssignOrderBinding bind(@NonNull View rootView) {
    // The labeled block exits early with a break on the first null lookup. The statements after it
    // run only in that case, since the success path returns from inside the block.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sign;
      ShapeTextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.vIvSel;
      ImageView vIvSel = rootView.findViewById(id);
      if (vIvSel == null) {
        break missingId;
      }

      id = R.id.vTvFinishCount;
      TextView vTvFinishCount = rootView.findViewById(id);
      if (vTvFinishCount == null) {
        break missingId;
      }

      id = R.id.vTvServiceCount;
      TextView vTvServiceCount = rootView.findViewById(id);
      if (vTvServiceCount == null) {
        break missingId;
      }

      return new AdapterWaterproofAssignOrderBinding((LinearLayout) rootView, avatar, name, sign,
          vIvSel, vTvFinishCount, vTvServiceCount);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the exception text
    // names the missing view. For instance, a missing vIvSel is reported after avatar, name and
    // sign were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the adapter_water_proof_selected layout, which is rooted
 * at a LinearLayout. inflate builds the view tree and hands it to bind. bind looks up each of
 * seven child ids in a fixed order, and it either constructs the binding with all of them or
 * throws once the first one is absent. Callers read the public fields after they get the binding,
 * and nothing is looked up again later.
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

public final class AdapterWaterProofSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeTextView sign;

  @NonNull
  public final TextView vTvDec;

  @NonNull
  public final TextView vTvFinishCount;

  @NonNull
  public final TextView vTvServiceCount;

  @NonNull
  public final LinearLayout vWidgetContent;

  private AdapterWaterProofSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull ShapeTextView sign,
      @NonNull TextView vTvDec, @NonNull TextView vTvFinishCount, @NonNull TextView vTvServiceCount,
      @NonNull LinearLayout vWidgetContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.sign = sign;
    this.vTvDec = vTvDec;
    this.vTvFinishCount = vTvFinishCount;
    this.vTvServiceCount = vTvServiceCount;
    this.vWidgetContent = vWidgetContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWaterProofSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWaterProofSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters from it. Attach is false so that
    // inflate returns the inflated root rather than the parent, and attaching is then done by
    // hand. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_water_proof_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWaterProofSelectedBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup currently being tried, so after a break it names the
    // missing view for the error message.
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

      id = R.id.vTvDec;
      TextView vTvDec = rootView.findViewById(id);
      if (vTvDec == null) {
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

      id = R.id.vWidgetContent;
      LinearLayout vWidgetContent = rootView.findViewById(id);
      if (vWidgetContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, so any other root type throws
      // ClassCastException here even when all children were found.
      return new AdapterWaterProofSelectedBinding((LinearLayout) rootView, avatar, name, sign,
          vTvDec, vTvFinishCount, vTvServiceCount, vWidgetContent);
    }
    // Only the first missing id in lookup order is reported. For example, if both sign and vTvDec
    // are absent, the message names sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_pip_service_picture layout: a LinearLayout root holding an ImageView, a plain
 * View, a RecyclerView and three TextViews. inflate passes the inflated root to bind, which finds
 * the six children by id in a fixed order. bind throws a NullPointerException naming the first one
 * missing. Only when all six are found does the private constructor store them in the public final
 * fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class AdapterPipServicePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvModify;

  @NonNull
  public final View vLine;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final TextView vTvDel;

  @NonNull
  public final TextView vTvName;

  @NonNull
  public final TextView vTvRequiredFlag;

  private AdapterPipServicePictureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vIvModify, @NonNull View vLine, @NonNull RecyclerView vRvContent,
      @NonNull TextView vTvDel, @NonNull TextView vTvName, @NonNull TextView vTvRequiredFlag) {
    this.rootView = rootView;
    this.vIvModify = vIvModify;
    this.vLine = vLine;
    this.vRvContent = vRvContent;
    this.vTvDel = vTvDel;
    this.vTvName = vTvName;
    this.vTvRequiredFlag = vTvRequiredFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPipServicePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPipServicePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. The attaching
    // step below runs when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_pip_service_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPipServicePictureBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vIvModify;
      ImageView vIvModify = rootView.findViewById(id);
      if (vIvModify == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      // The generic findViewById assigns without a visible cast; a view of another class under
      // this id throws ClassCastException here.
      RecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvDel;
      TextView vTvDel = rootView.findViewById(id);
      if (vTvDel == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      id = R.id.vTvRequiredFlag;
      TextView vTvRequiredFlag = rootView.findViewById(id);
      if (vTvRequiredFlag == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException.
      return new AdapterPipServicePictureBinding((LinearLayout) rootView, vIvModify, vLine,
          vRvContent, vTvDel, vTvName, vTvRequiredFlag);
    }
    // With vTvDel absent, id is R.id.vTvDel. The lookups for vIvModify, vLine and vRvContent have
    // already succeeded, and vTvName and vTvRequiredFlag are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

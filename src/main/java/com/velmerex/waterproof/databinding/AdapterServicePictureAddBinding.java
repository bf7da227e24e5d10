/*
 * Binds adapter_service_picture_add, a LinearLayout root with a plain View vLine, a RecyclerView
 * vRvContent and three text views: vTvFlag, vTvName and vTvRequiredFlag. inflate creates the tree
 * and passes it to bind, the only place where the fields are resolved. bind checks the five ids in
 * that order and throws on the first one that findViewById cannot find.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class AdapterServicePictureAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vLine;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final TextView vTvFlag;

  @NonNull
  public final TextView vTvName;

  @NonNull
  public final TextView vTvRequiredFlag;

  private AdapterServicePictureAddBinding(@NonNull LinearLayout rootView, @NonNull View vLine,
      @NonNull RecyclerView vRvContent, @NonNull TextView vTvFlag, @NonNull TextView vTvName,
      @NonNull TextView vTvRequiredFlag) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.vRvContent = vRvContent;
    this.vTvFlag = vTvFlag;
    this.vTvName = vTvName;
    this.vTvRequiredFlag = vTvRequiredFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServicePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServicePictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a parent gives the root that parent's LayoutParams without attaching it;
    // attaching follows below only when requested.
    View root = inflater.inflate(R.layout.adapter_service_picture_add, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServicePictureAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // vLine is typed as a plain View, so a view of any class carrying this id satisfies the
      // lookup.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      // The RecyclerView is only located here; its adapter and layout manager are not set by this
      // binding.
      RecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvFlag;
      TextView vTvFlag = rootView.findViewById(id);
      if (vTvFlag == null) {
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

      // The root cast needs a LinearLayout; every child reference handed in here has already been
      // checked for null.
      return new AdapterServicePictureAddBinding((LinearLayout) rootView, vLine, vRvContent,
          vTvFlag, vTvName, vTvRequiredFlag);
    }
    // id holds whichever of the five ids failed, so, for example, a layout without vTvFlag is
    // reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

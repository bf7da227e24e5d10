/*
 * Binds the popup_order_end layout, a ShapeLinearLayout root with a ShapeButton, a ShapeEditText,
 * an ImageView, a SuperRecyclerView and two TextViews. Inflating through either overload ends in
 * bind, which checks the six children in turn and builds the instance from them; the instance
 * holds no state beyond those references.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeButton;
import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.velmerex.waterproof.R;

public final class PopupOrderEndBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeButton vBtnExamine;

  @NonNull
  public final ShapeEditText vEtInput;

  @NonNull
  public final ImageView vIvIcon;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final TextView vTvTitle;

  @NonNull
  public final TextView vTvTitle1;

  private PopupOrderEndBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeButton vBtnExamine, @NonNull ShapeEditText vEtInput,
      @NonNull ImageView vIvIcon, @NonNull SuperRecyclerView vRvContent,
      @NonNull TextView vTvTitle, @NonNull TextView vTvTitle1) {
    this.rootView = rootView;
    this.vBtnExamine = vBtnExamine;
    this.vEtInput = vEtInput;
    this.vIvIcon = vIvIcon;
    this.vRvContent = vRvContent;
    this.vTvTitle = vTvTitle;
    this.vTvTitle1 = vTvTitle1;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOrderEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller must attach the root and supply layout params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOrderEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root the parent's layout params while
    // still returning the root; attaching on request needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_order_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOrderEndBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vBtnExamine;
      ShapeButton vBtnExamine = rootView.findViewById(id);
      if (vBtnExamine == null) {
        break missingId;
      }

      id = R.id.vEtInput;
      ShapeEditText vEtInput = rootView.findViewById(id);
      if (vEtInput == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      ImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      id = R.id.vTvTitle1;
      TextView vTvTitle1 = rootView.findViewById(id);
      if (vTvTitle1 == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ShapeLinearLayout.
      return new PopupOrderEndBinding((ShapeLinearLayout) rootView, vBtnExamine, vEtInput, vIvIcon,
          vRvContent, vTvTitle, vTvTitle1);
    }
    // id holds the lookup that returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

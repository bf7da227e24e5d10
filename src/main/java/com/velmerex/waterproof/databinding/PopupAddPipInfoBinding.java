/*
 * Binds the popup_add_pip_info layout, a ShapeLinearLayout root holding a ShapeEditText, a
 * SuperRecyclerView and three TextViews. Both inflate overloads build the tree and hand it to
 * bind, which resolves the five children and builds the instance; the binding keeps only these
 * final references.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.velmerex.waterproof.R;

public final class PopupAddPipInfoBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeEditText vEtInput;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final TextView vTvCancel;

  @NonNull
  public final TextView vTvOk;

  @NonNull
  public final TextView vTvTitle;

  private PopupAddPipInfoBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeEditText vEtInput, @NonNull SuperRecyclerView vRvContent,
      @NonNull TextView vTvCancel, @NonNull TextView vTvOk, @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vEtInput = vEtInput;
    this.vRvContent = vRvContent;
    this.vTvCancel = vTvCancel;
    this.vTvOk = vTvOk;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddPipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddPipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the new root with the parent's layout
    // params; any attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_add_pip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddPipInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vEtInput;
      ShapeEditText vEtInput = rootView.findViewById(id);
      if (vEtInput == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvCancel;
      TextView vTvCancel = rootView.findViewById(id);
      if (vTvCancel == null) {
        break missingId;
      }

      id = R.id.vTvOk;
      TextView vTvOk = rootView.findViewById(id);
      if (vTvOk == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException when rootView is not a ShapeLinearLayout.
      return new PopupAddPipInfoBinding((ShapeLinearLayout) rootView, vEtInput, vRvContent,
          vTvCancel, vTvOk, vTvTitle);
    }
    // id still holds the failed lookup and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

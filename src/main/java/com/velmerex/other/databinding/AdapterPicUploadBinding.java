/*
 * Binds the adapter_pic_upload item layout, a RelativeLayout, to two WHImageViews (vIvAdd and
 * vIvIcon), the ImageView vIvDel and the TextView vTvName. inflate creates the tree and passes it
 * to bind. bind finds each child by ID and constructs the binding only when all four exist;
 * otherwise it throws naming the first missing ID.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.common.WHImageView;
import com.velmerex.other.R;

public final class AdapterPicUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WHImageView vIvAdd;

  @NonNull
  public final ImageView vIvDel;

  @NonNull
  public final WHImageView vIvIcon;

  @NonNull
  public final TextView vTvName;

  private AdapterPicUploadBinding(@NonNull RelativeLayout rootView, @NonNull WHImageView vIvAdd,
      @NonNull ImageView vIvDel, @NonNull WHImageView vIvIcon, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vIvAdd = vIvAdd;
    this.vIvDel = vIvDel;
    this.vIvIcon = vIvIcon;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching is
    // done below when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_pic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPicUploadBinding bind(@NonNull View rootView) {
    int id;
    // id records the current lookup so the shared error path after the block reports exactly the
    // view that broke out.
    missingId: {
      id = R.id.vIvAdd;
      // vIvAdd and vIvIcon must be WHImageView in the layout; a plain ImageView under either ID
      // fails with ClassCastException on assignment.
      WHImageView vIvAdd = rootView.findViewById(id);
      if (vIvAdd == null) {
        break missingId;
      }

      id = R.id.vIvDel;
      ImageView vIvDel = rootView.findViewById(id);
      if (vIvDel == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      WHImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child is found, so a root type mismatch
      // surfaces here as ClassCastException.
      return new AdapterPicUploadBinding((RelativeLayout) rootView, vIvAdd, vIvDel, vIvIcon,
          vTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds adapter_service_picture_entry_offline: the RatioLinearLayout root doubles as vIvBg, with a
 * roomName text view and three ShapeTextViews, vTvComplete, vTvDel and vTvUpload, beneath it.
 * inflate feeds the new tree into bind, which resolves roomName, vTvComplete, vTvDel and vTvUpload
 * in that order. bind throws NullPointerException naming the first absent id, and otherwise
 * returns a binding whose fields are fixed for its lifetime.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.ratio.RatioLinearLayout;

public final class AdapterServicePictureEntryOfflineBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final RatioLinearLayout vIvBg;

  @NonNull
  public final ShapeTextView vTvComplete;

  @NonNull
  public final ShapeTextView vTvDel;

  @NonNull
  public final ShapeTextView vTvUpload;

  private AdapterServicePictureEntryOfflineBinding(@NonNull RatioLinearLayout rootView,
      @NonNull TextView roomName, @NonNull RatioLinearLayout vIvBg,
      @NonNull ShapeTextView vTvComplete, @NonNull ShapeTextView vTvDel,
      @NonNull ShapeTextView vTvUpload) {
    this.rootView = rootView;
    this.roomName = roomName;
    this.vIvBg = vIvBg;
    this.vTvComplete = vTvComplete;
    this.vTvDel = vTvDel;
    this.vTvUpload = vTvUpload;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServicePictureEntryOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent, so the root's layout_ attributes are not applied at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServicePictureEntryOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while a non-null parent still gives the root
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.adapter_service_picture_entry_offline, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServicePictureEntryOfflineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.roomName;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      // No id lookup is done here: vIvBg is the root itself, so a root that is not a
      // RatioLinearLayout throws ClassCastException instead of a missing-view error.
      RatioLinearLayout vIvBg = (RatioLinearLayout) rootView;

      // findViewById searches the whole subtree under the root, so this button may be nested at
      // any depth.
      id = R.id.vTvComplete;
      ShapeTextView vTvComplete = rootView.findViewById(id);
      if (vTvComplete == null) {
        break missingId;
      }

      id = R.id.vTvDel;
      ShapeTextView vTvDel = rootView.findViewById(id);
      if (vTvDel == null) {
        break missingId;
      }

      id = R.id.vTvUpload;
      ShapeTextView vTvUpload = rootView.findViewById(id);
      if (vTvUpload == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is passed both as the root and as
      // vIvBg.
      return new AdapterServicePictureEntryOfflineBinding((RatioLinearLayout) rootView, roomName,
          vIvBg, vTvComplete, vTvDel, vTvUpload);
    }
    // id names the one lookup that broke out, which is never vIvBg, since the root needs no
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

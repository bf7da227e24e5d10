/*
 * Holds typed references to the views of the adapter_vr_offline layout, so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout without attaching it, add
 * the root to the parent only when asked, and hand the root to bind. bind resolves the four child
 * views by id and builds the instance, and getRoot returns the RelativeLayout root.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverel.offline.R;

import briverel.common.widget.common.ratio.RatioImageView;

public final class AdapterVrOfflineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvDel;

  @NonNull
  public final RatioImageView vIvIcon;

  @NonNull
  public final TextView vTvName;

  @NonNull
  public final LinearLayout vWidgetName;

  private AdapterVrOfflineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvDel,
      @NonNull RatioImageView vIvIcon, @NonNull TextView vTvName,
      @NonNull LinearLayout vWidgetName) {
    this.rootView = rootView;
    this.vIvDel = vIvDel;
    this.vIvIcon = vIvIcon;
    this.vTvName = vTvName;
    this.vWidgetName = vWidgetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVrOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVrOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here lets the parent supply layout params while inflate
    // still returns the layout's own root; the root is added to the parent below only when
    // requested.
    View root = inflater.inflate(R.layout.adapter_vr_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVrOfflineBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and the block is left, id still
    // holds the first missing view's id, which the exception then names.
    int id;
    missingId: {
      id = R.id.vIvDel;
      ImageView vIvDel = rootView.findViewById(id);
      if (vIvDel == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      RatioImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      id = R.id.vWidgetName;
      LinearLayout vWidgetName = rootView.findViewById(id);
      if (vWidgetName == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed; the root must itself be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new AdapterVrOfflineBinding((RelativeLayout) rootView, vIvDel, vIvIcon, vTvName,
          vWidgetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

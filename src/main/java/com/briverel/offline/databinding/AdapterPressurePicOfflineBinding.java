/*
 * View binding for adapter_pressure_pic_offline, a LinearLayout root wrapping one required
 * TitlePicWidget. inflate delegates to bind, which looks up the widget and throws a
 * NullPointerException naming it if it is absent.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverel.offline.R;

import briverel.common.widget.common.TitlePicWidget;

public final class AdapterPressurePicOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlePicWidget vWidgetTitlePic;

  private AdapterPressurePicOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull TitlePicWidget vWidgetTitlePic) {
    this.rootView = rootView;
    this.vWidgetTitlePic = vWidgetTitlePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPressurePicOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPressurePicOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_pressure_pic_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPressurePicOfflineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vWidgetTitlePic;
      TitlePicWidget vWidgetTitlePic = rootView.findViewById(id);
      if (vWidgetTitlePic == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AdapterPressurePicOfflineBinding((LinearLayout) rootView, vWidgetTitlePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

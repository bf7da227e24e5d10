/*
 * Binds adapter_service_picture_entry, whose RatioLinearLayout root also serves as vIvBg, along
 * with the text views percentage and roomName and the ShapeTextViews vTvDel and vTvUpload. inflate
 * creates the view and passes it to bind. bind looks up the four children by id in declaration
 * order, and vIvBg needs no lookup. A missing child ends bind with a NullPointerException that
 * carries its resource name.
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

public final class AdapterServicePictureEntryBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final RatioLinearLayout vIvBg;

  @NonNull
  public final ShapeTextView vTvDel;

  @NonNull
  public final ShapeTextView vTvUpload;

  private AdapterServicePictureEntryBinding(@NonNull RatioLinearLayout rootView,
      @NonNull TextView percentage, @NonNull TextView roomName,
      @NonNull RatioLinearLayout vIvBg, @NonNull ShapeTextView vTvDel,
      @NonNull ShapeTextView vTvUpload) {
    this.rootView = rootView;
    this.percentage = percentage;
    this.roomName = roomName;
    this.vIvBg = vIvBg;
    this.vTvDel = vTvDel;
    this.vTvUpload = vTvUpload;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the view detached while a given parent still decides its LayoutParams type;
    // attaching happens on the next lines if requested.
    View root = inflater.inflate(R.layout.adapter_service_picture_entry, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServicePictureEntryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.percentage;
      TextView percentage = rootView.findViewById(id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      // vIvBg is the root cast to RatioLinearLayout, so it and getRoot() refer to the same view;
      // this step cannot fail a lookup, so id is left as R.id.roomName until the next assignment.
      RatioLinearLayout vIvBg = (RatioLinearLayout) rootView;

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

      // The root argument and vIvBg are the same object, so changes through either field affect
      // one view.
      return new AdapterServicePictureEntryBinding((RatioLinearLayout) rootView, percentage,
          roomName, vIvBg, vTvDel, vTvUpload);
    }
    // Only the four looked-up children can reach this point; a missing vTvUpload, for instance, is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

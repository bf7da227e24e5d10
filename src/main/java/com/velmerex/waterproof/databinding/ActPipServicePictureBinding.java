/*
 * Wraps the act_pip_service_picture layout, rooted in a RelativeLayout, and exposes four child
 * views: a LineMagicIndicator, an ImageView, a ViewPager and a LinearLayout. inflate builds the
 * layout and hands the root to bind, which finds each child by id and constructs the object only
 * when all four are present. A missing child stops binding with a NullPointerException naming that
 * child's resource.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velmerex.waterproof.R;

import briverel.common.widget.smarttab.LineMagicIndicator;

public final class ActPipServicePictureBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineMagicIndicator vIndicator;

  @NonNull
  public final ImageView vIvAdd;

  @NonNull
  public final ViewPager vVpDetail;

  @NonNull
  public final LinearLayout vWidgetIndicator;

  /**
   * Private; bind supplies every argument only after it has checked that argument against null.
   */
  private ActPipServicePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull LineMagicIndicator vIndicator, @NonNull ImageView vIvAdd,
      @NonNull ViewPager vVpDetail, @NonNull LinearLayout vWidgetIndicator) {
    this.rootView = rootView;
    this.vIndicator = vIndicator;
    this.vIvAdd = vIvAdd;
    this.vVpDetail = vVpDetail;
    this.vWidgetIndicator = vWidgetIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPipServicePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPipServicePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens through addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.act_pip_service_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPipServicePictureBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.vIndicator;
      LineMagicIndicator vIndicator = rootView.findViewById(id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vIvAdd;
      ImageView vIvAdd = rootView.findViewById(id);
      if (vIvAdd == null) {
        break missingId;
      }

      id = R.id.vVpDetail;
      ViewPager vVpDetail = rootView.findViewById(id);
      if (vVpDetail == null) {
        break missingId;
      }

      id = R.id.vWidgetIndicator;
      LinearLayout vWidgetIndicator = rootView.findViewById(id);
      if (vWidgetIndicator == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, from vIndicator through vWidgetIndicator.
      return new ActPipServicePictureBinding((RelativeLayout) rootView, vIndicator, vIvAdd,
          vVpDetail, vWidgetIndicator);
    }
    // id holds the id of the lookup that failed; for example, if vIndicator and vIvAdd are found
    // but vVpDetail is not, the message names the resource for R.id.vVpDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

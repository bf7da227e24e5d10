/*
 * Binds the popup_work_area layout, a LinearLayout root with three text views and an inner
 * LinearLayout, to typed fields. Callers either inflate the layout or bind an existing tree. bind
 * resolves the four children by id and returns a binding only when all four are found, throwing
 * otherwise.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

public final class PopupWorkAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvArea;

  @NonNull
  public final ShapeTextView vTvComplete;

  @NonNull
  public final TextView vTvSkip;

  @NonNull
  public final LinearLayout vWidgetArea;

  /**
   * Every field is final and assigned once here, so a binding stays tied to the view tree it was
   * built from.
   */
  private PopupWorkAreaBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvArea,
      @NonNull ShapeTextView vTvComplete, @NonNull TextView vTvSkip,
      @NonNull LinearLayout vWidgetArea) {
    this.rootView = rootView;
    this.vTvArea = vTvArea;
    this.vTvComplete = vTvComplete;
    this.vTvSkip = vTvSkip;
    this.vWidgetArea = vWidgetArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWorkAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWorkAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params at this step; adding the
    // root to it is left to the check below.
    View root = inflater.inflate(R.layout.popup_work_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWorkAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If vTvArea and vTvSkip are both missing, the exception names vTvArea, because lookups stop
    // at the first null.
    missingId: {
      id = R.id.vTvArea;
      TextView vTvArea = (TextView) rootView.findViewById(id);
      if (vTvArea == null) {
        break missingId;
      }

      id = R.id.vTvComplete;
      ShapeTextView vTvComplete = (ShapeTextView) rootView.findViewById(id);
      if (vTvComplete == null) {
        break missingId;
      }

      id = R.id.vTvSkip;
      TextView vTvSkip = (TextView) rootView.findViewById(id);
      if (vTvSkip == null) {
        break missingId;
      }

      id = R.id.vWidgetArea;
      LinearLayout vWidgetArea = (LinearLayout) rootView.findViewById(id);
      if (vWidgetArea == null) {
        break missingId;
      }

      return new PopupWorkAreaBinding((LinearLayout) rootView, vTvArea, vTvComplete, vTvSkip,
          vWidgetArea);
    }
    // This line is reached only by a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

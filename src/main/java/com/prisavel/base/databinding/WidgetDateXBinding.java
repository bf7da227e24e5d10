/*
 * Binds the widget_date_x layout: a LinearLayout root with three LinearLayout containers
 * (vDayContent, vMonthContent, vRcContent), four PickerViews (vPvFirst, vPvRc, vPvSec, vPvThird)
 * and two TextViews (vTvCancel, vTvDecide), each found by id. inflate builds the tree and calls
 * bind. bind checks the nine ids in field order, which is alphabetical rather than grouped by
 * type, and builds the binding only when all are present.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.widget.date.PickerView;

public final class WidgetDateXBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vDayContent;

  @NonNull
  public final LinearLayout vMonthContent;

  @NonNull
  public final PickerView vPvFirst;

  @NonNull
  public final PickerView vPvRc;

  @NonNull
  public final PickerView vPvSec;

  @NonNull
  public final PickerView vPvThird;

  @NonNull
  public final LinearLayout vRcContent;

  @NonNull
  public final TextView vTvCancel;

  @NonNull
  public final TextView vTvDecide;

  private WidgetDateXBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vDayContent,
      @NonNull LinearLayout vMonthContent, @NonNull PickerView vPvFirst,
      @NonNull PickerView vPvRc, @NonNull PickerView vPvSec, @NonNull PickerView vPvThird,
      @NonNull LinearLayout vRcContent, @NonNull TextView vTvCancel, @NonNull TextView vTvDecide) {
    this.rootView = rootView;
    this.vDayContent = vDayContent;
    this.vMonthContent = vMonthContent;
    this.vPvFirst = vPvFirst;
    this.vPvRc = vPvRc;
    this.vPvSec = vPvSec;
    this.vPvThird = vPvThird;
    this.vRcContent = vRcContent;
    this.vTvCancel = vTvCancel;
    this.vTvDecide = vTvDecide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDateXBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root has no container to take layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDateXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and addView below does the attaching so bind gets the
    // inflated root. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_date_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDateXBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vDayContent;
      LinearLayout vDayContent = rootView.findViewById(id);
      if (vDayContent == null) {
        break missingId;
      }

      id = R.id.vMonthContent;
      LinearLayout vMonthContent = rootView.findViewById(id);
      if (vMonthContent == null) {
        break missingId;
      }

      id = R.id.vPvFirst;
      PickerView vPvFirst = rootView.findViewById(id);
      if (vPvFirst == null) {
        break missingId;
      }

      // vPvRc is checked before vPvSec and vPvThird, so with vPvRc and vPvThird both absent, the
      // error names vPvRc.
      id = R.id.vPvRc;
      PickerView vPvRc = rootView.findViewById(id);
      if (vPvRc == null) {
        break missingId;
      }

      id = R.id.vPvSec;
      PickerView vPvSec = rootView.findViewById(id);
      if (vPvSec == null) {
        break missingId;
      }

      id = R.id.vPvThird;
      PickerView vPvThird = rootView.findViewById(id);
      if (vPvThird == null) {
        break missingId;
      }

      // vRcContent comes after the PickerViews in check order, so a missing container here is
      // reported only when all four PickerViews were found.
      id = R.id.vRcContent;
      LinearLayout vRcContent = rootView.findViewById(id);
      if (vRcContent == null) {
        break missingId;
      }

      id = R.id.vTvCancel;
      TextView vTvCancel = rootView.findViewById(id);
      if (vTvCancel == null) {
        break missingId;
      }

      id = R.id.vTvDecide;
      TextView vTvDecide = rootView.findViewById(id);
      if (vTvDecide == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a root of another type is rejected with
      // ClassCastException only after all nine ids were found.
      return new WidgetDateXBinding((LinearLayout) rootView, vDayContent, vMonthContent, vPvFirst,
          vPvRc, vPvSec, vPvThird, vRcContent, vTvCancel, vTvDecide);
    }
    // getResourceName gives the package-qualified name of the failing id, so the message
    // identifies the view even though only its int id was tracked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

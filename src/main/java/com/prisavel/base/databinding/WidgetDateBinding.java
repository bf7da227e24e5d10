/*
 * Binds the widget_date layout: a LinearLayout root holding four LinearLayout containers, five
 * PickerViews and two TextViews, each found by id. inflate creates the view tree and passes its
 * root to bind. bind checks the eleven ids in field order and throws NullPointerException naming
 * the first one not found, and only when all are present does the private constructor store them.
 * The resulting fields are final, so one binding maps to exactly one inflated tree.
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

public final class WidgetDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vDayContent;

  @NonNull
  public final LinearLayout vHourContent;

  @NonNull
  public final LinearLayout vMinuteContent;

  @NonNull
  public final LinearLayout vMonthContent;

  @NonNull
  public final PickerView vPvFirst;

  @NonNull
  public final PickerView vPvHour;

  @NonNull
  public final PickerView vPvMinute;

  @NonNull
  public final PickerView vPvSec;

  @NonNull
  public final PickerView vPvThird;

  @NonNull
  public final TextView vTvCancel;

  @NonNull
  public final TextView vTvDecide;

  private WidgetDateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vDayContent,
      @NonNull LinearLayout vHourContent, @NonNull LinearLayout vMinuteContent,
      @NonNull LinearLayout vMonthContent, @NonNull PickerView vPvFirst,
      @NonNull PickerView vPvHour, @NonNull PickerView vPvMinute, @NonNull PickerView vPvSec,
      @NonNull PickerView vPvThird, @NonNull TextView vTvCancel, @NonNull TextView vTvDecide) {
    this.rootView = rootView;
    this.vDayContent = vDayContent;
    this.vHourContent = vHourContent;
    this.vMinuteContent = vMinuteContent;
    this.vMonthContent = vMonthContent;
    this.vPvFirst = vPvFirst;
    this.vPvHour = vPvHour;
    this.vPvMinute = vPvMinute;
    this.vPvSec = vPvSec;
    this.vPvThird = vPvThird;
    this.vTvCancel = vTvCancel;
    this.vTvDecide = vTvDecide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the tree is built standalone and the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater but applied through addView, so bind still
    // receives the inflated root, not the parent. Passing true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor arguments. For example, if both
      // vHourContent and vPvSec are absent, the block breaks at vHourContent and that id is
      // reported.
      id = R.id.vDayContent;
      LinearLayout vDayContent = rootView.findViewById(id);
      if (vDayContent == null) {
        break missingId;
      }

      id = R.id.vHourContent;
      LinearLayout vHourContent = rootView.findViewById(id);
      if (vHourContent == null) {
        break missingId;
      }

      id = R.id.vMinuteContent;
      LinearLayout vMinuteContent = rootView.findViewById(id);
      if (vMinuteContent == null) {
        break missingId;
      }

      id = R.id.vMonthContent;
      LinearLayout vMonthContent = rootView.findViewById(id);
      if (vMonthContent == null) {
        break missingId;
      }

      id = R.id.vPvFirst;
      // Each PickerView lookup casts the match, so a view of another type under one of these five
      // ids throws ClassCastException rather than the missing-view error.
      PickerView vPvFirst = rootView.findViewById(id);
      if (vPvFirst == null) {
        break missingId;
      }

      id = R.id.vPvHour;
      PickerView vPvHour = rootView.findViewById(id);
      if (vPvHour == null) {
        break missingId;
      }

      id = R.id.vPvMinute;
      PickerView vPvMinute = rootView.findViewById(id);
      if (vPvMinute == null) {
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

      // The root cast happens only after every id was found, so a tree with all ids but a
      // non-LinearLayout root fails here with ClassCastException.
      return new WidgetDateBinding((LinearLayout) rootView, vDayContent, vHourContent,
          vMinuteContent, vMonthContent, vPvFirst, vPvHour, vPvMinute, vPvSec, vPvThird, vTvCancel,
          vTvDecide);
    }
    // This is reached only through break, with id holding the last id tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_pressure_testing layout, a LinearLayout root, to nine typed child views: three
 * ShapeTextView items, four TextView items, a LineTextView and a ShapeLinearLayout. Both inflate
 * overloads build the tree and pass its root to bind. bind looks each child up by id in field
 * order, and a binding exists only if all nine were found. Otherwise the first missing id is
 * turned into its resource name and thrown inside a NullPointerException.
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

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

import briverel.common.widget.textview.LineTextView;

public final class WidgetPressureTestingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView vTvEnd;

  @NonNull
  public final TextView vTvJd;

  @NonNull
  public final ShapeTextView vTvPlayer;

  @NonNull
  public final LineTextView vTvSelectorK1;

  @NonNull
  public final ShapeTextView vTvStart;

  @NonNull
  public final TextView vTvT1;

  @NonNull
  public final TextView vTvTime;

  @NonNull
  public final TextView vTvValue;

  /**
   * Unlike the root, which is bound as a plain LinearLayout, this child is a ShapeLinearLayout.
   */
  @NonNull
  public final ShapeLinearLayout vWidgetStatus;

  /**
   * This constructor is called only from bind after every lookup has succeeded, so no argument is
   * null when it runs.
   */
  private WidgetPressureTestingBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView vTvEnd, @NonNull TextView vTvJd, @NonNull ShapeTextView vTvPlayer,
      @NonNull LineTextView vTvSelectorK1, @NonNull ShapeTextView vTvStart,
      @NonNull TextView vTvT1, @NonNull TextView vTvTime, @NonNull TextView vTvValue,
      @NonNull ShapeLinearLayout vWidgetStatus) {
    this.rootView = rootView;
    this.vTvEnd = vTvEnd;
    this.vTvJd = vTvJd;
    this.vTvPlayer = vTvPlayer;
    this.vTvSelectorK1 = vTvSelectorK1;
    this.vTvStart = vTvStart;
    this.vTvT1 = vTvT1;
    this.vTvTime = vTvTime;
    this.vTvValue = vTvValue;
    this.vWidgetStatus = vWidgetStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPressureTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent with attachToParent false, which keeps the null
    // parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPressureTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_pressure_testing, parent, false);
    if (attachToParent) {
      // The root is added here rather than by the inflater, so this method returns the binding
      // whichever flag is passed. A true flag with a null parent throws NullPointerException on
      // this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPressureTestingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If a view with the right id has a different type, the cast on that lookup throws
    // ClassCastException, not this block's NullPointerException.
    missingId: {
      id = R.id.vTvEnd;
      ShapeTextView vTvEnd = (ShapeTextView) rootView.findViewById(id);
      if (vTvEnd == null) {
        break missingId;
      }

      id = R.id.vTvJd;
      TextView vTvJd = (TextView) rootView.findViewById(id);
      if (vTvJd == null) {
        break missingId;
      }

      id = R.id.vTvPlayer;
      ShapeTextView vTvPlayer = (ShapeTextView) rootView.findViewById(id);
      if (vTvPlayer == null) {
        break missingId;
      }

      id = R.id.vTvSelectorK1;
      LineTextView vTvSelectorK1 = (LineTextView) rootView.findViewById(id);
      if (vTvSelectorK1 == null) {
        break missingId;
      }

      id = R.id.vTvStart;
      ShapeTextView vTvStart = (ShapeTextView) rootView.findViewById(id);
      if (vTvStart == null) {
        break missingId;
      }

      id = R.id.vTvT1;
      TextView vTvT1 = (TextView) rootView.findViewById(id);
      if (vTvT1 == null) {
        break missingId;
      }

      id = R.id.vTvTime;
      TextView vTvTime = (TextView) rootView.findViewById(id);
      if (vTvTime == null) {
        break missingId;
      }

      id = R.id.vTvValue;
      TextView vTvValue = (TextView) rootView.findViewById(id);
      if (vTvValue == null) {
        break missingId;
      }

      id = R.id.vWidgetStatus;
      ShapeLinearLayout vWidgetStatus = (ShapeLinearLayout) rootView.findViewById(id);
      if (vWidgetStatus == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches field order.
      return new WidgetPressureTestingBinding((LinearLayout) rootView, vTvEnd, vTvJd, vTvPlayer,
          vTvSelectorK1, vTvStart, vTvT1, vTvTime, vTvValue, vWidgetStatus);
    }
    // getResourceName turns the int left in id into a readable name, such as package:id/vTvValue,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to the views of the adapter_anti_fake layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through an inflate method or passes an
 * already inflated view to bind. Both routes end in bind, which finds nine child views by id and
 * throws if any is absent. When all nine are found, bind hands them to the private constructor
 * together with the LinearLayout root. The fields are final, so an instance keeps pointing at the
 * view tree it was bound to.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.FwCodeTextView;
import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.TitlePicWidget;

public final class AdapterAntiFakeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, typed as LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vLine;

  @NonNull
  public final ShapeTextView vTvOption;

  @NonNull
  public final FwCodeTextView vTvScan;

  @NonNull
  public final FwCodeTextView vTvScan1;

  @NonNull
  public final TitlePicWidget vWidgetFwm;

  @NonNull
  public final InputWidget vWidgetFwmInput;

  @NonNull
  public final TitlePicWidget vWidgetPipeTamperPic;

  @NonNull
  public final InputWidget vWidgetPipeTamperStr;

  @NonNull
  public final TitlePicWidget vWidgetQjz;

  /**
   * Private so that instances come only from bind, after every reference has been checked as
   * non-null.
   */
  private AdapterAntiFakeBinding(@NonNull LinearLayout rootView, @NonNull View vLine,
      @NonNull ShapeTextView vTvOption, @NonNull FwCodeTextView vTvScan,
      @NonNull FwCodeTextView vTvScan1, @NonNull TitlePicWidget vWidgetFwm,
      @NonNull InputWidget vWidgetFwmInput, @NonNull TitlePicWidget vWidgetPipeTamperPic,
      @NonNull InputWidget vWidgetPipeTamperStr, @NonNull TitlePicWidget vWidgetQjz) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.vTvOption = vTvOption;
    this.vTvScan = vTvScan;
    this.vTvScan1 = vTvScan1;
    this.vWidgetFwm = vWidgetFwm;
    this.vWidgetFwmInput = vWidgetFwmInput;
    this.vWidgetPipeTamperPic = vWidgetPipeTamperPic;
    this.vWidgetPipeTamperStr = vWidgetPipeTamperStr;
    this.vWidgetQjz = vWidgetQjz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width and layout_height attributes are not
   * turned into layout params until the view is added somewhere.
   */
  @NonNull
  public static AdapterAntiFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAntiFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds layout params suited to
    // that parent without adding the view; attaching, when asked, happens on the next lines. With
    // attachToParent true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_anti_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAntiFakeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTvOption;
      ShapeTextView vTvOption = rootView.findViewById(id);
      if (vTvOption == null) {
        break missingId;
      }

      id = R.id.vTvScan;
      FwCodeTextView vTvScan = rootView.findViewById(id);
      if (vTvScan == null) {
        break missingId;
      }

      id = R.id.vTvScan1;
      FwCodeTextView vTvScan1 = rootView.findViewById(id);
      if (vTvScan1 == null) {
        break missingId;
      }

      id = R.id.vWidgetFwm;
      TitlePicWidget vWidgetFwm = rootView.findViewById(id);
      if (vWidgetFwm == null) {
        break missingId;
      }

      id = R.id.vWidgetFwmInput;
      InputWidget vWidgetFwmInput = rootView.findViewById(id);
      if (vWidgetFwmInput == null) {
        break missingId;
      }

      id = R.id.vWidgetPipeTamperPic;
      TitlePicWidget vWidgetPipeTamperPic = rootView.findViewById(id);
      if (vWidgetPipeTamperPic == null) {
        break missingId;
      }

      id = R.id.vWidgetPipeTamperStr;
      InputWidget vWidgetPipeTamperStr = rootView.findViewById(id);
      if (vWidgetPipeTamperStr == null) {
        break missingId;
      }

      id = R.id.vWidgetQjz;
      TitlePicWidget vWidgetQjz = rootView.findViewById(id);
      if (vWidgetQjz == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayout; any other root class
      // throws ClassCastException here.
      return new AdapterAntiFakeBinding((LinearLayout) rootView, vLine, vTvOption, vTvScan,
          vTvScan1, vWidgetFwm, vWidgetFwmInput, vWidgetPipeTamperPic, vWidgetPipeTamperStr,
          vWidgetQjz);
    }
    // If vTvScan1 is absent, for example, id is R.id.vTvScan1 at this point, and the three lookups
    // before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

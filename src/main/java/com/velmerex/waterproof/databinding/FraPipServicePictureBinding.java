/*
 * Wraps the fra_pip_service_picture layout, rooted in a ConsecutiveScrollerLayout, and gives typed
 * access to twelve of its child views, among them three RecyclerViews, three text views, two
 * LinearLayouts, two plain Views, an ImageView and a TitlePicWidget. inflate creates the tree and
 * passes its root to bind. bind resolves the children by ID one after another and only then calls
 * the private constructor, so a returned binding holds no null field. A missing child stops
 * binding with a NullPointerException that names the first ID not found.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.TitlePicWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraPipServicePictureBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ImageView vIvJmz;

  /**
   * Typed as plain View, so without a cast only generic View operations such as visibility or
   * layout changes are available on it.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final RecyclerView vRvFloor;

  @NonNull
  public final RecyclerView vRvVideo;

  /**
   * Declared as ShapeTextView, not TextView; the lookup for this ID assigns the found view to that
   * type, so the layout must use that class here or binding fails with ClassCastException.
   */
  @NonNull
  public final ShapeTextView vTvAddFloor;

  @NonNull
  public final TextView vTvDelFloor;

  @NonNull
  public final TextView vTvFloorName;

  @NonNull
  public final LinearLayout vWidgetFloor;

  @NonNull
  public final LinearLayout vWidgetFloorName;

  @NonNull
  public final TitlePicWidget vWidgetLczp;

  private FraPipServicePictureBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ImageView vIvJmz, @NonNull View vLine, @NonNull View vLine1,
      @NonNull RecyclerView vRvContent, @NonNull RecyclerView vRvFloor,
      @NonNull RecyclerView vRvVideo, @NonNull ShapeTextView vTvAddFloor,
      @NonNull TextView vTvDelFloor, @NonNull TextView vTvFloorName,
      @NonNull LinearLayout vWidgetFloor, @NonNull LinearLayout vWidgetFloorName,
      @NonNull TitlePicWidget vWidgetLczp) {
    this.rootView = rootView;
    this.vIvJmz = vIvJmz;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vRvContent = vRvContent;
    this.vRvFloor = vRvFloor;
    this.vRvVideo = vRvVideo;
    this.vTvAddFloor = vTvAddFloor;
    this.vTvDelFloor = vTvDelFloor;
    this.vTvFloorName = vTvFloorName;
    this.vWidgetFloor = vWidgetFloor;
    this.vWidgetFloorName = vWidgetFloorName;
    this.vWidgetLczp = vWidgetLczp;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraPipServicePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no ViewGroup to produce layout
    // parameters from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPipServicePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for building layout parameters; attachment happens on the next
    // line, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fra_pip_service_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPipServicePictureBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so after an early exit from the labeled block the
    // exception can report exactly which child was absent; lookups stop at the first failure.
    int id;
    missingId: {
      id = R.id.vIvJmz;
      ImageView vIvJmz = rootView.findViewById(id);
      if (vIvJmz == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Because the target type is View, this lookup can fail only by returning null, never by a
      // type mismatch.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = rootView.findViewById(id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      RecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvFloor;
      RecyclerView vRvFloor = rootView.findViewById(id);
      if (vRvFloor == null) {
        break missingId;
      }

      id = R.id.vRvVideo;
      RecyclerView vRvVideo = rootView.findViewById(id);
      if (vRvVideo == null) {
        break missingId;
      }

      id = R.id.vTvAddFloor;
      ShapeTextView vTvAddFloor = rootView.findViewById(id);
      if (vTvAddFloor == null) {
        break missingId;
      }

      id = R.id.vTvDelFloor;
      TextView vTvDelFloor = rootView.findViewById(id);
      if (vTvDelFloor == null) {
        break missingId;
      }

      id = R.id.vTvFloorName;
      TextView vTvFloorName = rootView.findViewById(id);
      if (vTvFloorName == null) {
        break missingId;
      }

      id = R.id.vWidgetFloor;
      LinearLayout vWidgetFloor = rootView.findViewById(id);
      if (vWidgetFloor == null) {
        break missingId;
      }

      id = R.id.vWidgetFloorName;
      LinearLayout vWidgetFloorName = rootView.findViewById(id);
      if (vWidgetFloorName == null) {
        break missingId;
      }

      id = R.id.vWidgetLczp;
      TitlePicWidget vWidgetLczp = rootView.findViewById(id);
      if (vWidgetLczp == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the cast requires the view passed to bind
      // to be a ConsecutiveScrollerLayout.
      return new FraPipServicePictureBinding((ConsecutiveScrollerLayout) rootView, vIvJmz, vLine,
          vLine1, vRvContent, vRvFloor, vRvVideo, vTvAddFloor, vTvDelFloor, vTvFloorName,
          vWidgetFloor, vWidgetFloorName, vWidgetLczp);
    }
    // getResourceName turns the saved ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

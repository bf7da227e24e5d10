/*
 * Wraps the fra_pip_service_picture_offline layout, rooted in a ConsecutiveScrollerLayout, and
 * exposes twelve child views, with vRvFloor typed as an OptionItemRecyclerView while vRvContent
 * and vRvVideo are plain RecyclerViews. inflate builds the tree and passes its root to bind, which
 * looks up each child by ID in declaration order. The private constructor runs only after every
 * lookup returned a view, so each field of a returned binding is non-null. The first missing ID
 * ends binding with a NullPointerException carrying that ID's resource name.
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
import briverel.common.widget.recyclerview.OptionItemRecyclerView;

public final class FraPipServicePictureOfflineBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ImageView vIvJmz;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final RecyclerView vRvContent;

  /**
   * Declared with the OptionItemRecyclerView type, so the view with this ID in the layout must be
   * of that class; a different class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final OptionItemRecyclerView vRvFloor;

  @NonNull
  public final RecyclerView vRvVideo;

  /**
   * Declared as ShapeTextView, which the layout must match for this ID in the same way.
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

  private FraPipServicePictureOfflineBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ImageView vIvJmz, @NonNull View vLine, @NonNull View vLine1,
      @NonNull RecyclerView vRvContent, @NonNull OptionItemRecyclerView vRvFloor,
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
  public static FraPipServicePictureOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes in the XML get no ViewGroup to
    // build parameters from and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPipServicePictureOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent but not attaching lets the inflater shape the root's layout parameters
    // for that parent; the manual addView that follows requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fra_pip_service_picture_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPipServicePictureOfflineBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; since it is assigned before each findViewById, an
    // early break leaves it naming the absent view, for example vRvFloor if the first four
    // children resolve but that one does not.
    int id;
    missingId: {
      id = R.id.vIvJmz;
      ImageView vIvJmz = rootView.findViewById(id);
      if (vIvJmz == null) {
        break missingId;
      }

      id = R.id.vLine;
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
      // The found view is assigned to the OptionItemRecyclerView type here, so a wrongly typed
      // view throws before the null check; the null check covers only a view absent from the tree.
      OptionItemRecyclerView vRvFloor = rootView.findViewById(id);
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

      // The cast requires bind to receive this layout's ConsecutiveScrollerLayout root; any other
      // view type throws ClassCastException.
      return new FraPipServicePictureOfflineBinding((ConsecutiveScrollerLayout) rootView, vIvJmz,
          vLine, vLine1, vRvContent, vRvFloor, vRvVideo, vTvAddFloor, vTvDelFloor, vTvFloorName,
          vWidgetFloor, vWidgetFloorName, vWidgetLczp);
    }
    // getResourceName turns the saved numeric ID into its package:type/entry name, so the message
    // identifies the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

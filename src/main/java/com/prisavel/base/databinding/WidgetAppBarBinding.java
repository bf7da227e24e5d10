/*
 * Binds the widget_app_bar layout, whose RelativeLayout root carries three ImageViews, three
 * TextViews and a plain View found by id. inflate creates the views and passes the root to bind.
 * bind exposes the root twice, as getRoot and as vAppBar, then looks up the seven children in
 * field order and throws NullPointerException naming the first one not found. The fields are set
 * once in the private constructor and never reassigned.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class WidgetAppBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root returned by getRoot, because bind assigns it by casting
   * the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout vAppBar;

  @NonNull
  public final ImageView vIvLeft;

  @NonNull
  public final ImageView vIvRight;

  @NonNull
  public final ImageView vIvRightSec;

  @NonNull
  public final View vTop;

  @NonNull
  public final TextView vTvLeft;

  @NonNull
  public final TextView vTvRight;

  @NonNull
  public final TextView vTvTitle;

  private WidgetAppBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout vAppBar,
      @NonNull ImageView vIvLeft, @NonNull ImageView vIvRight, @NonNull ImageView vIvRightSec,
      @NonNull View vTop, @NonNull TextView vTvLeft, @NonNull TextView vTvRight,
      @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vAppBar = vAppBar;
    this.vIvLeft = vIvLeft;
    this.vIvRight = vIvRight;
    this.vIvRightSec = vIvRightSec;
    this.vTop = vTop;
    this.vTvLeft = vTvLeft;
    this.vTvRight = vTvRight;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind sees the inflated root instead of the parent,
    // and passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppBarBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any id check, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child is present.
      RelativeLayout vAppBar = (RelativeLayout) rootView;

      id = R.id.vIvLeft;
      ImageView vIvLeft = rootView.findViewById(id);
      if (vIvLeft == null) {
        break missingId;
      }

      id = R.id.vIvRight;
      ImageView vIvRight = rootView.findViewById(id);
      if (vIvRight == null) {
        break missingId;
      }

      id = R.id.vIvRightSec;
      ImageView vIvRightSec = rootView.findViewById(id);
      if (vIvRightSec == null) {
        break missingId;
      }

      // vTop is typed as View, so a view of any type with this id is accepted.
      id = R.id.vTop;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.vTvLeft;
      TextView vTvLeft = rootView.findViewById(id);
      if (vTvLeft == null) {
        break missingId;
      }

      id = R.id.vTvRight;
      TextView vTvRight = rootView.findViewById(id);
      if (vTvRight == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      // rootView and vAppBar are passed the same object, cast to RelativeLayout twice.
      return new WidgetAppBarBinding((RelativeLayout) rootView, vAppBar, vIvLeft, vIvRight,
          vIvRightSec, vTop, vTvLeft, vTvRight, vTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

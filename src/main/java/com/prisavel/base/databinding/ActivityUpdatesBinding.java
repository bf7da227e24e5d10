/*
 * Binds the activity_updates layout, giving typed access to its close icon, its progress bar and
 * that bar's container, a ShapeLinearLayout prompt and four text views, all under a LinearLayout
 * root. inflate produces the tree and passes it to bind. bind resolves each id in a fixed order
 * and stops at the first one that is missing, so a binding object, once built, has every field
 * set. The only way to get an instance is through bind, because the constructor is private.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;

public final class ActivityUpdatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvClose;

  @NonNull
  public final ProgressBar vPbProgress;

  /**
   * vProgress is the LinearLayout container, a separate view from the ProgressBar vPbProgress.
   */
  @NonNull
  public final LinearLayout vProgress;

  /**
   * bind casts this view to the project's ShapeLinearLayout, so the layout must declare that class
   * or a subclass under this id.
   */
  @NonNull
  public final ShapeLinearLayout vPrompt;

  @NonNull
  public final TextView vTvProgress;

  @NonNull
  public final TextView vTvTitle;

  @NonNull
  public final TextView vTvUpContent;

  @NonNull
  public final TextView vTvUpdate;

  /**
   * Private: instances come only from bind, and only after all eight lookups have succeeded.
   */
  private ActivityUpdatesBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvClose,
      @NonNull ProgressBar vPbProgress, @NonNull LinearLayout vProgress,
      @NonNull ShapeLinearLayout vPrompt, @NonNull TextView vTvProgress,
      @NonNull TextView vTvTitle, @NonNull TextView vTvUpContent, @NonNull TextView vTvUpdate) {
    this.rootView = rootView;
    this.vIvClose = vIvClose;
    this.vPbProgress = vPbProgress;
    this.vProgress = vProgress;
    this.vPrompt = vPrompt;
    this.vTvProgress = vTvProgress;
    this.vTvTitle = vTvTitle;
    this.vTvUpContent = vTvUpContent;
    this.vTvUpdate = vTvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached; when attachToParent is true it is added to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If both vIvClose and vTvUpdate
      // were absent, the message would name vIvClose.
      id = R.id.vIvClose;
      ImageView vIvClose = (ImageView) rootView.findViewById(id);
      if (vIvClose == null) {
        break missingId;
      }

      id = R.id.vPbProgress;
      ProgressBar vPbProgress = (ProgressBar) rootView.findViewById(id);
      if (vPbProgress == null) {
        break missingId;
      }

      id = R.id.vProgress;
      LinearLayout vProgress = (LinearLayout) rootView.findViewById(id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vPrompt;
      ShapeLinearLayout vPrompt = (ShapeLinearLayout) rootView.findViewById(id);
      if (vPrompt == null) {
        break missingId;
      }

      id = R.id.vTvProgress;
      TextView vTvProgress = (TextView) rootView.findViewById(id);
      if (vTvProgress == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = (TextView) rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      id = R.id.vTvUpContent;
      TextView vTvUpContent = (TextView) rootView.findViewById(id);
      if (vTvUpContent == null) {
        break missingId;
      }

      id = R.id.vTvUpdate;
      TextView vTvUpdate = (TextView) rootView.findViewById(id);
      if (vTvUpdate == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root cast requires a LinearLayout root.
      return new ActivityUpdatesBinding((LinearLayout) rootView, vIvClose, vPbProgress, vProgress,
          vPrompt, vTvProgress, vTvTitle, vTvUpContent, vTvUpdate);
    }
    // getResourceName turns the numeric id of the missing view into its package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

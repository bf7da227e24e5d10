/*
 * Holds typed references to the views of the fra_project_user_info layout, whose root is a
 * ConsecutiveScrollerLayout. Both inflate overloads build the view tree and pass it to bind, and
 * callers with an already inflated tree can call bind directly. bind finds each required child by
 * ID and hands them all to the private constructor. An instance keeps nothing but these final view
 * references, so it reflects whatever tree it was bound to.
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
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraProjectUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  /**
   * isPlumberPresent and principalType are ItemClickListWidget while the other form fields are
   * InputWidget, so callers reach widget-specific methods without casting.
   */
  @NonNull
  public final ItemClickListWidget isPlumberPresent;

  @NonNull
  public final InputWidget plumber;

  @NonNull
  public final InputWidget plumberAddr;

  @NonNull
  public final InputWidget plumberPhone;

  @NonNull
  public final ItemClickListWidget principalType;

  @NonNull
  public final InputWidget projectManager;

  @NonNull
  public final InputWidget projectManagerPhone;

  @NonNull
  public final ImageView vIvUser;

  @NonNull
  public final SuperRecyclerView vRvTag;

  @NonNull
  public final TextView vTvChange;

  @NonNull
  public final LinearLayout vWidgetTag;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FraProjectUserInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemClickListWidget isPlumberPresent, @NonNull InputWidget plumber,
      @NonNull InputWidget plumberAddr, @NonNull InputWidget plumberPhone,
      @NonNull ItemClickListWidget principalType, @NonNull InputWidget projectManager,
      @NonNull InputWidget projectManagerPhone, @NonNull ImageView vIvUser,
      @NonNull SuperRecyclerView vRvTag, @NonNull TextView vTvChange,
      @NonNull LinearLayout vWidgetTag) {
    this.rootView = rootView;
    this.isPlumberPresent = isPlumberPresent;
    this.plumber = plumber;
    this.plumberAddr = plumberAddr;
    this.plumberPhone = plumberPhone;
    this.principalType = principalType;
    this.projectManager = projectManager;
    this.projectManagerPhone = projectManagerPhone;
    this.vIvUser = vIvUser;
    this.vRvTag = vRvTag;
    this.vTvChange = vTvChange;
    this.vWidgetTag = vWidgetTag;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached, so the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static FraProjectUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraProjectUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params from the parent while
    // returning the inflated root itself rather than the parent, which bind needs as its starting
    // view.
    View root = inflater.inflate(R.layout.fra_project_user_info, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eleven children in declaration order, from isPlumberPresent to vWidgetTag;
   * findViewById searches rootView and all its descendants, so a child at any depth is accepted.
   */
  @NonNull
  public static FraProjectUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the constructor and leaves id at the lookup that failed: if
    // only plumberAddr is absent, isPlumberPresent and plumber are found, the third lookup returns
    // null, and id stays R.id.plumberAddr.
    missingId: {
      id = R.id.isPlumberPresent;
      ItemClickListWidget isPlumberPresent = rootView.findViewById(id);
      if (isPlumberPresent == null) {
        break missingId;
      }

      id = R.id.plumber;
      InputWidget plumber = rootView.findViewById(id);
      if (plumber == null) {
        break missingId;
      }

      id = R.id.plumberAddr;
      InputWidget plumberAddr = rootView.findViewById(id);
      if (plumberAddr == null) {
        break missingId;
      }

      id = R.id.plumberPhone;
      InputWidget plumberPhone = rootView.findViewById(id);
      if (plumberPhone == null) {
        break missingId;
      }

      id = R.id.principalType;
      ItemClickListWidget principalType = rootView.findViewById(id);
      if (principalType == null) {
        break missingId;
      }

      id = R.id.projectManager;
      InputWidget projectManager = rootView.findViewById(id);
      if (projectManager == null) {
        break missingId;
      }

      id = R.id.projectManagerPhone;
      InputWidget projectManagerPhone = rootView.findViewById(id);
      if (projectManagerPhone == null) {
        break missingId;
      }

      id = R.id.vIvUser;
      ImageView vIvUser = rootView.findViewById(id);
      if (vIvUser == null) {
        break missingId;
      }

      id = R.id.vRvTag;
      SuperRecyclerView vRvTag = rootView.findViewById(id);
      if (vRvTag == null) {
        break missingId;
      }

      id = R.id.vTvChange;
      TextView vTvChange = rootView.findViewById(id);
      if (vTvChange == null) {
        break missingId;
      }

      id = R.id.vWidgetTag;
      LinearLayout vWidgetTag = rootView.findViewById(id);
      if (vWidgetTag == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConsecutiveScrollerLayout, even when every
      // child was found.
      return new FraProjectUserInfoBinding((ConsecutiveScrollerLayout) rootView, isPlumberPresent,
          plumber, plumberAddr, plumberPhone, principalType, projectManager, projectManagerPhone,
          vIvUser, vRvTag, vTvChange, vWidgetTag);
    }
    // Turns the numeric ID into its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

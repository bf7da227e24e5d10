/*
 * Holds typed references to the views of the adapter_points_confirm layout, so callers can set
 * their text without repeated lookups. Both inflate overloads inflate the layout and end in bind.
 * Callers can also hand an already inflated view straight to bind. bind resolves each child id in
 * turn and builds the instance only when every one is found; otherwise it throws, naming the first
 * absent id.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.briverel.points.R;

import briverel.common.widget.common.ItemTextWidget;

public final class AdapterPointsConfirmBinding implements ViewBinding {
  /**
   * Same object that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderServiceTypeName;

  @NonNull
  public final ItemTextWidget plumberName;

  @NonNull
  public final ItemTextWidget plumberPhone;

  @NonNull
  public final ItemTextWidget serviceAddr;

  @NonNull
  public final TextView vTvDetail;

  @NonNull
  public final ShapeTextView vTvSh;

  @NonNull
  public final ItemTextWidget visitServiceTime;

  /**
   * Private, so every instance comes from bind, which has already checked that all eight
   * references are non-null.
   */
  private AdapterPointsConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderServiceTypeName, @NonNull ItemTextWidget plumberName,
      @NonNull ItemTextWidget plumberPhone, @NonNull ItemTextWidget serviceAddr,
      @NonNull TextView vTvDetail, @NonNull ShapeTextView vTvSh,
      @NonNull ItemTextWidget visitServiceTime) {
    this.rootView = rootView;
    this.orderServiceTypeName = orderServiceTypeName;
    this.plumberName = plumberName;
    this.plumberPhone = plumberPhone;
    this.serviceAddr = serviceAddr;
    this.vTvDetail = vTvDetail;
    this.vTvSh = vTvSh;
    this.visitServiceTime = visitServiceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPointsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPointsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Attaching is
    // done separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_points_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPointsConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, if orderServiceTypeName is found but plumberName is
    // not, id holds R.id.plumberName when the break leaves the block.
    missingId: {
      id = R.id.orderServiceTypeName;
      TextView orderServiceTypeName = rootView.findViewById(id);
      if (orderServiceTypeName == null) {
        break missingId;
      }

      id = R.id.plumberName;
      ItemTextWidget plumberName = rootView.findViewById(id);
      if (plumberName == null) {
        break missingId;
      }

      id = R.id.plumberPhone;
      ItemTextWidget plumberPhone = rootView.findViewById(id);
      if (plumberPhone == null) {
        break missingId;
      }

      id = R.id.serviceAddr;
      ItemTextWidget serviceAddr = rootView.findViewById(id);
      if (serviceAddr == null) {
        break missingId;
      }

      id = R.id.vTvDetail;
      TextView vTvDetail = rootView.findViewById(id);
      if (vTvDetail == null) {
        break missingId;
      }

      id = R.id.vTvSh;
      ShapeTextView vTvSh = rootView.findViewById(id);
      if (vTvSh == null) {
        break missingId;
      }

      id = R.id.visitServiceTime;
      ItemTextWidget visitServiceTime = rootView.findViewById(id);
      if (visitServiceTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here instead.
      return new AdapterPointsConfirmBinding((LinearLayout) rootView, orderServiceTypeName,
          plumberName, plumberPhone, serviceAddr, vTvDetail, vTvSh, visitServiceTime);
    }
    // Turns the numeric id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

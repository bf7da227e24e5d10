/*
 * Binds the adapter_points_count layout, a LinearLayout root with two text views, to typed fields.
 * Both inflate overloads inflate the layout and pass the result to bind. bind finds vTvContent and
 * then vTvTitle, and throws a NullPointerException naming the first one that is absent.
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

import com.briverel.points.R;

public final class AdapterPointsCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvContent;

  @NonNull
  public final TextView vTvTitle;

  private AdapterPointsCountBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvContent,
      @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vTvContent = vTvContent;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPointsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPointsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root's layout parameters come from parent, then adds it only when
    // asked; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.adapter_points_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPointsCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If vTvContent is missing, the break happens before id is reassigned, so the message names
    // vTvContent even when vTvTitle is also absent.
    missingId: {
      id = R.id.vTvContent;
      TextView vTvContent = rootView.findViewById(id);
      if (vTvContent == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      return new AdapterPointsCountBinding((LinearLayout) rootView, vTvContent, vTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_input layout, exposing a ShapeView named vLine and a value TextView under a
 * LinearLayout root. inflate builds the tree and then calls bind. bind resolves each id in turn,
 * stops at the first one that is missing, and reports it by resource name.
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
import com.prisavel.base.widget.shape.view.ShapeView;

public final class AdapterInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeView vLine;

  @NonNull
  public final TextView vTvValue;

  private AdapterInputBinding(@NonNull LinearLayout rootView, @NonNull ShapeView vLine,
      @NonNull TextView vTvValue) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.vTvValue = vTvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInputBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vLine;
      // This cast requires the view with id vLine to be the project's ShapeView or a subclass of
      // it.
      ShapeView vLine = (ShapeView) rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTvValue;
      TextView vTvValue = (TextView) rootView.findViewById(id);
      if (vTvValue == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root other than a LinearLayout throws
      // ClassCastException.
      return new AdapterInputBinding((LinearLayout) rootView, vLine, vTvValue);
    }
    // id holds the failing lookup here. For example, it holds vTvValue when vLine was found but
    // the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_code_input layout: a RelativeLayout root holding a SuperEditView with id
 * vEtInput and a SuperRecyclerView with id vRvInput. inflate builds the views and hands the root
 * to bind. bind looks both up in that order and only then constructs the binding, and the two
 * fields never change after construction.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.widget.editview.SuperEditView;
import com.prisavel.base.widget.recyclerview.SuperRecyclerView;

public final class WidgetCodeInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SuperEditView vEtInput;

  @NonNull
  public final SuperRecyclerView vRvInput;

  private WidgetCodeInputBinding(@NonNull RelativeLayout rootView,
      @NonNull SuperEditView vEtInput, @NonNull SuperRecyclerView vRvInput) {
    this.rootView = rootView;
    this.vEtInput = vEtInput;
    this.vRvInput = vRvInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching is done by addView so bind receives the
    // inflated root. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCodeInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vEtInput;
      // The assignment casts whatever view has this id, so one that is not a SuperEditView throws
      // ClassCastException rather than the missing-view error.
      SuperEditView vEtInput = rootView.findViewById(id);
      if (vEtInput == null) {
        break missingId;
      }

      id = R.id.vRvInput;
      // vRvInput is checked only after vEtInput was found, so if both are absent the error names
      // vEtInput.
      SuperRecyclerView vRvInput = rootView.findViewById(id);
      if (vRvInput == null) {
        break missingId;
      }

      return new WidgetCodeInputBinding((RelativeLayout) rootView, vEtInput, vRvInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_common_add_reduce layout: a LinearLayout root holding a ShapeEditText and two
 * ImageViews. Both inflate overloads end in bind, which finds the three children by ID and stores
 * them as final fields beside the root.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.velmerex.waterproof.R;

public final class WidgetCommonAddReduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText vEtInput;

  @NonNull
  public final ImageView vIvAReduce;

  @NonNull
  public final ImageView vIvAdd;

  private WidgetCommonAddReduceBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeEditText vEtInput, @NonNull ImageView vIvAReduce, @NonNull ImageView vIvAdd) {
    this.rootView = rootView;
    this.vEtInput = vEtInput;
    this.vIvAReduce = vIvAReduce;
    this.vIvAdd = vIvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCommonAddReduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root stays detached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommonAddReduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the inflated root is returned; attaching happens next
    // only if requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_common_add_reduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommonAddReduceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vEtInput;
      ShapeEditText vEtInput = rootView.findViewById(id);
      if (vEtInput == null) {
        break missingId;
      }

      id = R.id.vIvAReduce;
      ImageView vIvAReduce = rootView.findViewById(id);
      if (vIvAReduce == null) {
        break missingId;
      }

      id = R.id.vIvAdd;
      ImageView vIvAdd = rootView.findViewById(id);
      if (vIvAdd == null) {
        break missingId;
      }

      // Fails with ClassCastException unless rootView is a LinearLayout.
      return new WidgetCommonAddReduceBinding((LinearLayout) rootView, vEtInput, vIvAReduce,
          vIvAdd);
    }
    // Converts the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

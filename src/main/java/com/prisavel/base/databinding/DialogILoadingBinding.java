/*
 * Binds the dialog_i_loading layout, whose LinearLayout root holds an ImageView, a LinearLayout
 * and a TextView under the ids vIvAnim, vLyRoot and vTvPrompt. Callers either inflate, which
 * builds the layout and then binds it, or call bind on an existing view. Both paths end in the
 * same id checks, and the resulting fields stay fixed for the life of the binding.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class DialogILoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvAnim;

  @NonNull
  public final LinearLayout vLyRoot;

  @NonNull
  public final TextView vTvPrompt;

  private DialogILoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvAnim,
      @NonNull LinearLayout vLyRoot, @NonNull TextView vTvPrompt) {
    this.rootView = rootView;
    this.vIvAnim = vIvAnim;
    this.vLyRoot = vLyRoot;
    this.vTvPrompt = vTvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogILoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogILoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: the parent only shapes layout params and
    // addView below does the attaching. Passing true with a null parent therefore throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_i_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogILoadingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vIvAnim;
      ImageView vIvAnim = rootView.findViewById(id);
      if (vIvAnim == null) {
        break missingId;
      }

      id = R.id.vLyRoot;
      LinearLayout vLyRoot = rootView.findViewById(id);
      if (vLyRoot == null) {
        break missingId;
      }

      id = R.id.vTvPrompt;
      TextView vTvPrompt = rootView.findViewById(id);
      if (vTvPrompt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all three
      // ids were found.
      return new DialogILoadingBinding((LinearLayout) rootView, vIvAnim, vLyRoot, vTvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

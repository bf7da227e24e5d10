/*
 * Binds the popup_prompt layout: a LinearLayout root with three TextViews whose ids are vTvCancel,
 * vTvOk and vTvPrompt. Both inflate overloads end in bind, which is also the entry point for a
 * view inflated elsewhere. bind checks the three ids in that order and fails on the first one
 * absent.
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

public final class PopupPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvCancel;

  @NonNull
  public final TextView vTvOk;

  @NonNull
  public final TextView vTvPrompt;

  private PopupPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvCancel,
      @NonNull TextView vTvOk, @NonNull TextView vTvPrompt) {
    this.rootView = rootView;
    this.vTvCancel = vTvCancel;
    this.vTvOk = vTvOk;
    this.vTvPrompt = vTvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to addView, so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.popup_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPromptBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vTvCancel;
      TextView vTvCancel = rootView.findViewById(id);
      if (vTvCancel == null) {
        break missingId;
      }

      id = R.id.vTvOk;
      TextView vTvOk = rootView.findViewById(id);
      if (vTvOk == null) {
        break missingId;
      }

      id = R.id.vTvPrompt;
      TextView vTvPrompt = rootView.findViewById(id);
      if (vTvPrompt == null) {
        break missingId;
      }

      return new PopupPromptBinding((LinearLayout) rootView, vTvCancel, vTvOk, vTvPrompt);
    }
    // getResourceName turns the int id into its package:id/name form, so a missing vTvOk reports a
    // name ending in id/vTvOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

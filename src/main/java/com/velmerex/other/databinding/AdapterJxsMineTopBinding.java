/*
 * Binds the adapter_jxs_mine_top layout to ten child views: four ImageViews, five TextViews and
 * the LinearLayout vActiveContent. inflate builds the tree from the layout resource and delegates
 * to bind. bind looks up the children in a fixed order and builds the binding only once every one
 * is found; otherwise it throws naming the first missing ID. All fields are final and are set once
 * in the private constructor, so a binding always points at the same views for its whole life.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterJxsMineTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vActive;

  @NonNull
  public final LinearLayout vActiveContent;

  @NonNull
  public final ImageView vHeader;

  @NonNull
  public final TextView vIntegral;

  @NonNull
  public final ImageView vLevel;

  @NonNull
  public final ImageView vSetup;

  @NonNull
  public final ImageView vSign;

  @NonNull
  public final TextView vSkilled;

  @NonNull
  public final TextView vUserSign;

  @NonNull
  public final TextView vUsername;

  private AdapterJxsMineTopBinding(@NonNull LinearLayout rootView, @NonNull TextView vActive,
      @NonNull LinearLayout vActiveContent, @NonNull ImageView vHeader,
      @NonNull TextView vIntegral, @NonNull ImageView vLevel, @NonNull ImageView vSetup,
      @NonNull ImageView vSign, @NonNull TextView vSkilled, @NonNull TextView vUserSign,
      @NonNull TextView vUsername) {
    this.rootView = rootView;
    this.vActive = vActive;
    this.vActiveContent = vActiveContent;
    this.vHeader = vHeader;
    this.vIntegral = vIntegral;
    this.vLevel = vLevel;
    this.vSetup = vSetup;
    this.vSign = vSign;
    this.vSkilled = vSkilled;
    this.vUserSign = vUserSign;
    this.vUsername = vUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterJxsMineTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJxsMineTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachToRoot; parent is still passed so the root receives
    // layout params matching that parent type.
    View root = inflater.inflate(R.layout.adapter_jxs_mine_top, parent, false);
    // Attaching here keeps one code path for both cases; parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJxsMineTopBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a single exit, so the error handling after it
    // is written once for all ten views.
    missingId: {
      id = R.id.vActive;
      TextView vActive = rootView.findViewById(id);
      if (vActive == null) {
        break missingId;
      }

      id = R.id.vActiveContent;
      // The result is assigned to a LinearLayout, so a different view type under this ID fails
      // with ClassCastException instead of the missing-ID error.
      LinearLayout vActiveContent = rootView.findViewById(id);
      if (vActiveContent == null) {
        break missingId;
      }

      id = R.id.vHeader;
      ImageView vHeader = rootView.findViewById(id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.vIntegral;
      TextView vIntegral = rootView.findViewById(id);
      if (vIntegral == null) {
        break missingId;
      }

      id = R.id.vLevel;
      ImageView vLevel = rootView.findViewById(id);
      if (vLevel == null) {
        break missingId;
      }

      id = R.id.vSetup;
      ImageView vSetup = rootView.findViewById(id);
      if (vSetup == null) {
        break missingId;
      }

      id = R.id.vSign;
      ImageView vSign = rootView.findViewById(id);
      if (vSign == null) {
        break missingId;
      }

      id = R.id.vSkilled;
      TextView vSkilled = rootView.findViewById(id);
      if (vSkilled == null) {
        break missingId;
      }

      id = R.id.vUserSign;
      TextView vUserSign = rootView.findViewById(id);
      if (vUserSign == null) {
        break missingId;
      }

      id = R.id.vUsername;
      TextView vUsername = rootView.findViewById(id);
      if (vUsername == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a layout whose root is not a
      // LinearLayout throws ClassCastException here.
      return new AdapterJxsMineTopBinding((LinearLayout) rootView, vActive, vActiveContent,
          vHeader, vIntegral, vLevel, vSetup, vSign, vSkilled, vUserSign, vUsername);
    }
    // getResourceName gives the package-qualified form, such as package:id/vSign when vSign is
    // missing, which makes the message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

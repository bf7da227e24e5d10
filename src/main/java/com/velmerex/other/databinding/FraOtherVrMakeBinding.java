/*
 * Binds the fra_other_vr_make layout, a LinearLayout root with one ShapeEditText, two TextViews
 * and two ShapeTextViews, into final fields. Inflating always goes through bind. bind looks up the
 * five ids in order and either constructs the binding with all of them or stops at the first
 * absent one and throws with its resource name.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

public final class FraOtherVrMakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText vSEtInput;

  @NonNull
  public final TextView vTvCopy;

  @NonNull
  public final TextView vTvGo;

  @NonNull
  public final ShapeTextView vTvPreview;

  @NonNull
  public final ShapeTextView vTvSave;

  /**
   * Called only from bind once all five views are found; the fields are assigned once and never
   * reassigned.
   */
  private FraOtherVrMakeBinding(@NonNull LinearLayout rootView, @NonNull ShapeEditText vSEtInput,
      @NonNull TextView vTvCopy, @NonNull TextView vTvGo, @NonNull ShapeTextView vTvPreview,
      @NonNull ShapeTextView vTvSave) {
    this.rootView = rootView;
    this.vSEtInput = vSEtInput;
    this.vTvCopy = vTvCopy;
    this.vTvGo = vTvGo;
    this.vTvPreview = vTvPreview;
    this.vTvSave = vTvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraOtherVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraOtherVrMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself, which bind needs; attaching, if asked,
    // happens next through addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fra_other_vr_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraOtherVrMakeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.vSEtInput;
      // A view with this id but another class fails the implied cast with ClassCastException, not
      // with the exception below.
      ShapeEditText vSEtInput = rootView.findViewById(id);
      if (vSEtInput == null) {
        break missingId;
      }

      id = R.id.vTvCopy;
      TextView vTvCopy = rootView.findViewById(id);
      if (vTvCopy == null) {
        break missingId;
      }

      id = R.id.vTvGo;
      TextView vTvGo = rootView.findViewById(id);
      if (vTvGo == null) {
        break missingId;
      }

      id = R.id.vTvPreview;
      ShapeTextView vTvPreview = rootView.findViewById(id);
      if (vTvPreview == null) {
        break missingId;
      }

      id = R.id.vTvSave;
      ShapeTextView vTvSave = rootView.findViewById(id);
      if (vTvSave == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new FraOtherVrMakeBinding((LinearLayout) rootView, vSEtInput, vTvCopy, vTvGo,
          vTvPreview, vTvSave);
    }
    // Runs only after a break, when id holds the first id whose lookup returned null, for example
    // R.id.vTvGo when the input and copy views exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fra_other_instruction layout, whose root is a LinearLayout, and gives typed access to
 * its one InputWidget child. Callers either inflate the layout through this class or pass an
 * already inflated root to bind, which finds the child and fails with the named ID if it is
 * absent.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;

public final class FraOtherInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputWidget otherNotes;

  private FraOtherInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull InputWidget otherNotes) {
    this.rootView = rootView;
    this.otherNotes = otherNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraOtherInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraOtherInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while asking for no attachment lets the inflater build the root's layout
    // parameters from that parent; attachment, if wanted, happens on the next line, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fra_other_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraOtherInstructionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.otherNotes;
      InputWidget otherNotes = rootView.findViewById(id);
      if (otherNotes == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless bind was given the LinearLayout root of this
      // layout rather than some other view.
      return new FraOtherInstructionBinding((LinearLayout) rootView, otherNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

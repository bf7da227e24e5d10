/*
 * Binds adapter_room_info_add: a LinearLayout root holding a SuperEditView vEtInput, an ImageView
 * vIvJsj and a TextView vTvName. Both inflate overloads end in bind, which finds the three
 * children by id in that order and returns a binding over them. The first child that is missing
 * aborts the call with a NullPointerException carrying its resource name.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.editview.SuperEditView;
import com.velmerex.waterproof.R;

public final class AdapterRoomInfoAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperEditView vEtInput;

  @NonNull
  public final ImageView vIvJsj;

  @NonNull
  public final TextView vTvName;

  private AdapterRoomInfoAddBinding(@NonNull LinearLayout rootView,
      @NonNull SuperEditView vEtInput, @NonNull ImageView vIvJsj, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vEtInput = vEtInput;
    this.vIvJsj = vIvJsj;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRoomInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root's own
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRoomInfoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_room_info_add, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent, addView here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRoomInfoAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // findViewById also matches the root itself and any nested descendant, so vEtInput need not
      // be a direct child.
      id = R.id.vEtInput;
      SuperEditView vEtInput = rootView.findViewById(id);
      if (vEtInput == null) {
        break missingId;
      }

      id = R.id.vIvJsj;
      ImageView vIvJsj = rootView.findViewById(id);
      if (vIvJsj == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a LinearLayout for
      // the cast to succeed.
      return new AdapterRoomInfoAddBinding((LinearLayout) rootView, vEtInput, vIvJsj, vTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

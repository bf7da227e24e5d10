/*
 * Binds the adapter_record_actual_usage_add layout to typed fields: a ShapeLinearLayout root and
 * eight child views, among them a ShapeEditText, two ShapeTextViews, a LinearLayout and a
 * CommonAddOrReduceWidget. Callers go through inflate, which passes the new tree to bind. bind
 * finds each child by id and either builds the binding or throws, naming the first absent id. All
 * fields are final and are set once in the private constructor, so a binding always refers to the
 * views it was built with.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;
import com.velmerex.waterproof.widget.CommonAddOrReduceWidget;

public final class AdapterRecordActualUsageAddBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView materialName;

  @NonNull
  public final ShapeTextView servicingType;

  @NonNull
  public final ShapeEditText vEtUnit;

  @NonNull
  public final ShapeTextView vTvDel;

  @NonNull
  public final TextView vTvValue;

  @NonNull
  public final LinearLayout vWidgetInput;

  @NonNull
  public final CommonAddOrReduceWidget vWidgetNum;

  private AdapterRecordActualUsageAddBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView createDate, @NonNull TextView materialName,
      @NonNull ShapeTextView servicingType, @NonNull ShapeEditText vEtUnit,
      @NonNull ShapeTextView vTvDel, @NonNull TextView vTvValue,
      @NonNull LinearLayout vWidgetInput, @NonNull CommonAddOrReduceWidget vWidgetNum) {
    this.rootView = rootView;
    this.createDate = createDate;
    this.materialName = materialName;
    this.servicingType = servicingType;
    this.vEtUnit = vEtUnit;
    this.vTvDel = vTvDel;
    this.vTvValue = vTvValue;
    this.vWidgetInput = vWidgetInput;
    this.vWidgetNum = vWidgetNum;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not turned into LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecordActualUsageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, yet a given parent still supplies the LayoutParams
    // type for the root; attaching happens on the next lines when requested.
    View root = inflater.inflate(R.layout.adapter_record_actual_usage_add, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw NullPointerException, so that
      // flag needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecordActualUsageAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest
    // one, for example createDate before materialName.
    missingId: {
      id = R.id.createDate;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth under the root.
      TextView createDate = rootView.findViewById(id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.materialName;
      TextView materialName = rootView.findViewById(id);
      if (materialName == null) {
        break missingId;
      }

      id = R.id.servicingType;
      ShapeTextView servicingType = rootView.findViewById(id);
      if (servicingType == null) {
        break missingId;
      }

      id = R.id.vEtUnit;
      ShapeEditText vEtUnit = rootView.findViewById(id);
      if (vEtUnit == null) {
        break missingId;
      }

      id = R.id.vTvDel;
      ShapeTextView vTvDel = rootView.findViewById(id);
      if (vTvDel == null) {
        break missingId;
      }

      id = R.id.vTvValue;
      TextView vTvValue = rootView.findViewById(id);
      if (vTvValue == null) {
        break missingId;
      }

      id = R.id.vWidgetInput;
      LinearLayout vWidgetInput = rootView.findViewById(id);
      if (vWidgetInput == null) {
        break missingId;
      }

      id = R.id.vWidgetNum;
      CommonAddOrReduceWidget vWidgetNum = rootView.findViewById(id);
      if (vWidgetNum == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a ShapeLinearLayout, or the
      // cast throws ClassCastException.
      return new AdapterRecordActualUsageAddBinding((ShapeLinearLayout) rootView, createDate,
          materialName, servicingType, vEtUnit, vTvDel, vTvValue, vWidgetInput, vWidgetNum);
    }
    // Reached only through a break, so id names the view that was absent, e.g. R.id.vTvDel
    // resolves to "com.velmerex.waterproof:id/vTvDel".
    String missingId = rootView.getResources().getResourceName(id);
    // If the id cannot be resolved to a name, getResourceName throws Resources.NotFoundException
    // before this line runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

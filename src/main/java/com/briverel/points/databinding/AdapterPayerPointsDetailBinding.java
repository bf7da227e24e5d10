/*
 * Typed view holder for the adapter_payer_points_detail layout: a LinearLayout root holding six
 * text views and a LinearLayout named vWidgetRemark. inflate loads the layout and passes its root
 * to bind. bind resolves all seven children by id and only then builds the binding, throwing at
 * the first one that is missing.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.briverel.points.R;

public final class AdapterPayerPointsDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView exchangeTime;
    public final TextView nameMobile;
    public final TextView remarkServiceAddr;
    public final TextView scoreNumber;
    public final TextView typeName;
    public final TextView vTvRemarkTitle;
    /**
     * This LinearLayout is distinct from the root, so the constructor receives two LinearLayout
     * arguments.
     */
    public final LinearLayout vWidgetRemark;

    /**
     * The six TextView parameters are positional and map in order to exchangeTime, nameMobile,
     * remarkServiceAddr, scoreNumber, typeName and vTvRemarkTitle. Swapping two would still
     * type-check.
     */
    private AdapterPayerPointsDetailBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.exchangeTime = textView;
        this.nameMobile = textView2;
        this.remarkServiceAddr = textView3;
        this.scoreNumber = textView4;
        this.typeName = textView5;
        this.vTvRemarkTitle = textView6;
        this.vWidgetRemark = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AdapterPayerPointsDetailBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root is neither attached nor given parent layout params.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AdapterPayerPointsDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is always false here, so the returned view is the row's root. When attachToParent
        // is true, the row is added to viewGroup afterwards, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.adapter_payer_points_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AdapterPayerPointsDetailBinding bind(View view) {
        int id = R.id.exchangeTime;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            id = R.id.nameMobile;
            TextView textView2 = (TextView) view.findViewById(id);
            if (textView2 != null) {
                id = R.id.remarkServiceAddr;
                TextView textView3 = (TextView) view.findViewById(id);
                if (textView3 != null) {
                    id = R.id.scoreNumber;
                    TextView textView4 = (TextView) view.findViewById(id);
                    if (textView4 != null) {
                        id = R.id.typeName;
                        TextView textView5 = (TextView) view.findViewById(id);
                        if (textView5 != null) {
                            id = R.id.vTvRemarkTitle;
                            TextView textView6 = (TextView) view.findViewById(id);
                            if (textView6 != null) {
                                id = R.id.vWidgetRemark;
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
                                if (linearLayout != null) {
                                    // The cast view is the row root, and the local linearLayout
                                    // found by id becomes vWidgetRemark.
                                    return new AdapterPayerPointsDetailBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5, textView6, linearLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If typeName is found but vTvRemarkTitle is not, id holds R.id.vTvRemarkTitle and its
        // resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

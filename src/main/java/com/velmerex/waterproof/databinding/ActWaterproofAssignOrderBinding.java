/*
 * Maps the act_waterproof_assign_order layout to typed fields: two text views, two RecyclerViews,
 * two plain views and two ItemClickWidgets. inflate builds the tree from that layout and hands its
 * root to bind, which searches for each child by ID and constructs the binding only when all eight
 * are found. The root must be a ConsecutiveScrollerLayout. Otherwise the cast fails, and a missing
 * child raises an exception whose message carries that child's resource name. Callers read the
 * public fields directly; getRoot returns the stored root.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActWaterproofAssignOrderBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which keeps the ConsecutiveScrollerLayout type.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final TextView serviceAddress;

    @NonNull
    public final TextView serviceDate;

    @NonNull
    public final RecyclerView vRvFw;

    @NonNull
    public final RecyclerView vRvSg;

    /**
     * Held as a plain View, so callers must cast it for anything beyond View methods.
     */
    @NonNull
    public final View vViewFw;

    @NonNull
    public final View vViewSg;

    @NonNull
    public final ItemClickWidget vWidgetFw;

    @NonNull
    public final ItemClickWidget vWidgetSg;

    /**
     * Only bind calls this, after confirming that none of the eight children is null.
     */
    private ActWaterproofAssignOrderBinding(@NonNull ConsecutiveScrollerLayout rootView,
            @NonNull TextView serviceAddress, @NonNull TextView serviceDate,
            @NonNull RecyclerView vRvFw, @NonNull RecyclerView vRvSg, @NonNull View vViewFw,
            @NonNull View vViewSg, @NonNull ItemClickWidget vWidgetFw,
            @NonNull ItemClickWidget vWidgetSg) {
        this.rootView = rootView;
        this.serviceAddress = serviceAddress;
        this.serviceDate = serviceDate;
        this.vRvFw = vRvFw;
        this.vRvSg = vRvSg;
        this.vViewFw = vViewFw;
        this.vViewSg = vViewSg;
        this.vWidgetFw = vWidgetFw;
        this.vWidgetSg = vWidgetSg;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent-based layout parameters are built and the root is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWaterproofAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded here: the inflater only uses parent for layout
        // parameters, and attaching is done separately below.
        View root = inflater.inflate(R.layout.act_waterproof_assign_order, parent, false);
        if (attachToParent) {
            // Dereferences parent, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // Binding follows the attach, so if a child is missing the exception comes after the root
        // is already in parent.
        return bind(root);
    }

    @NonNull
    public static ActWaterproofAssignOrderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup first records its ID in id, and the first null result breaks out of the
        // block, skipping every later lookup. For example, if serviceAddress and serviceDate are
        // found but vRvFw is not, the block exits with id equal to R.id.vRvFw.
        missingId: {
            id = R.id.serviceAddress;
            TextView serviceAddress = rootView.findViewById(id);
            if (serviceAddress == null) {
                break missingId;
            }

            id = R.id.serviceDate;
            TextView serviceDate = rootView.findViewById(id);
            if (serviceDate == null) {
                break missingId;
            }

            id = R.id.vRvFw;
            RecyclerView vRvFw = rootView.findViewById(id);
            if (vRvFw == null) {
                break missingId;
            }

            id = R.id.vRvSg;
            RecyclerView vRvSg = rootView.findViewById(id);
            if (vRvSg == null) {
                break missingId;
            }

            id = R.id.vViewFw;
            View vViewFw = rootView.findViewById(id);
            if (vViewFw == null) {
                break missingId;
            }

            id = R.id.vViewSg;
            View vViewSg = rootView.findViewById(id);
            if (vViewSg == null) {
                break missingId;
            }

            id = R.id.vWidgetFw;
            ItemClickWidget vWidgetFw = rootView.findViewById(id);
            if (vWidgetFw == null) {
                break missingId;
            }

            id = R.id.vWidgetSg;
            ItemClickWidget vWidgetSg = rootView.findViewById(id);
            if (vWidgetSg == null) {
                break missingId;
            }

            // Reached only with all eight children found. The cast throws ClassCastException when
            // the root is not a ConsecutiveScrollerLayout.
            return new ActWaterproofAssignOrderBinding((ConsecutiveScrollerLayout) rootView,
                    serviceAddress, serviceDate, vRvFw, vRvSg, vViewFw, vViewSg, vWidgetFw,
                    vWidgetSg);
        }
        // Looks up the full resource name of the recorded ID, such as package:id/vRvFw, so the
        // error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the act_this_service_info_add layout. Either inflate overload
 * creates the tree from that layout and forwards its root to bind. bind finds each of thirteen
 * required children by ID and passes them to the private constructor. If any lookup fails, bind
 * throws, naming the missing ID. The root must be a ConsecutiveScrollerLayout, and the binding
 * keeps nothing but these references.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActThisServiceInfoAddBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot with its concrete ConsecutiveScrollerLayout type.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final InputWidget contactPerson;

    @NonNull
    public final InputWidget contactPersonPhone;

    @NonNull
    public final ItemClickListWidget contactType;

    @NonNull
    public final ItemClickListWidget isCustomerPresent;

    @NonNull
    public final ItemClickListWidget isPresent;

    @NonNull
    public final InputWidget other;

    @NonNull
    public final ItemClickListWidget paintType;

    @NonNull
    public final InputWidget pluggNum;

    @NonNull
    public final InputWidget remark;

    @NonNull
    public final ItemTextWidget signInTime;

    /**
     * Only a plain View reference, so layout-specific calls on it require a cast.
     */
    @NonNull
    public final View vViewRemark;

    @NonNull
    public final ItemTextWidget visitServiceTime;

    @NonNull
    public final InputWidget waterProofNum;

    /**
     * Reachable only through bind, which has already rejected any null lookup result.
     */
    private ActThisServiceInfoAddBinding(@NonNull ConsecutiveScrollerLayout rootView,
            @NonNull InputWidget contactPerson, @NonNull InputWidget contactPersonPhone,
            @NonNull ItemClickListWidget contactType,
            @NonNull ItemClickListWidget isCustomerPresent, @NonNull ItemClickListWidget isPresent,
            @NonNull InputWidget other, @NonNull ItemClickListWidget paintType,
            @NonNull InputWidget pluggNum, @NonNull InputWidget remark,
            @NonNull ItemTextWidget signInTime, @NonNull View vViewRemark,
            @NonNull ItemTextWidget visitServiceTime, @NonNull InputWidget waterProofNum) {
        this.rootView = rootView;
        this.contactPerson = contactPerson;
        this.contactPersonPhone = contactPersonPhone;
        this.contactType = contactType;
        this.isCustomerPresent = isCustomerPresent;
        this.isPresent = isPresent;
        this.other = other;
        this.paintType = paintType;
        this.pluggNum = pluggNum;
        this.remark = remark;
        this.signInTime = signInTime;
        this.vViewRemark = vViewRemark;
        this.visitServiceTime = visitServiceTime;
        this.waterProofNum = waterProofNum;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActThisServiceInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree without a parent, so root layout parameters that need a parent are not
        // resolved and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActThisServiceInfoAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout parameters. Attaching is left to the
        // check below, so a null parent is fine here.
        View root = inflater.inflate(R.layout.act_this_service_info_add, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails here, since addView is
            // called on parent.
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child still throws even though the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static ActThisServiceInfoAddBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each search, id is set to the ID about to be looked up, and a failed check breaks
        // out at once. For example, if contactPerson and contactPersonPhone are found but
        // contactType is not, id holds R.id.contactType when the block is left, and
        // isCustomerPresent and later lookups never run.
        missingId: {
            id = R.id.contactPerson;
            InputWidget contactPerson = rootView.findViewById(id);
            if (contactPerson == null) {
                break missingId;
            }

            id = R.id.contactPersonPhone;
            InputWidget contactPersonPhone = rootView.findViewById(id);
            if (contactPersonPhone == null) {
                break missingId;
            }

            id = R.id.contactType;
            ItemClickListWidget contactType = rootView.findViewById(id);
            if (contactType == null) {
                break missingId;
            }

            id = R.id.isCustomerPresent;
            ItemClickListWidget isCustomerPresent = rootView.findViewById(id);
            if (isCustomerPresent == null) {
                break missingId;
            }

            id = R.id.isPresent;
            ItemClickListWidget isPresent = rootView.findViewById(id);
            if (isPresent == null) {
                break missingId;
            }

            id = R.id.other;
            InputWidget other = rootView.findViewById(id);
            if (other == null) {
                break missingId;
            }

            id = R.id.paintType;
            ItemClickListWidget paintType = rootView.findViewById(id);
            if (paintType == null) {
                break missingId;
            }

            id = R.id.pluggNum;
            InputWidget pluggNum = rootView.findViewById(id);
            if (pluggNum == null) {
                break missingId;
            }

            id = R.id.remark;
            InputWidget remark = rootView.findViewById(id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.signInTime;
            ItemTextWidget signInTime = rootView.findViewById(id);
            if (signInTime == null) {
                break missingId;
            }

            id = R.id.vViewRemark;
            View vViewRemark = rootView.findViewById(id);
            if (vViewRemark == null) {
                break missingId;
            }

            id = R.id.visitServiceTime;
            ItemTextWidget visitServiceTime = rootView.findViewById(id);
            if (visitServiceTime == null) {
                break missingId;
            }

            id = R.id.waterProofNum;
            InputWidget waterProofNum = rootView.findViewById(id);
            if (waterProofNum == null) {
                break missingId;
            }

            // Runs only when all thirteen lookups returned views. The cast fails with
            // ClassCastException if bind was given a root of another type.
            return new ActThisServiceInfoAddBinding((ConsecutiveScrollerLayout) rootView,
                    contactPerson, contactPersonPhone, contactType, isCustomerPresent, isPresent,
                    other, paintType, pluggNum, remark, signInTime, vViewRemark, visitServiceTime,
                    waterProofNum);
        }
        // Converts the last stored ID into a readable resource name such as package:id/contactType
        // for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

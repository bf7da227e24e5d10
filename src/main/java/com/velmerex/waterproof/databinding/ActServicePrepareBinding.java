/*
 * Holds typed references to the views of the act_service_prepare layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up every required child by ID and hands the results to the
 * private constructor; it can also be called on a tree inflated elsewhere. The root must be a
 * ConsecutiveScrollerLayout and all eighteen child views must be present, otherwise bind throws
 * before any binding object exists. Once built, the object only stores the references and keeps no
 * other state.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.common.TitlePicWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActServicePrepareBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as
     * ConsecutiveScrollerLayout rather than plain View.
     */
    @NonNull
    private final ConsecutiveScrollerLayout rootView;

    @NonNull
    public final InputWidget enterPress;

    @NonNull
    public final ItemClickWidget serviceAddr;

    @NonNull
    public final InputWidget serviceDetailAddr;

    @NonNull
    public final InputWidget startPress;

    @NonNull
    public final TitlePicWidget startPressureImageId;

    @NonNull
    public final TitlePicWidget startTestImageId;

    /**
     * Typed as plain View, so callers who need subclass methods must cast it themselves.
     */
    @NonNull
    public final View vGdqk;

    /**
     * Declared as a plain RecyclerView, unlike the three SuperRecyclerView fields below, so only
     * the base RecyclerView API is available through it.
     */
    @NonNull
    public final RecyclerView vRvAntiFake;

    @NonNull
    public final SuperRecyclerView vRvGdqk;

    @NonNull
    public final SuperRecyclerView vRvServicePreparePic;

    @NonNull
    public final SuperRecyclerView vRvSgcj;

    @NonNull
    public final TextView vTvTest;

    @NonNull
    public final TextView vTvTitleSgcj;

    @NonNull
    public final LinearLayout vWidgetGdqk;

    @NonNull
    public final LinearLayout vWidgetPress;

    @NonNull
    public final LinearLayout vWidgetPressure;

    @NonNull
    public final LinearLayout vWidgetSgcj;

    @NonNull
    public final LinearLayout vWidgetTest;

    /**
     * Private, so instances come only from bind, which checks each of these arguments for null
     * before calling here.
     */
    private ActServicePrepareBinding(@NonNull ConsecutiveScrollerLayout rootView,
            @NonNull InputWidget enterPress, @NonNull ItemClickWidget serviceAddr,
            @NonNull InputWidget serviceDetailAddr, @NonNull InputWidget startPress,
            @NonNull TitlePicWidget startPressureImageId, @NonNull TitlePicWidget startTestImageId,
            @NonNull View vGdqk, @NonNull RecyclerView vRvAntiFake,
            @NonNull SuperRecyclerView vRvGdqk, @NonNull SuperRecyclerView vRvServicePreparePic,
            @NonNull SuperRecyclerView vRvSgcj, @NonNull TextView vTvTest,
            @NonNull TextView vTvTitleSgcj, @NonNull LinearLayout vWidgetGdqk,
            @NonNull LinearLayout vWidgetPress, @NonNull LinearLayout vWidgetPressure,
            @NonNull LinearLayout vWidgetSgcj, @NonNull LinearLayout vWidgetTest) {
        this.rootView = rootView;
        this.enterPress = enterPress;
        this.serviceAddr = serviceAddr;
        this.serviceDetailAddr = serviceDetailAddr;
        this.startPress = startPress;
        this.startPressureImageId = startPressureImageId;
        this.startTestImageId = startTestImageId;
        this.vGdqk = vGdqk;
        this.vRvAntiFake = vRvAntiFake;
        this.vRvGdqk = vRvGdqk;
        this.vRvServicePreparePic = vRvServicePreparePic;
        this.vRvSgcj = vRvSgcj;
        this.vTvTest = vTvTest;
        this.vTvTitleSgcj = vTvTitleSgcj;
        this.vWidgetGdqk = vWidgetGdqk;
        this.vWidgetPress = vWidgetPress;
        this.vWidgetPressure = vWidgetPressure;
        this.vWidgetSgcj = vWidgetSgcj;
        this.vWidgetTest = vWidgetTest;
    }

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        // Returns the stored root on every call, so repeated calls never inflate again.
        return rootView;
    }

    @NonNull
    public static ActServicePrepareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build parent-dependent layout parameters for
        // the root from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActServicePrepareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout parameters for the root from it. Passing
        // false stops the inflater from attaching the root; that happens below only when asked.
        View root = inflater.inflate(R.layout.act_service_prepare, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null because it is dereferenced
            // here.
            parent.addView(root);
        }
        // The lookup runs after any attach, so a missing child ID still throws even though the
        // root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActServicePrepareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its ID in id before searching, so when a check breaks out of this
        // block, id names the first missing view and no later lookups run. For example, if
        // enterPress is found but serviceAddr is not, id is left equal to R.id.serviceAddr.
        // Several views may be missing, so the order of these lookups decides which ID is
        // reported.
        missingId: {
            id = R.id.enterPress;
            InputWidget enterPress = rootView.findViewById(id);
            if (enterPress == null) {
                break missingId;
            }

            id = R.id.serviceAddr;
            ItemClickWidget serviceAddr = rootView.findViewById(id);
            if (serviceAddr == null) {
                break missingId;
            }

            id = R.id.serviceDetailAddr;
            InputWidget serviceDetailAddr = rootView.findViewById(id);
            if (serviceDetailAddr == null) {
                break missingId;
            }

            id = R.id.startPress;
            InputWidget startPress = rootView.findViewById(id);
            if (startPress == null) {
                break missingId;
            }

            id = R.id.startPressureImageId;
            TitlePicWidget startPressureImageId = rootView.findViewById(id);
            if (startPressureImageId == null) {
                break missingId;
            }

            id = R.id.startTestImageId;
            TitlePicWidget startTestImageId = rootView.findViewById(id);
            if (startTestImageId == null) {
                break missingId;
            }

            id = R.id.vGdqk;
            View vGdqk = rootView.findViewById(id);
            if (vGdqk == null) {
                break missingId;
            }

            id = R.id.vRvAntiFake;
            RecyclerView vRvAntiFake = rootView.findViewById(id);
            if (vRvAntiFake == null) {
                break missingId;
            }

            id = R.id.vRvGdqk;
            SuperRecyclerView vRvGdqk = rootView.findViewById(id);
            if (vRvGdqk == null) {
                break missingId;
            }

            id = R.id.vRvServicePreparePic;
            SuperRecyclerView vRvServicePreparePic = rootView.findViewById(id);
            if (vRvServicePreparePic == null) {
                break missingId;
            }

            id = R.id.vRvSgcj;
            SuperRecyclerView vRvSgcj = rootView.findViewById(id);
            if (vRvSgcj == null) {
                break missingId;
            }

            id = R.id.vTvTest;
            TextView vTvTest = rootView.findViewById(id);
            if (vTvTest == null) {
                break missingId;
            }

            id = R.id.vTvTitleSgcj;
            TextView vTvTitleSgcj = rootView.findViewById(id);
            if (vTvTitleSgcj == null) {
                break missingId;
            }

            id = R.id.vWidgetGdqk;
            LinearLayout vWidgetGdqk = rootView.findViewById(id);
            if (vWidgetGdqk == null) {
                break missingId;
            }

            id = R.id.vWidgetPress;
            LinearLayout vWidgetPress = rootView.findViewById(id);
            if (vWidgetPress == null) {
                break missingId;
            }

            id = R.id.vWidgetPressure;
            LinearLayout vWidgetPressure = rootView.findViewById(id);
            if (vWidgetPressure == null) {
                break missingId;
            }

            id = R.id.vWidgetSgcj;
            LinearLayout vWidgetSgcj = rootView.findViewById(id);
            if (vWidgetSgcj == null) {
                break missingId;
            }

            id = R.id.vWidgetTest;
            LinearLayout vWidgetTest = rootView.findViewById(id);
            if (vWidgetTest == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds. The cast throws ClassCastException if the
            // view given to bind is not a ConsecutiveScrollerLayout.
            return new ActServicePrepareBinding((ConsecutiveScrollerLayout) rootView, enterPress,
                    serviceAddr, serviceDetailAddr, startPress, startPressureImageId,
                    startTestImageId, vGdqk, vRvAntiFake, vRvGdqk, vRvServicePreparePic, vRvSgcj,
                    vTvTest, vTvTitleSgcj, vWidgetGdqk, vWidgetPress, vWidgetPressure, vWidgetSgcj,
                    vWidgetTest);
        }
        // Turns the numeric ID into its full resource name of the form package:id/entry, so the
        // message shows, for example, id/serviceAddr rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

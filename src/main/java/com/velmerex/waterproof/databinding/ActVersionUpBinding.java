/*
 * Binds the views of the act_version_up layout, two buttons, two text views, two linear layouts
 * and one plain view, under a RelativeLayout root. inflate creates the tree and passes its root to
 * bind, which resolves each child by ID in a fixed order and builds the binding through the
 * private constructor. A missing child stops bind with an exception naming its ID, so a binding
 * object always holds all seven references.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class ActVersionUpBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as RelativeLayout, so callers need no cast for layout-specific
     * calls.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button vCancel;

    @NonNull
    public final Button vConfirm;

    @NonNull
    public final TextView vProcess;

    @NonNull
    public final LinearLayout vProgress;

    @NonNull
    public final LinearLayout vPrompt;

    @NonNull
    public final TextView vPromptContent;

    @NonNull
    public final View vRate;

    /**
     * Private, so only bind, after its null checks, creates instances.
     */
    private ActVersionUpBinding(@NonNull RelativeLayout rootView, @NonNull Button vCancel,
            @NonNull Button vConfirm, @NonNull TextView vProcess, @NonNull LinearLayout vProgress,
            @NonNull LinearLayout vPrompt, @NonNull TextView vPromptContent, @NonNull View vRate) {
        this.rootView = rootView;
        this.vCancel = vCancel;
        this.vConfirm = vConfirm;
        this.vProcess = vProcess;
        this.vProgress = vProgress;
        this.vPrompt = vPrompt;
        this.vPromptContent = vPromptContent;
        this.vRate = vRate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVersionUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is detached and parent-dependent layout parameters are not
        // resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVersionUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Attachment is decided by the check below,
        // and attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.act_version_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActVersionUpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID being searched, so a failed check leaves the block with the first
        // missing ID. For example, a missing vProcess leaves id at R.id.vProcess after vCancel and
        // vConfirm succeeded.
        missingId: {
            id = R.id.vCancel;
            Button vCancel = rootView.findViewById(id);
            if (vCancel == null) {
                break missingId;
            }

            id = R.id.vConfirm;
            Button vConfirm = rootView.findViewById(id);
            if (vConfirm == null) {
                break missingId;
            }

            id = R.id.vProcess;
            TextView vProcess = rootView.findViewById(id);
            if (vProcess == null) {
                break missingId;
            }

            id = R.id.vProgress;
            LinearLayout vProgress = rootView.findViewById(id);
            if (vProgress == null) {
                break missingId;
            }

            id = R.id.vPrompt;
            LinearLayout vPrompt = rootView.findViewById(id);
            if (vPrompt == null) {
                break missingId;
            }

            id = R.id.vPromptContent;
            TextView vPromptContent = rootView.findViewById(id);
            if (vPromptContent == null) {
                break missingId;
            }

            id = R.id.vRate;
            View vRate = rootView.findViewById(id);
            if (vRate == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // RelativeLayout.
            return new ActVersionUpBinding((RelativeLayout) rootView, vCancel, vConfirm, vProcess,
                    vProgress, vPrompt, vPromptContent, vRate);
        }
        // Turns the ID into a name of the form package:id/vProcess for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

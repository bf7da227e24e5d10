/*
 * Binds the act_waterproof_det layout, whose LinearLayout root holds a ProgressBar and an
 * X5WebView. inflate creates the tree and forwards its root to bind, which looks up both children
 * by ID and constructs the binding only when both exist. Otherwise it throws, naming the first
 * missing ID.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.webview.X5WebView;
import com.velmerex.waterproof.R;

public final class ActWaterproofDetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar vProgressBar;

    @NonNull
    public final X5WebView vWebView;

    /**
     * Private, so instances come only from bind after both lookups succeed.
     */
    private ActWaterproofDetBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar vProgressBar, @NonNull X5WebView vWebView) {
        this.rootView = rootView;
        this.vProgressBar = vProgressBar;
        this.vWebView = vWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWaterproofDetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without a parent for layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWaterproofDetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent feeds only layout parameters; attaching happens in the check below and then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.act_waterproof_det, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWaterproofDetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id records the view being searched, so a missing vProgressBar stops the search with id
        // at R.id.vProgressBar before vWebView is looked up.
        missingId: {
            id = R.id.vProgressBar;
            ProgressBar vProgressBar = rootView.findViewById(id);
            if (vProgressBar == null) {
                break missingId;
            }

            id = R.id.vWebView;
            X5WebView vWebView = rootView.findViewById(id);
            if (vWebView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root given to bind is not a LinearLayout.
            return new ActWaterproofDetBinding((LinearLayout) rootView, vProgressBar, vWebView);
        }
        // Resolves the recorded ID to a name of the form package:id/vWebView for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

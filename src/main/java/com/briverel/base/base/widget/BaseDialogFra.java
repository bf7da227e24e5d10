/*
 * Shows getLayoutId()'s layout as a dialog with no title, pinned full width to the bottom of the
 * screen. The view is inflated in onCreateView, initView runs once that view exists, and the
 * window is shaped in onStart.
 */
package com.briverel.base.base.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A bottom sheet: the layout of getLayoutId() across the bottom of the screen, set up by initView().
 */
public abstract class BaseDialogFra extends DialogFragment {
    private View mView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Works only from onCreateView on, since mView is null before it; initView is the first hook
     * where it finds views.
     */
    public <T extends View> T findVId(int id) {
        return mView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which
        // DialogFragment adds after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. The transparent background leaves only the layout's own drawing
        // visible, and MATCH_PARENT by WRAP_CONTENT makes the dialog full width and as tall as its
        // content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Click listener that captures an attachment model, its three views and the adapter when it is
 * built. It forwards each click, together with the clicked view, to a static handler in
 * UpVideoAdapter.
 */
package com.briverel.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import briverel.common.model.AttachModel;
import briverel.common.widget.view.AnimImageView;

public final class UpVideoClickListener implements View.OnClickListener {
    public final AttachModel model;
    public final ImageView imageView;
    public final AnimImageView animImageView;
    public final TextView textView;
    public final UpVideoAdapter adapter;

    public UpVideoClickListener(AttachModel model, ImageView imageView, AnimImageView animImageView, TextView textView, UpVideoAdapter adapter) {
        this.model = model;
        this.imageView = imageView;
        this.animImageView = animImageView;
        this.textView = textView;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // All handling lives in the adapter; this class only carries the arguments to it.
        UpVideoAdapter._lambda$KdHbngl4H0Int1VmyQy1C0sF0RM(model, imageView, animImageView, textView, adapter, view);
    }
}

/*
 * Holds one upload item's attachment model, image view, animated image view, text view and owning
 * adapter in final fields set at construction. Each click forwards them to the adapter's static
 * handler, so the handler always gets the references captured when the listener was built.
 */
package com.briverel.orderform.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import briverel.common.model.AttachModel;
import briverel.common.widget.view.AnimImageView;

public final class PipPicUploadItemAdapterOnClickListener implements View.OnClickListener {
    public final AttachModel attachModel;
    public final ImageView imageView;
    public final AnimImageView animImageView;
    public final TextView textView;
    public final PipPicUploadItemAdapter pipPicUploadItemAdapter;

    public PipPicUploadItemAdapterOnClickListener(AttachModel attachModel, ImageView imageView, AnimImageView animImageView, TextView textView, PipPicUploadItemAdapter pipPicUploadItemAdapter) {
        this.attachModel = attachModel;
        this.imageView = imageView;
        this.animImageView = animImageView;
        this.textView = textView;
        this.pipPicUploadItemAdapter = pipPicUploadItemAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Arguments must match the handler's parameter order: model, image, animated image, text,
        // adapter, then the clicked view.
        PipPicUploadItemAdapter._lambda$axvC2neVINW4xWydplActnBHpNU(this.attachModel, this.imageView, this.animImageView, this.textView, this.pipPicUploadItemAdapter, view);
    }
}

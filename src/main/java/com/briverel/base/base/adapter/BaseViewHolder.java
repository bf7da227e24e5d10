package com.briverel.base.base.adapter;

import android.view.View;

/** An item's views, looked up once by id. */
public class BaseViewHolder extends com.alibaba.vlayout.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView, true);
    }
}

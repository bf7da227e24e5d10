/*
 * A no-argument factory that creates one TitleAdapter per call, titled by a constant.
 */
package com.briverel.orderform.ui.situation

import com.briverel.orderform.adapter.TitleAdapter

internal object PptgzTitleAdapterInit : Function0<TitleAdapter> {
    override fun invoke(): TitleAdapter {
        return TitleAdapter("品牌推广照")
    }
}

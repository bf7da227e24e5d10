/*
 * Creates a TitleAdapter with a fixed title, passing true as the second argument.
 */
package com.briverel.orderform.ui.situation

import com.briverel.orderform.adapter.TitleAdapter

internal object SytpAdapterInit : Function0<TitleAdapter> {
    override fun invoke(): TitleAdapter {
        return TitleAdapter("试压图片", true)
    }
}

package com.briverel.orderform.ui.situation

import com.briverel.orderform.adapter.TitleEditAdapter

/**
 * Each call creates a fresh TitleEditAdapter whose title is a constant string.
 */
internal object VRTitleEditAdapterInit : Function0<TitleEditAdapter> {
    override fun invoke(): TitleEditAdapter {
        return TitleEditAdapter("VR全景")
    }
}

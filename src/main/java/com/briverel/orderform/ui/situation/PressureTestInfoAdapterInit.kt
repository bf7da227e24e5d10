/*
 * A factory object whose invoke builds a new PressureTestInfoAdapter, with no arguments, on every
 * call.
 */
package com.briverel.orderform.ui.situation

import briverel.common.ui.adapter.PressureTestInfoAdapter

internal object PressureTestInfoAdapterInit : Function0<PressureTestInfoAdapter> {
    override fun invoke(): PressureTestInfoAdapter {
        return PressureTestInfoAdapter()
    }
}

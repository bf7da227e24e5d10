package com.briverel.base.rxbinding

import android.os.SystemClock
import android.view.View

/** Clicks on view, at most one per 500 ms; block gets the view's id. */
fun RxClick(view: View?, block: (Int) -> Unit) {
    var last = 0L
    view?.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= 500) {
            last = now
            block(it.id)
        }
    }
}

@JvmName("RxClickExt")
fun View?.RxClick(block: (Int) -> Unit) = RxClick(this, block)

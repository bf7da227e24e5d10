package com.prisavel.base.rxjava

import android.text.Editable
import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit

object RxClick {

    /**
     * Taps within 500 ms of the last accepted one are dropped, so a double tap acts once.
     */
    operator fun invoke(view: View, onclick: ((View) -> Unit)?) = click(view, onclick)

    fun click(view: View, onclick: ((View) -> Unit)?) {
        view.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { onclick?.invoke(view) }
    }

    /**
     * Called after each change of the text, not for the text already there.
     */
    fun afterTextChanged(view: TextView, block: (Editable?) -> Unit) {
        TextChangesObservable(view).skipInitialValue().subscribe { block(it as? Editable) }
    }
}

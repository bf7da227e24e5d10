/*
 * Each subscriber adds its own TextWatcher, which disposing removes; values are String copies, not
 * the live Editable.
 */
package com.briverel.base.rxbinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.Observable

/** The text of et now, then after every change. */
fun RxAfterTextChange(et: EditText): Observable<CharSequence> = Observable.create { emitter ->
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            emitter.onNext(s.toString())
        }
    }
    // Sent before the watcher is attached, so the first value is the text at subscription.
    emitter.onNext(et.text.toString())
    et.addTextChangedListener(watcher)
    emitter.setCancellable { et.removeTextChangedListener(watcher) }
}

/**
 * Without a separate JVM name this and the function above would both compile to
 * RxAfterTextChange(EditText) in the same class.
 */
@JvmName("RxAfterTextChangeExt")
fun EditText.RxAfterTextChange() = RxAfterTextChange(this)

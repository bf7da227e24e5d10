/*
 * Streams a TextView's text: each subscriber gets the current text first, then the Editable after
 * every change, through a TextWatcher that is removed when the subscription is disposed.
 */
package com.prisavel.base.rxjava

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextChangesObservable internal constructor(
    private val view: TextView
) : InitialValueObservable<CharSequence>() {

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        if (!checkMainThread(observer)) {
            return
        }
        Listener(view, observer).also {
            observer.onSubscribe(it)
            // Each subscriber adds its own watcher, so several can observe the same view.
            view.addTextChangedListener(it)
        }
    }

    override val initialValue: CharSequence
        get() = view.text


    private class Listener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
            if (!isDisposed) {
                // Emits the live Editable itself, so a later edit changes what the observer holds.
                observer.onNext(s!!)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}

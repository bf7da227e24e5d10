/*
 * Turns a View's long clicks into a stream of Unit, with the handled callback deciding for each
 * press whether to emit and consume it.
 */
package com.prisavel.base.rxjava

import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

internal class ViewLongClickObservable(
    private val view: View,
    private val handled: () -> Boolean
) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }

        Listener(view, handled, observer).also {
            observer.onSubscribe(it)
            view.setOnLongClickListener(it)
        }
    }

    private class Listener(
        private val view: View,
        private val handled: () -> Boolean,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            if (!isDisposed) {
                try {
                    // True emits and consumes the press; false returns false, so the press is left
                    // unconsumed.
                    if (handled()) {
                        observer.onNext(Unit)
                        return true
                    }
                } catch (e: Exception) {
                    // An exception from handled ends the stream with onError and removes the
                    // listener; the press is not consumed.
                    observer.onError(e)
                    dispose()
                }
            }
            return false
        }

        override fun onDispose() {
            view.setOnLongClickListener(null)
        }
    }
}

/*
 * Turns a View's clicks into a stream of Unit, installing a click listener per subscription and
 * clearing it on dispose.
 */
package com.prisavel.base.rxjava

import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class ViewClickObservable internal constructor(
    private val view: View
) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }
        Listener(view, observer).also {
            observer.onSubscribe(it)
            // Replaces any click listener already set, so only the latest subscriber receives
            // clicks.
            view.setOnClickListener(it)
        }
    }

    private class Listener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            // Sets the listener to null rather than restoring an earlier one.
            view.setOnClickListener(null)
        }
    }
}

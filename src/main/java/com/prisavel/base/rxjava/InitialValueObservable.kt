/*
 * Lets a listener-backed Observable emit the current value right after a subscriber attaches,
 * while skipInitialValue gives a stream that only attaches the listener.
 */
package com.prisavel.base.rxjava

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

abstract class InitialValueObservable<T> : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        // The listener is attached first, so onSubscribe reaches the observer before the initial
        // onNext.
        subscribeListener(observer)
        observer.onNext(initialValue)
    }

    fun skipInitialValue(): Observable<T> {
        return Skipped()
    }

    protected abstract val initialValue: T

    protected abstract fun subscribeListener(observer: Observer<in T>)

    private inner class Skipped : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            subscribeListener(observer)
        }
    }
}

@file:JvmName("MainThread")

package com.prisavel.base.rxjava

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * View events may only be subscribed on the main thread; elsewhere the observer gets an error.
 */
fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposable.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread"))
        return false
    }
    return true
}

// A small replacement for rxlife (com.rxjava.rxlife, not served), written from the app's callers: disposal bound to a scope.
package com.rxjava.rxlife

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** Told of each subscription bound to it (to dispose it when the scope ends) and of its end. */
interface Scope {
    fun onScopeStart(d: Disposable)
    fun onScopeEnd()
}

/** Disposes the subscription when the owner is destroyed. */
private class LifecycleScope(private val owner: LifecycleOwner) : Scope, LifecycleEventObserver {
    private var disposable: Disposable? = null

    override fun onScopeStart(d: Disposable) {
        disposable = d
        onMain {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) d.dispose()
            else owner.lifecycle.addObserver(this)
        }
    }

    override fun onScopeEnd() = onMain { owner.lifecycle.removeObserver(this) }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) disposable?.dispose()
    }
}

/** Disposes the subscription when the view is detached from its window. */
private class ViewScope(private val view: View) : Scope, View.OnAttachStateChangeListener {
    private var disposable: Disposable? = null

    override fun onScopeStart(d: Disposable) {
        disposable = d
        onMain { view.addOnAttachStateChangeListener(this) }
    }

    override fun onScopeEnd() = onMain { view.removeOnAttachStateChangeListener(this) }

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        disposable?.dispose()
    }
}

private fun onMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else AndroidSchedulers.mainThread().scheduleDirect { block() }
}

private fun <T> Observable<T>.bind(scope: () -> Scope): Observable<T> = Observable.defer {
    val s = scope()
    doFinally { s.onScopeEnd() }.doOnSubscribe { s.onScopeStart(it) }
}

private fun <T> Flowable<T>.bind(scope: () -> Scope): Flowable<T> = Flowable.defer {
    val s = scope()
    doFinally { s.onScopeEnd() }.doOnSubscribe { s.onScopeStart(Disposable.fromSubscription(it)) }
}

/**
 * In this stub each life and lifeOnMain overload returns a plain Observable or Flowable that can
 * take more operators, unlike rxlife, where these return an ObservableLife or FlowableLife that
 * can only be subscribed to.
 */
fun <T> Observable<T>.life(scope: Scope): Observable<T> = bind { scope }

fun <T> Observable<T>.life(owner: LifecycleOwner): Observable<T> = bind { LifecycleScope(owner) }

fun <T> Observable<T>.life(view: View): Observable<T> = bind { ViewScope(view) }

fun <T> Observable<T>.lifeOnMain(owner: LifecycleOwner): Observable<T> =
    observeOn(AndroidSchedulers.mainThread()).life(owner)

fun <T> Flowable<T>.lifeOnMain(owner: LifecycleOwner): Flowable<T> =
    observeOn(AndroidSchedulers.mainThread()).bind { LifecycleScope(owner) }

fun <T> Flowable<T>.lifeOnMain(view: View): Flowable<T> =
    observeOn(AndroidSchedulers.mainThread()).bind { ViewScope(view) }

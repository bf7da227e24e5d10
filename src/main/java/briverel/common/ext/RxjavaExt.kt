/*
 * Wraps RxJava timers as a repeating tick, a one-shot delay and one-second counting ranges, with
 * the ranges tied through RxLife to a lifecycle owner or a view.
 */
package briverel.common.ext

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.prisavel.base.http.compose.SubscribeOnTransformer
import com.rxjava.rxlife.life

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * The block first runs after delaySec and then every delaySec with no end, so the caller must
 * dispose the returned Disposable.
 */
fun interval(delaySec: Long, run: () -> Unit): Disposable =
    Observable.interval(delaySec, TimeUnit.SECONDS)
        .compose(SubscribeOnTransformer())
        .subscribe { run() }

fun postDelayed(delayMillis: Long, run: () -> Unit): Disposable =
    Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
        .compose(SubscribeOnTransformer())
        .subscribe { run() }

/**
 * The block runs at once and then once each second with the values 0 to count-1, so a count of 3
 * gives 0, 1, 2.
 */
fun intervalRange(owner: LifecycleOwner, count: Long, run: (Long) -> Unit): Disposable =
    Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
        .compose(SubscribeOnTransformer())
        .life(owner)
        .subscribe { run(it) }

/**
 * This range starts at 1 instead of 0, so a count of 3 gives 1, 2, 3.
 */
fun intervalRange(owner: View, count: Long, run: (Long) -> Unit): Disposable =
    Observable.intervalRange(1, count, 0, 1, TimeUnit.SECONDS)
        .compose(SubscribeOnTransformer())
        .life(owner)
        .subscribe { run(it) }

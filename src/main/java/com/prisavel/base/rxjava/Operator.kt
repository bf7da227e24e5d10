/*
 * Three timer helpers that run a callback after a delay, repeatedly, or a fixed number of times,
 * each composed with SubscribeOnTransformer and returning the Disposable that cancels it.
 */
package com.prisavel.base.rxjava

import com.prisavel.base.http.compose.SubscribeOnTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 提供3种常用的延时操作
 */
object Operator {
    /**
     * 延时delayMillis毫秒后执行run
     */
    fun postDelayed(delayMillis: Long, run: () -> Unit): Disposable {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            .compose(SubscribeOnTransformer())
            .subscribe { run() }
    }

    /**
     * 按固定时间间隔发射一个无限递增的整数序列
     */
    fun interval(delaySec: Long, run: () -> Unit): Disposable {
        // The first run comes after delaySec seconds, then one every delaySec seconds until
        // disposed.
        return Observable.interval(delaySec, TimeUnit.SECONDS)
            .compose(SubscribeOnTransformer())
            .subscribe { run() }
    }

    /**
     * 立即开始，每秒执行一次run，共执行count次
     */
    fun intervalRange(count: Long, run: () -> Unit): Disposable {
        // Emits 0 to count-1 one second apart, the first at once: count 3 runs at 0, 1 and 2 s.
        return Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
            .compose(SubscribeOnTransformer())
            .subscribe { run() }
    }
}

/*
 * Kotlin extensions that wrap JSON conversion through JsonUtils, add or show a fragment in a
 * transaction, and run lifecycle-bound RxJava work. Each string parser returns null for null or
 * empty input before calling JsonUtils. The observableZip overloads zip two to five ZipModel
 * observers and bind the result to the receiving LifecycleOwner with lifeOnMain. They then pass
 * each model's callback, in source order, to the matching ReqZip subscriber. The timer helpers use
 * the same lifecycle binding.
 */
package com.prisavel.base.kotlin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

import com.google.gson.reflect.TypeToken
import com.prisavel.base.http.zip.BaseFunction
import com.prisavel.base.http.zip.BaseFunction3
import com.prisavel.base.http.zip.BaseFunction4
import com.prisavel.base.http.zip.BaseFunction5
import com.prisavel.base.http.zip.ReqZip3Subscriber
import com.prisavel.base.http.zip.ReqZip4Subscriber
import com.prisavel.base.http.zip.ReqZip5Subscriber
import com.prisavel.base.http.zip.ReqZipSubscriber
import com.prisavel.base.http.zip.ZipModel
import com.prisavel.base.utils.JsonUtils
import com.rxjava.rxlife.lifeOnMain

import io.reactivex.rxjava3.core.Observable

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * 将json字符串转化成确切类
 */
inline fun <reified T> String?.fromJsonArray(): T? {
    if (this == null || this.isEmpty()) {
        return null
    }
    // An anonymous TypeToken subclass keeps the full generic type, so a T such as List<User>
    // survives erasure; fromJson below passes only the raw class and would lose the element type.
    val type: Type = object : TypeToken<T>() {}.type
    return JsonUtils.fromJson(this, type)
}

/**
 * 将json字符串转化成确切类
 */
inline fun <reified T> String?.fromJson(): T? {
    if (this == null || this.isEmpty()) {
        return null
    }
    return JsonUtils.fromJson(this, T::class.java)
}

/**
 * 对象转化成json字符串
 */
fun <T> T?.toJson() :String? {
    return if (this == null) {
        null
    } else JsonUtils.toJson(this)
}

/**
 * 获取List的fastJson
 */
inline fun <reified T> String?.fromFastJsonArray(): List<T?>? {
    if (this == null || this.isEmpty()) {
        return null
    }
    // The element class is passed on its own, so T here is the item type, not the list type.
    return JsonUtils.formFastJsonArray(this, T::class.java)
}

/**
 * 获取单个Bean的fastJson
 */
inline fun <reified T> String?.fromFastJson(): T? {

    if (this == null || this.isEmpty()) {
        return null
    }
    return JsonUtils.formFastJson(this, T::class.java)
}

/**
 * fragment 显示和隐藏之间的切换
 */
inline fun <reified T : Fragment> FragmentTransaction.execute(id: Int, fragment: T?, block: T.() -> Unit) {

    if (fragment == null) {
        // A missing fragment is built through its no-argument constructor, which must be public or
        // the reflective call throws; block configures it, for example its arguments, before it is
        // added to container id.
        val curFragment = T::class.java.newInstance()
        block(curFragment)
        add(id, curFragment)
    } else {
        // An existing fragment is only shown; hiding any other fragment is left to the rest of the
        // transaction.
        show(fragment)
    }
}

/**
 * 合并多个请求
 * 有失败直接返回，不在继续执行
 * 返回结果
 * @param observable1 被观察者
 * @param observable2 被观察者
 */
fun <T, R> LifecycleOwner.observableZip(
    observable1: ZipModel<T>,
    observable2: ZipModel<R>
) {
    // Observable.zip emits only after every source has emitted, pairing items by position, and
    // ends with an error as soon as any source fails; that is how one failure stops the whole
    // group.
    val observable = Observable.zip(
        observable1.observer, observable2.observer, BaseFunction<T, R>()
    )
        .lifeOnMain(this)

    // Callbacks go to the subscriber in the same order as the zipped sources; only the first one
    // gets setViewModel with its model's viewModel.
    observable.subscribeWith(
        ReqZipSubscriber<T, R>(
            observable1.callback.setViewModel(observable1.viewModel),
            observable2.callback
        )
    )

}

/**
 * 合并多个请求
 * 有失败直接返回，不在继续执行
 * 返回结果
 * @param observable1 被观察者
 * @param observable2 被观察者
 * @param observable3 被观察者
 */
fun <T, R, H> LifecycleOwner.observableZip(
    observable1: ZipModel<T>,
    observable2: ZipModel<R>,
    observable3: ZipModel<H>
) {
    // Same flow as the two-source version, with a third source and callback in matching positions.
    val observable =
        Observable.zip(observable1.observer, observable2.observer, observable3.observer,
            BaseFunction3<T, R, H>()).lifeOnMain(this)

    observable.subscribeWith(
        ReqZip3Subscriber<T, R, H>(
            observable1.callback.setViewModel(observable1.viewModel),
            observable2.callback,
            observable3.callback
        )
    )
}

/**
 * 合并多个请求
 * 有失败直接返回，不在继续执行
 * 返回结果
 */
fun <T, R, H, S> LifecycleOwner.observableZip(
    observable1: ZipModel<T>,
    observable2: ZipModel<R>,
    observable3: ZipModel<H>,
    observable4: ZipModel<S>
) {

    val observable = Observable.zip(
        observable1.observer,
        observable2.observer,
        observable3.observer,
        observable4.observer,
        BaseFunction4<T, R, H, S>()
    )
        .lifeOnMain(this)
    observable.subscribeWith(
        ReqZip4Subscriber<T, R, H, S>(
            observable1.callback.setViewModel(observable1.viewModel),
            observable2.callback,
            observable3.callback,
            observable4.callback
        )
    )

}

/**
 * 合并多个请求
 * 有失败直接返回，不在继续执行
 * 返回结果
 */
fun <T, R, H, S, X> LifecycleOwner.observableZip(
    observable1: ZipModel<T>,
    observable2: ZipModel<R>,
    observable3: ZipModel<H>,
    observable4: ZipModel<S>,
    observable5: ZipModel<X>
) {

    val observable =
        Observable.zip(
            observable1.observer, observable2.observer, observable3.observer,
            observable4.observer, observable5.observer, BaseFunction5<T, R, H, S, X>()
        ).lifeOnMain(this)

    observable.subscribeWith(
        ReqZip5Subscriber<T, R, H, S, X>(
            observable1.callback.setViewModel(observable1.viewModel),
            observable2.callback,
            observable3.callback,
            observable4.callback,
            observable5.callback
        )
    )
}

/**
 * ui回调延时后执行
 * @param delay 延时多久
 * @param unit 时间单位
 */
fun LifecycleOwner.postDelayedByUnit(
    delay: Long,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    run: () -> Unit
) {
    // timer emits a single item after the delay, so run executes at most once, and only while the
    // lifeOnMain binding to this owner is still active.
    Observable.timer(delay, unit).lifeOnMain(this).subscribe {
        run()
    }
}

/**
 * ui回调延时后执行, 延迟时间为毫秒
 * @param delayMillis 延时多久
 */
fun LifecycleOwner.postDelayed(delayMillis: Long, run: () -> Unit) {
    postDelayedByUnit(delayMillis, TimeUnit.MILLISECONDS, run)
}

/**
 * 定时轮询每隔特定时间后执行一次
 * @param delaySec 定时时间
 * @param unit 执行时间单位
 */
fun LifecycleOwner.interval(
    delaySec: Long,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    run: () -> Unit
) {
    // interval waits one full period before the first run and then repeats every period; with the
    // default milliseconds, interval(500) runs at 500, 1000 and 1500 ms and so on until the
    // lifecycle binding disposes it.
    Observable.interval(delaySec, unit).lifeOnMain(this).subscribe {
        run()
    }
}

/*
 * A process-wide event bus: post pushes any non-null value, or a Message built from code, data and
 * bundle, into one serialized PublishProcessor, and get filters that stream by class or by Message
 * code. The observe and register methods build on get(code), subscribing a callback either forever
 * with delivery switched to the main thread, or bound to a LifecycleOwner or View through
 * lifeOnMain. Only subscribers present when an event is posted receive it; nothing is replayed to
 * later subscribers.
 */
package com.prisavel.base.rxbus

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.rxjava.rxlife.lifeOnMain
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.FlowableProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxBus {
    /**
     * Serialized so post can be called from several threads at once; lazy, so the processor is
     * created on first use.
     */
    private val processor: FlowableProcessor<Any> by lazy {
        PublishProcessor.create<Any>().toSerialized()
    }
    fun <T> post(event: T) {
        // A null event throws here, since the processor does not accept nulls.
        processor.onNext(event!!)
    }
    fun <T> post(code: Int, data: T, bundle: Bundle? = null) {
        processor.onNext(Message(code, data, bundle))
    }

    /**
     * One-shot flag: it is read by the next get call, which turns throttling on for that one
     * stream and resets the flag.
     */
    private var isThrottleFirst: Boolean = false

    fun <T> get(tClass: Class<T>): Flowable<T> {
        val flowable = processor.ofType(tClass).onBackpressureBuffer()
        return if (isThrottleFirst) {
            isThrottleFirst = false
            // Passes the first event, then drops the rest arriving within the next 1000 ms.
            flowable.throttleFirst(1000, TimeUnit.MILLISECONDS)
        } else {
            flowable
        }
    }

    inline fun <reified T> get(): Flowable<T> {
        return get(T::class.java)
    }

    /**
     * 是否开启RxBus过快操作拦截
     */
    fun setThrottleFirst(isThrottleFirst: Boolean) {
        this.isThrottleFirst = isThrottleFirst
    }

    fun get(code: Int): Flowable<Message> {
        return get(Message::class.java)
            .filter {
            it.code == code
        }
    }

    fun observeForever(code: Int, observer: Observer<Message>): Disposable {
        return get(code).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { observer.onChanged(it) }
    }

    fun observe(owner: LifecycleOwner, code: Int, observer: Observer<Message>): Disposable {
        return get(code).lifeOnMain(owner).subscribe { observer.onChanged(it) }
    }

    fun <T> registerForever(code: Int, observer: (T) -> Unit): Disposable {
        return observeForever(code) {
            observer(it.value as T)
        }
    }

    fun <T> register(owner: LifecycleOwner, code: Int, observer: (T) -> Unit): Disposable {
        return observe(owner, code) {
            observer(it.value as T)
        }
    }

    fun <T> register(owner: LifecycleOwner, code: Int, observer: (T, Bundle?) -> Unit): Disposable {
        return observe(owner, code) {
            observer(it.value as T, it.bundle)
        }
    }

    fun <T> register(owner: View, code: Int, observer: (T) -> Unit): Disposable {
        return get(code).lifeOnMain(owner).subscribe {
            observer(it.value as T)
        }
    }

    fun register(owner: LifecycleOwner) {
        try {
            // Only methods declared on the owner's own class are searched, and the first named
            // onRxMainThread is used; without one, nothing is registered.
            val method = owner.javaClass.declaredMethods.firstOrNull { it.name == "onRxMainThread" } ?: return
            if (method.isAnnotationPresent(RxBusType::class.java)) {
                val annotation = method.getAnnotation(RxBusType::class.java) ?: return
                // Each code in the annotation gets its own lifecycle-bound subscription that calls
                // the same method.
                annotation.value.forEach { code ->
                    observe(owner, code) { message ->
                        // 按onRxMainThread的参数个数传入code、value、bundle
                        if (method.parameterTypes.size == 3) {
                            method.invoke(owner, message.code, message.value, message.bundle)
                        } else if (method.parameterTypes.size == 2) {
                            method.invoke(owner, message.code, message.value)
                        } else {
                            method.invoke(owner, message.code)
                        }
                    }
                }
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
    }
}

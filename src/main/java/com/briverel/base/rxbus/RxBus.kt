package com.briverel.base.rxbus

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import com.prisavel.base.rxbus.RxBus as Bus

/**
 * The event bus of the MVP screens. It posts on and listens to com.prisavel.base.rxbus.RxBus, so an
 * event code posted on either class reaches the listeners of both.
 */
class RxBus private constructor() {

    interface OnRxBusListener<T> {
        fun OnRxBus(data: T)
    }

    fun post(code: Int, data: Any?) = Bus.post(code, data)

    fun post(event: Any) = Bus.post(event)

    /** The events of the given type, as an RxJava 2 Flowable. */
    fun <T : Any> toFlowable(tClass: Class<T>): Flowable<T> = Flowable.fromPublisher(Bus.get(tClass))

    fun <T> registerRxBus(owner: Any, code: Int, listener: OnRxBusListener<T>) =
        register<T>(owner, code) { listener.OnRxBus(it) }

    fun <T> registerRxBus(owner: Any, code: Int, consumer: Consumer<T>) =
        register<T>(owner, code) { consumer.accept(it) }

    fun registerRxBus(owner: Any, code: Int, block: (Any?) -> Unit) = register(owner, code, block)

    /** Delivers on the main thread until the owner (an activity or fragment) is destroyed. */
    private fun <T> register(owner: Any, code: Int, block: (T) -> Unit) {
        Bus.register(owner as LifecycleOwner, code) { value: T ->
            try {
                block(value)
            } catch (e: ClassCastException) {
                // an event posted under this code with another payload type
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val bus = RxBus()

        @JvmStatic
        fun instance() = bus
    }
}

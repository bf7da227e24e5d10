/*
 * Registers one listener on each RxBus class under a single lifecycle owner, posts each code
 * through the other class, and checks that both values arrive in posting order once the main
 * looper runs. Destroying the owner must then stop delivery. Owner is also reused by other tests
 * as a lifecycle that stays resumed until destroyed.
 */
package com.briverel.base.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.briverel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The two RxBus classes are one bus: an event posted on either reaches the listeners of both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RxBusTest {

    /** A screen's lifecycle, resumed until destroyed. */
    public static class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips LifecycleRegistry's main-thread check, so the owner can be built and
         * moved on any thread.
         */
        public final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        public Owner() {
            // Starting at RESUMED makes listeners registered with this owner active at once.
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eventsCrossBetweenTheBusesUntilTheListenerIsDestroyed() {
        Owner owner = new Owner();
        List<Object> got = new ArrayList<>();
        RxBus.instance().registerRxBus(owner, 21, (RxBus.OnRxBusListener<Integer>) got::add);
        com.prisavel.base.rxbus.RxBus.INSTANCE.register(owner, 43, (Function1<Object, Unit>) v -> {
            got.add(v);
            return Unit.INSTANCE;
        });
        // Posted under 21 through the second bus, so it can reach only the first bus's listener.
        // The trailing null is passed as it is.
        com.prisavel.base.rxbus.RxBus.INSTANCE.post(21, 2, null);
        RxBus.instance().post(43, "msg");
        // Delivery is queued on the main looper, so got stays empty until the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2, "msg"), got);

        // After ON_DESTROY the registrations end, so the post below adds nothing and got stays at
        // 2.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        RxBus.instance().post(21, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}

/*
 * Publishes each lifecycle callback of the activity into a BehaviorSubject. RxLifecycle reads that
 * subject to end streams at a chosen event, or at the event opposite the current one.
 */
package com.briverel.base.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * An activity that ends RxJava 2 streams with its lifecycle (bindToLifecycle, bindUntilEvent).
 */
public abstract class RxActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays its latest event, so a stream bound later still learns the current
     * state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without letting callers push their own.
        return lifecycle.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // A stream bound after CREATE ends at DESTROY, one bound after START ends at STOP, and one
        // bound after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events go out before super and setup events after it, so bound streams stop
        // before the activity tears down.
        lifecycle.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}

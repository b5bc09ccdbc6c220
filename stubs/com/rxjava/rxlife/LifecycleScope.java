/*
 * Part of the RxLife stand-in (liujingxing RxLife for RxJava 2): the scope of a Lifecycle. It
 * disposes the subscriptions it holds when the chosen event arrives, or at once if the lifecycle
 * is already destroyed.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

final class LifecycleScope implements Scope, LifecycleEventObserver {

    private final Lifecycle lifecycle;
    private final Lifecycle.Event event;
    private final CompositeDisposable held = new CompositeDisposable();
    private boolean observing;

    LifecycleScope(Lifecycle lifecycle, Lifecycle.Event event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    @Override
    public void onScopeStart(Disposable d) {
        held.add(d);
        onMain(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                held.clear();
            } else if (!observing) {
                observing = true;
                lifecycle.addObserver(this);
            }
        });
    }

    @Override
    public void onScopeEnd() {
        // held disposables that are done are dropped when the event comes; nothing to undo here
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event e) {
        if (e == event || e == Lifecycle.Event.ON_DESTROY) {
            held.clear();
            observing = false;
            lifecycle.removeObserver(this);
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}

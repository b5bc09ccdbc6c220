/*
 * Stand-in for RxLife (liujingxing RxLife for RxJava 2, com.rxjava.rxlife), which no registry here
 * serves. Observable.as(RxLife.as(...)) / Single.as(RxLife.as(...)) bind a subscription to a
 * LifecycleOwner (disposed when the given event, ON_DESTROY by default, arrives) or to a Scope.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return as(owner, Lifecycle.Event.ON_DESTROY);
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner, Lifecycle.Event event) {
        return new RxConverter<>(new LifecycleScope(owner.getLifecycle(), event));
    }

    public static <T> RxConverter<T> as(Scope scope) {
        return new RxConverter<>(scope);
    }
}

/*
 * Stand-in for RxLife's SingleLife (liujingxing RxLife for RxJava 2): a Single whose subscription
 * is handed to a Scope, so that the scope can dispose it.
 */
package com.rxjava.rxlife;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleLife<T> {

    private final Single<T> upstream;
    private final Scope scope;

    SingleLife(Single<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onSuccess) {
        return subscribe(onSuccess, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return bind(new ConsumerSingleObserver<>(onSuccess, onError));
    }

    public void subscribe(SingleObserver<? super T> observer) {
        bind(observer);
    }

    /** Subscribes observer through the scope; the returned disposable is the one the scope ends. */
    private Disposable bind(SingleObserver<? super T> observer) {
        LifeSingleObserver<T> life = new LifeSingleObserver<>(observer, scope);
        upstream.subscribe(life);
        return life;
    }

    public <E extends SingleObserver<? super T>> E subscribeWith(E observer) {
        subscribe(observer);
        return observer;
    }

    static final class LifeSingleObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable {
        private final SingleObserver<? super T> downstream;
        private final Scope scope;

        LifeSingleObserver(SingleObserver<? super T> downstream, Scope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                scope.onScopeStart(this);
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            if (isDisposed()) {
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            scope.onScopeEnd();
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            // An error that arrives after disposal or success is dropped silently here, whereas
            // RxJava's own observers, such as ConsumerSingleObserver, pass it to
            // RxJavaPlugins.onError.
            if (isDisposed()) {
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            scope.onScopeEnd();
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            if (DisposableHelper.dispose(this)) {
                scope.onScopeEnd();
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}

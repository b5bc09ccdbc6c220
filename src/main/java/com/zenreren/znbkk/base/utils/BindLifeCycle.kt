/*
 * Wraps a Single so that its subscription is disposed when the given owner reaches ON_DESTROY.
 * Callers chain bindLifeCycle, then subscribe.
 */
package com.zenreren.znbkk.base.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** A Single whose subscription ends when its owner is destroyed. */
class LifeCycleSingle<T>(private val single: Single<T>, private val owner: LifecycleOwner) {
    fun subscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        // The subscription starts at once, before the observer is added.
        val disposable = single.subscribe({ onSuccess(it) }, { onError(it) })
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        })
        // It is returned so the caller can also dispose it earlier.
        return disposable
    }
}

fun <T> Single<T>.bindLifeCycle(owner: LifecycleOwner): LifeCycleSingle<T> = LifeCycleSingle(this, owner)

/*
 * Emits map applied to the subject's current value; a subject holding no value throws
 * NullPointerException naming the element class.
 */
package com.vellavex.x.mvvm_lib.ext.reactivex

import io.reactivex.subjects.BehaviorSubject

/**
 * BehaviorSubject copy 擴充
 **/
inline fun <reified T : Any> BehaviorSubject<T>.copyAndMap(map: T.() -> T) {
    this.value?.let { value ->
        onNext(value.run(map))
    } ?: throw java.lang.NullPointerException("BehaviorSubject<${T::class.java}> not contain value.")
}

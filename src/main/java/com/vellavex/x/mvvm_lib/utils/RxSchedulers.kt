/*
 * Names the RxJava schedulers used for blocking I/O, main-thread UI work and CPU-bound work.
 */
package com.vellavex.x.mvvm_lib.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the lib's streams run on.
 */
object RxSchedulers {
    /**
     * Getters rather than stored values, so each read asks RxJava again.
     */
    val io: Scheduler get() = Schedulers.io()
    val ui: Scheduler get() = AndroidSchedulers.mainThread()
    val computation: Scheduler get() = Schedulers.computation()
}

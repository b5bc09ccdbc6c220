/*
 * Emits a view's first click, then ignores further clicks for the next 500 ms.
 */
package com.vellavex.x.mvvm_lib.ext.reactivex

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 使用 RxBinding的 衝突事件處理
 * 編期設定 0.5s
 **/
fun View.clicksThrottleFirst(): Observable<Unit> {
    return this.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
}

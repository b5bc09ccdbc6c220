package com.vellavex.x.mvvm_lib.base.viewmodel

import androidx.lifecycle.ViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * ViewModel base of the MVVM lib. It is its own AutoDispose scope: subscriptions bound to it end
 * when the ViewModel is cleared.
 */
abstract class BaseViewModel : ViewModel(), ScopeProvider {

    private val mClearedScope: CompletableSubject = CompletableSubject.create()

    override fun requestScope(): CompletableSource = mClearedScope

    override fun onCleared() {
        mClearedScope.onComplete()
        super.onCleared()
    }
}

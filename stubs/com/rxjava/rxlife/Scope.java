/*
 * Stand-in for RxLife's Scope (liujingxing RxLife for RxJava 2, com.rxjava.rxlife), which no
 * registry here serves. A scope is told of every subscription it holds and of its end.
 */
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {

    /** Called when a subscription bound to this scope starts; the scope may dispose it later. */
    void onScopeStart(Disposable d);

    /** Called when a subscription bound to this scope ends (completes, fails or is disposed). */
    void onScopeEnd();
}

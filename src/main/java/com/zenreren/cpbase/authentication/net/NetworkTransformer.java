/*
 * Delegates to the shared network library's commonSchedulers, which loginReWrite applies before
 * subscribing.
 */
package com.zenreren.cpbase.authentication.net;

import io.reactivex.ObservableTransformer;

public class NetworkTransformer {
    public static <T> ObservableTransformer<T, T> commonSchedulers() {
        return zenreren.com.net.retrofitrxjava.NetworkTransformer.commonSchedulers();
    }
}

package com.zenreren.cpbase.authentication.net;

/**
 * Retrofit services of the sign-in module, through the app's shared network client.
 */
public class Network {

    public static <T> T getJsonData(Class<T> service, String baseUrl) {
        return zenreren.com.net.retrofitrxjava.network.Network.getJsonData(service, baseUrl);
    }
}

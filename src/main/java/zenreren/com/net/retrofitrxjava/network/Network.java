package zenreren.com.net.retrofitrxjava.network;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import zenreren.com.net.retrofitrxjava.okhttp.Okhttp;

/**
 * Builds the Retrofit services of the app: one OkHttp client, RxJava2 calls, String answers as
 * they are and everything else through Gson.
 */
public class Network {

    /** Address used by getJsonData(Class), set from the server lists at start-up. */
    public static String baseUrl = "http://192.168.3.158:8111/";
    /** Server time and the local time at which it was read, to correct local clocks. */
    public static long serverTime;
    public static long localTime;

    /**
     * Placeholder and fixed addresses that the code names. An address that was never set from a
     * server list fails here, the way an unreachable host would, and is not called.
     */
    private static final List<String> UNSET_HOSTS = Arrays.asList("192.168.3.158", "203.0.113.10", "172.16.41.221");

    private static OkHttpClient client;

    public static <T> T getJsonData(Class<T> service) {
        return getJsonData(service, baseUrl);
    }

    public static <T> T getJsonData(Class<T> service, String url) {
        return retrofit(url).create(service);
    }

    public static <T> T getJsonData1(Class<T> service, String url) {
        return retrofit(url).create(service);
    }

    private static Retrofit retrofit(String url) {
        // Retrofit needs a base address that ends in '/'; the server lists give some without it.
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        if (UNSET_HOSTS.contains(chain.request().url().host())) {
                            throw new IOException("address not set: " + chain.request().url());
                        }
                        return chain.proceed(chain.request());
                    })
                    .addInterceptor(Okhttp.getHttpLoggingInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}

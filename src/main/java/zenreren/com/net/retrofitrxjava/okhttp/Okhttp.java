package zenreren.com.net.retrofitrxjava.okhttp;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp pieces shared by the modules.
 */
public class Okhttp {

    private static final String TAG = "Okhttp";

    /** Logs each request's method, address, answer code and time taken. */
    public static Interceptor getHttpLoggingInterceptor() {
        return chain -> {
            Request request = chain.request();
            long start = System.currentTimeMillis();
            Response response = chain.proceed(request);
            Log.i(TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.currentTimeMillis() - start) + " ms)");
            return response;
        };
    }
}

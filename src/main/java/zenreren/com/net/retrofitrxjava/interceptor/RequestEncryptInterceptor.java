package zenreren.com.net.retrofitrxjava.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The request-encryption step of the module clients. No encryption scheme is named anywhere in
 * the app, so requests go out as they are.
 */
public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

/*
 * Stand-in for LoggingInterceptor (ihsanbal, com.ihsanbal.logging), which no registry here serves
 * (JitPack only): an OkHttp interceptor that logs each request and response to logcat under its
 * tag, as much as its level asks for.
 */
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private final String tag;
    private final Level level;
    private final int priority;

    private LoggingInterceptor(Builder builder) {
        tag = builder.tag;
        level = builder.level;
        priority = builder.priority;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder(request.method()).append(' ').append(request.url());
        if (level != Level.BASIC) {
            out.append('\n').append(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        Log.println(priority, tag, out.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1_000_000;
        StringBuilder in = new StringBuilder().append(response.code()).append(' ').append(response.message())
                .append(' ').append(request.url()).append(" (").append(ms).append("ms)");
        if (level != Level.BASIC) {
            in.append('\n').append(response.headers());
        }
        if (level == Level.BODY) {
            // Logs at most one MiB of the body as raw text through peekBody, whereas
            // LoggingInterceptor prints the whole body with JSON indented.
            in.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        Log.println(priority, tag, in.toString());
        return response;
    }

    public static class Builder {
        private String tag = "LoggingI";
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The logcat priority, such as android.util.Log.INFO. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}

// Stand-in for Fast-Android-Networking's HttpLoggingInterceptor: hands on to okhttp3's
// logging-interceptor with the matching level.
package com.androidnetworking.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final okhttp3.logging.HttpLoggingInterceptor delegate =
            new okhttp3.logging.HttpLoggingInterceptor();
    private Level level = Level.NONE;

    public HttpLoggingInterceptor() {
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        // A null level becomes NONE in this stub, unlike the library, which throws.
        this.level = level == null ? Level.NONE : level;
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(this.level.name()));
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}

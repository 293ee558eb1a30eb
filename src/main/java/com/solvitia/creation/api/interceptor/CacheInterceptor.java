/*
 * Rewrites the Cache-Control header of each outgoing request according to connectivity. Online
 * requests accept cached responses up to the configured age. Offline requests may be answered only
 * from the cache, even when the entry is weeks old.
 */
package com.solvitia.creation.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.solvitia.creation.App;
import com.solvitia.creation.util.NetworkHelper;

import java.io.IOException;

public final class CacheInterceptor implements Interceptor {

    /**
     * Age in seconds written into max-age while the device is connected.
     */
    private final long maxAgeSeconds;

    public CacheInterceptor(long maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String header;
        if (NetworkHelper.isConnected(App.getInstance())) {
            header = "public, max-age=" + this.maxAgeSeconds;
        } else {
            // 28 days is 2,419,200 seconds. With only-if-cached and no usable entry, OkHttp
            // answers with a 504 and does not use the network.
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            header = "public, only-if-cached, max-stale=" + maxStale;
        }
        return chain.proceed(request.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", header)
                .build());
    }
}

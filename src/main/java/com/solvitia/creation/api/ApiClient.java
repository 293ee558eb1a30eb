/*
 * Builds one shared Retrofit client for PageService the first time getService is called. Responses
 * are parsed by Gson. Requests go through an OkHttp client with 20-second connect and read
 * timeouts and a disk cache. CacheInterceptor rewrites each request's Cache-Control header
 * according to whether the device is online.
 */
package com.solvitia.creation.api;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.google.gson.GsonBuilder;
import com.solvitia.creation.App;
import com.solvitia.creation.api.interceptor.CacheInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Volatile, so the double-checked lock below hands other threads a fully built service and
     * never a half-made one.
     */
    private static volatile PageService service;

    public static PageService getService() {
        if (service == null) {
            synchronized (ApiClient.class) {
                // This second check runs inside the lock, so two threads that both saw null still
                // build only one service.
                if (service == null) {
                    // Gson maps only fields marked @Expose, so a model field without that
                    // annotation stays unset after parsing.
                    service = new Retrofit.Builder()
                            .baseUrl("https://lh3.googleusercontent.com/u/0/d/")
                            .client(createClient())
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation().create()))
                            .build()
                            .create(PageService.class);
                }
            }
        }
        return service;
    }

    private static OkHttpClient createClient() {
        // App.getInstance() must already exist before the first getService call. The cache limit
        // is 20 * 1024 * 1024 = 20,971,520 bytes, kept in an http folder under the app cache.
        File cacheDir = new File(App.getInstance().getCacheDir(), "http");
        // One CacheInterceptor runs as an application interceptor and another as a network
        // interceptor. Each asks for a max-age of 21600 seconds, which is 6 hours, while online.
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, 20 * 1024 * 1024))
                .addInterceptor(new CacheInterceptor(21600))
                .addNetworkInterceptor(new CacheInterceptor(21600))
                .build();
    }
}

package com.ralrolin.frame.okhttp;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the server's base URL for the whole app and builds the Retrofit client that sends the
 * given headers on every request. The system property safebird.server, when set, replaces the
 * base URL (tests and the start point it at the server replacement on this machine).
 */
public class RetrofitManager {

    public static final String SERVER_PROPERTY = "safebird.server";

    private static RetrofitManager instance;
    private String baseUrl;

    public static synchronized RetrofitManager getInstance(Context context) {
        // Created once and shared by every caller afterwards.
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public static RetrofitManager getInstance(Context context, String baseUrl) {
        RetrofitManager manager = getInstance(context);
        // Replaces the base URL for every holder of the shared instance, not just this caller.
        manager.baseUrl = baseUrl;
        return manager;
    }

    /** The server the app talks to: the safebird.server setting, else the base URL. */
    public String getBaseUrl() {
        // The property wins over baseUrl. With neither set this returns null, and building the
        // Retrofit client then fails.
        return System.getProperty(SERVER_PROPERTY, baseUrl);
    }

    public Retrofit getRetrofit(final HashMap<String, String> headers) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // The map is read on each request, so later changes to it reach later
                        // requests.
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Retrofit rejects a base URL whose path doesn't end in a slash.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

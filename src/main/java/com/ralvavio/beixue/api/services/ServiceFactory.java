package com.ralvavio.beixue.api.services;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The server is one setting, the system property "beixue.server"
 * (e.g. "http://127.0.0.1:8080/"); every request, whatever host it names, goes to its scheme,
 * host and port.
 */
public class ServiceFactory {

    /**
     * The setting; unset, the local host.
     */
    private static HttpUrl server() {
        return HttpUrl.get(System.getProperty("beixue.server", "http://127.0.0.1/"));
    }

    /**
     * Rewrites scheme, host and port of each request to the setting's; path and query are kept.
     */
    public static final Interceptor TO_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = server();
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme())
                    .host(server.host())
                    .port(server.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(TO_SETTING)
            .build();

    /**
     * A service of the app server.
     */
    public static <T> T createNewRetrofitService(Class<T> service, Context context) {
        return createRetrofitService(service, server().toString(), context);
    }

    /**
     * A service of the named host. Paths starting with "/" resolve from the host root.
     */
    public static <T> T createRetrofitService(Class<T> service, String baseUrl, Context context) {
        // Retrofit needs a base URL ending in "/"
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                // scalars first: a String part goes as plain text
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}

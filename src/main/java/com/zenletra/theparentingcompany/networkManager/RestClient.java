package com.zenletra.theparentingcompany.networkManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The backend address is the "backend.url" system property, by
 * default the backend stand-in on this machine.
 */
public class RestClient {

    /**
     * @param path appended to the base URL; the callers pass "".
     */
    public static <S> S createService(Class<S> serviceClass, String path) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/") + path)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}

/*
 * Builds a Retrofit instance that maps JSON with Gson over an OkHttp client with 60-second
 * connect, write and read timeouts and a response cache in the app cache directory. Each call
 * creates a new client and cache object.
 */
package com.dortania.jurnalguru.jembatan;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    public static Retrofit builder(Context context){
        //buat cache = direktori,ukuran 10 MB
        final int cacheSize = 10 * 1024 * 1024;

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(new Cache(context.getCacheDir(),cacheSize))
                .build();

        // The base URL comes from the jurnalguru.api system property and falls back to the fixed
        // default; Retrofit rejects a base URL without a trailing slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("jurnalguru.api", "http://backend.example/api/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }
}

/*
 * Dagger module that builds the network stack for the theme API. It supplies a base URL, which a
 * system property can override, and one shared OkHttpClient with a 50 MB disk cache. The client's
 * application interceptor adds device headers and switches to cache-only requests when offline,
 * and its network interceptor rewrites response caching to 30 seconds. The Retrofit ThemeApi uses
 * Gson and RxJava adapters on that client, and PathUtils receives the same client.
 */
package com.welvelio.callshow.dagger.moulde;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.welvelio.callshow.CallShowApplication;

import dagger.Provides;

import app.callshow.core.ThemeApi;
import app.callshow.core.ThemeManager;
import app.callshow.core.PathUtils;
import app.callshow.core.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiModule {
    private Context mContext;

    /**
     * The context supplies the cache directory; CallShowApplication passes its own application
     * instance.
     */
    public ApiModule(Context mContext) {
        this.mContext = mContext;
    }

    @Provides
    @Singleton
    @Named("base_url")
    public String provideBaseUrl() {
        // The system property "callshow.baseUrl" points the app at another theme server.
        return System.getProperty("callshow.baseUrl", "http://api.example/");
    }

    @Provides
    @Singleton
    @Named("base_client")
    public OkHttpClient provideBaseClient() {
        File cacheFile = new File(mContext.getCacheDir(), "http");
        // 1024 * 1024 * 50 = 52,428,800 bytes of disk cache under the app cache directory, in a
        // folder named http.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor headerIntercptor = createHeaderInterceptor();
        Interceptor cacheIntercptor = createCacheInterceptor();
        // The header interceptor runs once per call before the cache is consulted. The cache
        // interceptor runs only for requests that actually reach the network, so its header
        // rewrite decides how the cache stores responses.
        return builder
                .cache(cache)
                .addInterceptor(headerIntercptor)
                .addNetworkInterceptor(cacheIntercptor)
                .build();
    }
    @Provides
    @Singleton
    public GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }
    @Provides
    @Singleton
    public RxJavaCallAdapterFactory provideRxJavaCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }
    @Provides
    @Singleton
    public ThemeApi provideApiService(@Named("base_url") String baseUrl, @Named("base_client") OkHttpClient client,
                                      GsonConverterFactory gsonConverterFactory, RxJavaCallAdapterFactory rxJavaCallAdapterFactory) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(ThemeApi.class);
    }

    @Provides
    @Singleton
    public ThemeManager provideThemeManager() {
        return new ThemeManager();
    }
    @Provides
    @Singleton
    public PathUtils provideApiHelper(@Named("base_client") OkHttpClient client) {
        // Shares base_client, so PathUtils requests use the same cache and headers as ThemeApi.
        return new PathUtils(client);
    }
    @NonNull
    private Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // without network, fall back to cached responses up to a week old
                if(!DensityUtil.isNetworkAvailable(CallShowApplication.getInstance())) {
                    // onlyIfCached stops OkHttp from using the network; a cached response up to 7
                    // days stale is accepted, and with none stored OkHttp returns a 504 response.
                    builder.cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build());
                }
                // User-Agent is removed and then added, which replaces it; the other headers are
                // appended with addHeader.
                return chain.proceed(builder
                     .removeHeader("User-Agent")
                    //当然，你也可以自定义自己的User-Agent
                    .addHeader("User-Agent",DensityUtil.getUserAgent())
                     .addHeader("devicename", Build.MODEL)
                     .addHeader("client", "android")
                     .addHeader("vername", DensityUtil.getVersionName(CallShowApplication.getInstance()))
                     .addHeader("vercode", DensityUtil.getVersionCode(CallShowApplication.getInstance()))
                     .build());
            }
        };
    }

    private Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override public okhttp3.Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + 30)
                        .build();
            }
        };
    }

}

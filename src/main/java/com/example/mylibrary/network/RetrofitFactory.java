/*
 * Builds the app's single Retrofit service: init wires an OkHttp client to the base URL from
 * resources, and getRetrofitService hands out the result. The client's interceptor attaches and
 * captures the PHP session cookie through ACache. init must run before any request is made;
 * calling it again replaces the stored service.
 */
package com.example.mylibrary.network;

import android.content.Context;
import android.text.TextUtils;

import com.example.mylibrary.ACache;
import com.example.mylibrary.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's Retrofit service. The HTTP client keeps the PHP session: the PHPSESSID cookie
 * of any response is stored in ACache under "PHPSESSID" and sent back with every request while
 * it is stored (logout removes it).
 */
public class RetrofitFactory {

    private static final String SESSION_KEY = "PHPSESSID";

    /**
     * Typed as Object so one holder fits any service interface; callers cast it to the class they
     * passed to init.
     */
    private static Object sRetrofitService;

    public static void init(Context context, Class<?> serviceClass) {
        // The interceptor lives as long as the client and captures this application context, so no
        // activity is held by it.
        final Context appContext = context.getApplicationContext();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        ACache cache = ACache.get(appContext);
                        Request request = chain.request();
                        String sessionId = cache.getAsString(SESSION_KEY);
                        // An empty or missing session sends the request unchanged; otherwise the
                        // Cookie header is replaced with only the session pair.
                        if (!TextUtils.isEmpty(sessionId)) {
                            request = request.newBuilder()
                                    .header("Cookie", SESSION_KEY + "=" + sessionId)
                                    .build();
                        }
                        Response response = chain.proceed(request);
                        // Every Set-Cookie header is checked, so when several carry PHPSESSID the
                        // last one stored wins.
                        for (String setCookie : response.headers("Set-Cookie")) {
                            // "PHPSESSID=abc; path=/" -> "abc"
                            String pair = setCookie.split(";", 2)[0].trim();
                            if (pair.startsWith(SESSION_KEY + "=")) {
                                cache.put(SESSION_KEY, pair.substring(SESSION_KEY.length() + 1));
                            }
                        }
                        return response;
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        sRetrofitService = retrofit.create(serviceClass);
    }

    /**
     * @return the service created by init, or null before init
     */
    public static Object getRetrofitService() {
        return sRetrofitService;
    }
}

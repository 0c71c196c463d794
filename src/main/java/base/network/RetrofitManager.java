/*
 * Builds one shared Retrofit on first use and caches it. Its OkHttp client adds a "token" header
 * from PreferenceUtils.getToken to each request, and it converts JSON with Gson and returns
 * RxJava2 Observables.
 */
package base.network;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.util.PreferenceUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static Retrofit retrofit;

    /**
     * Built once against AppConfig's base URL; every request carries the session token.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // The interceptor reads the token on every request, not at build time, so a token
            // stored after the first call is still sent.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", PreferenceUtils.getToken()).build()))
                    .build();
            // The base URL is read only here, so later changes to AppConfig.baseUrl do not reach
            // the cached instance.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

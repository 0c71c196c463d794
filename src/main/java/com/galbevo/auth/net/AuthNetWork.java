/*
 * Creates the AuthApi proxy once, on the shared Retrofit from RetrofitManager, and caches it.
 */
package com.galbevo.auth.net;

import base.network.RetrofitManager;

public class AuthNetWork {
    private static AuthApi api;

    public static AuthApi getAuthApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(AuthApi.class);
        }
        return api;
    }
}

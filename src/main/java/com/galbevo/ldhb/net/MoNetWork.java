package com.galbevo.ldhb.net;

import app.network.ApiClient;
import app.network.service.ApiService;

public class MoNetWork {
    public static ApiService getMobApi() {
        return ApiClient.getApiService();
    }
}

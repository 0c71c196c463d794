package com.galbevo.commonbase.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies are JSON objects.
 */
public class RequestBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody mapToRawBody(Map<String, ?> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }

    /**
     * A body for endpoints that take no parameters of their own.
     */
    public static RequestBody commonParams() {
        return mapToRawBody(new HashMap<String, Object>());
    }

    public static RequestBody buildBody() {
        return commonParams();
    }
}

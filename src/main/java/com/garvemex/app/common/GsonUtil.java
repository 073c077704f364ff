package com.garvemex.app.common;

import com.google.gson.Gson;

/**
 * Turns the JSON the backend sends into the app's beans.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

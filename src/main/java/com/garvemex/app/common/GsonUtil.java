/*
 * One shared Gson instance does all parsing; parse maps JSON text onto the given class by field
 * name.
 */
package com.garvemex.app.common;

import com.google.gson.Gson;

/**
 * Turns the JSON the backend sends into the app's beans (T names the bean where a caller writes
 * it out).
 */
public class GsonUtil<T> {

    private static final Gson GSON = new Gson();

    public static <B> B parse(String json, Class<B> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

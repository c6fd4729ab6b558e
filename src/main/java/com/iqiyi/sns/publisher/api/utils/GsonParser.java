package com.iqiyi.sns.publisher.api.utils;

import com.google.gson.Gson;

/** Turns a response body into the caller's result class with one shared Gson. */
public final class GsonParser {
    private static final Gson GSON = new Gson();

    private GsonParser() {
    }

    /** The object of type cls that json describes; null for a null or empty json. */
    public static <T> T parseJson(Class<T> cls, String json) {
        return GSON.fromJson(json, cls);
    }
}

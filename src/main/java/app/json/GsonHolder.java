/*
 * Holds one Gson instance, built at class load and shared by all callers.
 */
package app.json;

import com.google.gson.Gson;

/**
 * 共享的GSON实例
 */
public final class GsonHolder {

    public static final Gson GSON = new Gson();
}

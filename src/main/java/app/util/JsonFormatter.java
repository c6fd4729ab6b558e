/*
 * Pretty-prints JSON text with Gson and returns the input unchanged if it cannot be parsed.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonFormatter {
    static {
        new Gson();
    }

    public static String formatJson(String str) {
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Parsing into Object makes numbers come back as doubles, so 1 prints as 1.0.
            return gson.toJson((Object) gson.fromJson(str, Object.class));
        } catch (Exception e) {
            return str;
        }
    }
}

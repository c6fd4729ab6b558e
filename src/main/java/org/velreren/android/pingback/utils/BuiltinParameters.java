package org.velreren.android.pingback.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utils for getting builtin parameters values.
 */
public class BuiltinParameters {

    /**
     * iqid: see {@link BuiltinParametersInternal#iqid(Context)}
     */
    @NonNull
    public static String iqid(Context context) {
        // Public wrappers around the library-group-restricted BuiltinParametersInternal; each
        // returns exactly what the internal method returns.
        return BuiltinParametersInternal.iqid(context);
    }

    /**
     * biqid: see {@link BuiltinParametersInternal#biqid(Context)}
     */
    @NonNull
    public static String biqid(Context context) {
        return BuiltinParametersInternal.biqid(context);
    }

    /**
     * sid: see {@link BuiltinParametersInternal#sid(String)}
     */
    public static String sid(String de) {
        // The result is de + "." + session sequence; by Java string concatenation a null de gives
        // "null.N".
        return BuiltinParametersInternal.sid(de);
    }

    /**
     * de: see {@link BuiltinParametersInternal#buildDe()}
     */
    @NonNull
    public static String buildDe() {
        return BuiltinParametersInternal.buildDe();
    }

    /**
     * ce: see {@link BuiltinParametersInternal#buildCe(String)}
     */
    @NonNull
    public static String buildCe(@Nullable String ppu) {
        return BuiltinParametersInternal.buildCe(ppu);
    }

    /**
     * citime: get the time (in milliseconds) when the current session began.
     */
    public static long citimeInMillis() {
        // Ensures a session exists first, so calling this may start one.
        return BuiltinParametersInternal.citime();
    }

}

/*
 * Holds a status code and optional text, plus a listener interface with success, error and
 * two-string callbacks.
 */
package app.model7;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class Result2 {

    @JvmField
    public int status;
    @JvmField
    @Nullable
    public String text;

    public interface ResultListener2 {
        void onSuccess(@Nullable String result);

        void onError(@Nullable String error);

        void onPair(@Nullable String text, @Nullable String detail);
    }
}

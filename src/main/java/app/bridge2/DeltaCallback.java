/*
 * Callback contract with three outcomes: an exception, a possibly null NativeDeltaClient, or
 * progress given as a status string with optional done and total counts.
 */
package app.bridge2;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeDeltaClient;

public interface DeltaCallback {
    void onError(Exception e);

    void onClient(@Nullable NativeDeltaClient nativeDeltaClient);

    void onStatus(@Nullable String status, @Nullable Integer done, @Nullable Integer total);
}

package org.velreren.video.module.icommunication;

import debug.DebugLog;

/**
 * The answer of a module to a call: onSuccess with the result, onFail with the error.
 *
 * @param <T> the type of the result
 */
public abstract class Callback<T> {
    public abstract void onSuccess(T result);

    /** Callers that only care about the result leave failures to this log line. */
    public void onFail(Object error) {
        DebugLog.warn("Callback", "onFail: " + error);
    }
}

package com.velreren.security.fingerprint.action;

/** The result of a fingerprint request: the value on success, a message on failure. */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(T result);
}

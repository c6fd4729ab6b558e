package com.velreren.baselib.callback;

/** Receives the one result of an asynchronous step (a permission answer, a read NFC tag...). */
public interface Callback<T> {
    void onCallback(T result);
}

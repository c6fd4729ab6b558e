/*
 * Settles a React Native Promise from an asynchronous response unless log mode is 1. In that mode
 * it only appends the result, or the error and its message, to lists shared with TraceLogCallback,
 * which settles the promise later. With a null promise, both callbacks do nothing.
 */
package app.zenvolio;

import com.facebook.react.bridge.Promise;

import java.util.ArrayList;

import network.ResponseListener;

import org.velreren.net.exception.HttpException;

public final class PromiseResponseListener implements ResponseListener {
    public final Promise promise;
    public final int logMode;
    public final ArrayList dataList;
    public final ArrayList errorList;
    public final ArrayList errorMessages;

    public PromiseResponseListener(int logMode, Promise promise, ArrayList dataList, ArrayList errorMessages, ArrayList errorList) {
        this.promise = promise;
        this.logMode = logMode;
        this.dataList = dataList;
        this.errorMessages = errorMessages;
        this.errorList = errorList;
    }

    @Override
    public final void onErrorResponse(HttpException error) {
        if (promise != null) {
            if (logMode != 1) {
                promise.reject(error.getMessage(), error);
            } else {
                // The message and the exception are appended together, so index 0 of both lists
                // describes the same failure.
                errorMessages.add(error.getMessage());
                errorList.add(error);
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Any response that is not a String throws ClassCastException here.
        String result = (String) response;
        if (promise != null) {
            if (logMode != 1) {
                promise.resolve(result);
            } else {
                dataList.add(result);
            }
        }
    }

}

/*
 * Contract for a vplay request. The request takes a context and parameters, and the outcome
 * arrives through a callback. There is also a cancel call, and the longer overload adds an
 * interceptor and a string.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.content.Context;

import androidx.annotation.NonNull;

import interceptor.BigcoreVPlayInterceptor;

public interface IVPlay {

    public interface IVPlayCallback {
        /**
         * Receives a failure code and an accompanying object, such as a message.
         */
        void onFail(int i, Object obj);

        void onSuccess(VPlayResponse vPlayResponse);
    }

    void cancel();

    void requestVPlay(@NonNull Context context, @NonNull VPlayParam vPlayParam, @NonNull IVPlayCallback iVPlayCallback);

    void requestVPlay(@NonNull Context context, @NonNull VPlayParam vPlayParam, @NonNull IVPlayCallback iVPlayCallback, BigcoreVPlayInterceptor bigcoreVPlayInterceptor, String str);
}

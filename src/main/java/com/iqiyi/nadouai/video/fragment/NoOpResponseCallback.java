/*
 * Response listener that drops errors and only casts a response to ResponseEntity. Any non-null
 * response of another type would throw ClassCastException at that cast.
 */
package com.iqiyi.nadouai.video.fragment;

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;

import network.ResponseListener;

import org.velreren.net.exception.HttpException;

public final class NoOpResponseCallback implements ResponseListener {
    public NoOpResponseCallback() {
    }

    @Override
    public final void onErrorResponse(HttpException httpException) {
    }

    @Override
    public final void onResponse(Object responseObject) {
        ResponseEntity entity = (ResponseEntity) responseObject;
    }
}

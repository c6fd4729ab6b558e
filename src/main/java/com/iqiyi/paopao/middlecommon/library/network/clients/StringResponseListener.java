/*
 * Request callback for text GETs from SquareHttpClient. Header maps go to the client, and errors
 * and raw responses are posted to the client's main-thread handler as separate tasks: one for
 * errors from onErrorResponse, one for an unsuccessful HTTP status and one for a successful body.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import callback.RequestCallback;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

import java.util.Map;

import org.velreren.net.exception.HttpException;

import net.rentarex.Response2;

public final class StringResponseListener extends RequestCallback {

    public final SquareHttpClient outer;

    public StringResponseListener(final SquareHttpClient outer) {
        this.outer = outer;
    }

    @Override
    public final void onResponse(final Object e, final Map headers) {
        final String body = (String) e;
        if (headers != null) {
            outer.handleHeaderMap(null, headers);
        }
    }


    @Override
    public final void onErrorResponse(final HttpException e) {
        // A null exception yields an empty message instead of a NullPointerException.
        PPHttpError error = new PPHttpError(e == null ? "" : e.getMessage());
        outer.mHandler.post(new StringNetErrorRunnable(this, error));
    }

    @Override
    public final void onNetworkResponse(final Response2 response) {
        super.onNetworkResponse(response);
        final SquareHttpClient outer = this.outer;
        if (!response.isSuccessful()) {
            PPHttpError error = new PPHttpError("Unexpected http code " + response);
            outer.mHandler.post(new StringErrorRunnable(this, error));
            return;
        }
        // The cast holds because asyncGetString builds the request for String.class.
        String body = (String) response.body;
        outer.mHandler.post(new StringParseRunnable(this, body));
    }
}

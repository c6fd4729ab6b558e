/*
 * Request callback for JSON GETs from SquareHttpClient. Header maps go to the client, and the raw
 * network response is handed to the main thread through the client's handler: an error task on an
 * unsuccessful status, a parse task otherwise. The Request is kept so that a parse failure can
 * name its URL.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import callback.RequestCallback;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

import java.util.Map;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import net.rentarex.Response2;

public final class JsonResponseListener extends RequestCallback {

    public final SquareHttpClient outer;
    public final Request request;

    public JsonResponseListener(final SquareHttpClient outer, final Request request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public final void onResponse(final Object e, final Map headers) {
        final String body = (String) e;
        if (headers != null) {
            outer.handleHeaderMap(null, headers);
        }
    }


    @Override
    public final void onErrorResponse(final HttpException error) {
        // A null exception gives an empty message rather than a NullPointerException.
        PPHttpError error2 = new PPHttpError(error == null ? "" : error.getMessage());
    }

    @Override
    public final void onNetworkResponse(final Response2 response) {
        super.onNetworkResponse(response);
        final SquareHttpClient outer = this.outer;
        if (!response.isSuccessful()) {
            PPHttpError error = new PPHttpError("Unexpected http code " + response);
            outer.mHandler.post(new JsonErrorRunnable(this, error));
            return;
        }
        Object body = response.body;
        // The cast to String matches the String.class request that asyncGet builds.
        outer.mHandler.post(new JsonParseRunnable(this, (String) body));
    }
}

package org.teldetix.video.playernetwork.httprequest;

import android.content.Context;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;

/**
 * The transport behind PlayerRequestManager: sends, runs and cancels player requests.
 */
public abstract class BaseRequestAdapter {

    public abstract void sendRequest(Context context, PlayerRequestImpl playerRequest,
                                     IPlayerRequestCallBack requestCallBack, Object... params);

    /** As sendRequest, with the results going through responseAdapter (may be null). */
    public abstract void sendRequest(Context context, PlayerRequestImpl playerRequest,
                                     IPlayerRequestCallBack requestCallBack, BaseResponseAdapter responseAdapter,
                                     Object... params);

    /** As sendRequest with an adapter, the callback running on a work thread. */
    public abstract void sendRequestCallbackInWorkThread(Context context, PlayerRequestImpl playerRequest,
                                                         IPlayerRequestCallBack requestCallBack,
                                                         BaseResponseAdapter responseAdapter, Object... params);

    /** Runs the request on the calling thread; null when it fails. */
    public abstract <T> T execute(Context context, PlayerRequestImpl<T> playerRequest, Object... params);

    public abstract void cancelRequest(PlayerRequestImpl playerRequest);

    /** What is known about a failure handed to IPlayerRequestCallBack.onFail, as text. */
    public abstract String getHttpExceptionInfo(Object error);
}

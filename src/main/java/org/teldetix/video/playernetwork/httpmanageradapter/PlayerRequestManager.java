package org.teldetix.video.playernetwork.httpmanageradapter;

import android.content.Context;

import org.teldetix.video.playernetwork.httprequest.BaseRequestAdapter;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;

/**
 * Process-wide entry point of the player's network requests: every call goes to the one bound
 * request adapter (bound at start by SdkAdapterInitor). Without a bound adapter nothing is sent
 * and execute returns null.
 */
public final class PlayerRequestManager {
    private static volatile BaseRequestAdapter sRequestAdapter;

    private PlayerRequestManager() {
    }

    /** Binds the adapter once; later adapters are ignored. */
    public static synchronized void bindRequestAdapter(BaseRequestAdapter adapter) {
        if (sRequestAdapter == null) {
            sRequestAdapter = adapter;
        }
    }

    public static void sendRequest(Context context, PlayerRequestImpl request, IPlayerRequestCallBack callBack,
                                   Object... params) {
        BaseRequestAdapter adapter = sRequestAdapter;
        if (adapter != null && request != null) {
            adapter.sendRequest(context, request, callBack, params);
        }
    }

    public static void sendRequest(Context context, PlayerRequestImpl request, IPlayerRequestCallBack callBack,
                                   BaseResponseAdapter responseAdapter, Object... params) {
        BaseRequestAdapter adapter = sRequestAdapter;
        if (adapter != null && request != null) {
            adapter.sendRequest(context, request, callBack, responseAdapter, params);
        }
    }

    /** Sends with no response adapter; the callback runs on a work thread. */
    public static void sendRequestCallbackInWorkThread(Context context, PlayerRequestImpl request,
                                                       IPlayerRequestCallBack callBack, Object... params) {
        sendRequestCallbackInWorkThread(context, request, callBack, null, params);
    }

    /** Sends through responseAdapter; the callback runs on a work thread. */
    public static void sendRequestCallbackInWorkThread(Context context, PlayerRequestImpl request,
                                                       IPlayerRequestCallBack callBack,
                                                       BaseResponseAdapter responseAdapter, Object... params) {
        BaseRequestAdapter adapter = sRequestAdapter;
        if (adapter != null && request != null) {
            adapter.sendRequestCallbackInWorkThread(context, request, callBack, responseAdapter, params);
        }
    }

    /** Runs the request on the calling thread; null without an adapter or when it fails. */
    public static <T> T execute(Context context, PlayerRequestImpl<T> request, Object... params) {
        BaseRequestAdapter adapter = sRequestAdapter;
        if (adapter == null || request == null) {
            return null;
        }
        return adapter.execute(context, request, params);
    }

    public static void cancleRequest(PlayerRequestImpl request) {
        BaseRequestAdapter adapter = sRequestAdapter;
        if (adapter != null) {
            adapter.cancelRequest(request);
        }
    }
}

/*
 * Process-wide entry point that forwards request registration, cancellation, in-place execution
 * and asynchronous sending to one BaseRequestAdapter. The instance is created lazily on the first
 * getInstance and binds a RequestAdapter in its constructor. The adapter field is therefore never
 * null after construction, and the null checks always pass. Callers invoke addRequest before
 * sendRequest when a wrapper should be tracked, because the adapter derives the callback's
 * work-thread flag from that tracking.
 */
package com.iqiyi.danmaku.contract.network;

import android.content.Context;

public class RequestManager {

    private BaseRequestAdapter mRequestAdapter;

    /**
     * Holder idiom: SINSTANCE is built when LazyHolder is first initialized, which the JVM does
     * once, thread-safely, on the first getInstance call.
     */
    public static class LazyHolder {

        private static final RequestManager SINSTANCE = new RequestManager();

        private LazyHolder() {}

        public static RequestManager getInstance2() {
            return SINSTANCE;
        }
    }

    public static RequestManager getInstance() {
        return LazyHolder.getInstance2();
    }

    private RequestManager() {
        bindRequestAdapter(new RequestAdapter());
    }


    /**
     * Binds only when no adapter is set yet, so the first adapter wins and later calls are
     * ignored.
     */
    private void bindRequestAdapter(BaseRequestAdapter requestAdapter) {
        if (mRequestAdapter == null) {
            mRequestAdapter = requestAdapter;
        }
    }


    /**
     * Returns this so the call can chain, e.g. getInstance().addRequest(w).sendRequest(context, w,
     * callback).
     */
    public RequestManager addRequest(HttpRequestWrapper request) {
        if (mRequestAdapter != null) {
            mRequestAdapter.addRequest(request);
        }
        return this;
    }

    public void cancleRequest(HttpRequestWrapper request) {
        if (mRequestAdapter != null) {
            mRequestAdapter.cancelRequest(request);
        }
    }


    public Object execute(Context context, HttpRequestWrapper requestWrapper, Object... requestArgs) {
        if (mRequestAdapter != null) {
            return mRequestAdapter.execute(context, requestWrapper, requestArgs);
        }
        return null;
    }


    /**
     * Same as the five-argument form with a null response adapter.
     */
    public void sendRequest(Context context, HttpRequestWrapper requestWrapper,
                            IRequestCallback callBack, Object... requestArgs) {
        if (mRequestAdapter != null) {
            mRequestAdapter.sendRequest(context, requestWrapper, callBack, null, requestArgs);
        }
    }

    public void sendRequest(Context context, HttpRequestWrapper requestWrapper,
                            IRequestCallback callBack, BaseResponseAdapter responseAdapter,
                            Object... requestArgs) {
        if (mRequestAdapter != null) {
            mRequestAdapter.sendRequest(context, requestWrapper, callBack, responseAdapter, requestArgs);
        }
    }


}

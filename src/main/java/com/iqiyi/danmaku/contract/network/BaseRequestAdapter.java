/*
 * Abstract transport for HttpRequestWrapper requests: subclasses send a request asynchronously
 * with a callback and an optional response adapter, or execute it in place and return the result.
 * A shared list tracks wrappers registered through addRequest. Subclasses read that list and drop
 * entries when a request ends or is cancelled.
 */
package com.iqiyi.danmaku.contract.network;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseRequestAdapter {

    /**
     * Copy-on-write, so threads can add and remove wrappers while another thread reads. Membership
     * uses equals, which HttpRequestWrapper does not override, so a plain wrapper matches only
     * itself. Duplicates are allowed, and remove drops one occurrence.
     */
    protected final List<HttpRequestWrapper> mHttpRequests = new CopyOnWriteArrayList<>();

    public 	BaseRequestAdapter() {

    }
    public  abstract void sendRequest(Context	context, HttpRequestWrapper requestWrapper,
                                      IRequestCallback callBack, Object... requestArgs);

    public abstract void sendRequest(Context context, HttpRequestWrapper requestWrapper,
                                     IRequestCallback callBack, BaseResponseAdapter responseAdapter,
                                     Object... requestArgs);

    public abstract Object execute(Context context, HttpRequestWrapper requestWrapper, Object... requestArgs);

    public void addRequest(HttpRequestWrapper request) {
        mHttpRequests.add(request);
    }

    public void removeRequest(HttpRequestWrapper request) {
        mHttpRequests.remove(request);
    }

    public  abstract void cancelRequest(HttpRequestWrapper request);
}

/*
 * buildRequest turns a wrapper's URL, method, timeouts, retries, parameters, body and headers into
 * a Request. sendRequest sends that Request with a listener, and execute runs it in place. On
 * completion the listener marks the wrapper finished, checks whether it is still tracked in
 * mHttpRequests, hands the outcome to a job and then stops tracking it. The tracking check must
 * therefore come before the removal.
 */
package com.iqiyi.danmaku.contract.network;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;


import com.iqiyi.danmaku.contract.job.HttpResponseJob;

import debug.DebugLog;

import java.util.List;
import java.util.Map;

import net.rentarex.Response2;

import org.apache.http.NameValuePair;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.Request;
import org.velreren.net.dispatcher.tracer.RequestTracer;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;

import passport.request.JsonRequestBody;

import player.screen.DanmakuLogger;

/**
 * Sends requests through org.velreren.net Request. Results reach callbacks through HttpResponseJob.
 */
public class RequestAdapter extends BaseRequestAdapter {

    private static final String TAG = "RequestAdapter";

    /**
     * Failures are queued through JobManagerUtils.addJob rather than run here. A null callback
     * drops the result after the thread-name log.
     */
    private void onFailureRequest(int code, final IRequestCallback callBack, final Object data, boolean isInWorkThread) {
        DebugLog.verboseArgs(TAG, "current Thread :", Thread.currentThread().getName());
        if (callBack == null) {
            return;
        }
        HttpResponseJob job = new HttpResponseJob();
        HttpResponseJob.setSuccess(job, false);
        HttpResponseJob.setCode(job, code);
        HttpResponseJob.setResponse(job, data);
        HttpResponseJob.setCallBack(job, callBack);
        HttpResponseJob.setInWorkThread(job, isInWorkThread);
        JobManagerUtils.addJob(job);
    }


    /**
     * Unlike failures, the success job runs synchronously on the thread that delivered the
     * response. It also carries the response adapter and the front-of-queue flag.
     */
    private void onSuccessRequest(int code, final IRequestCallback callBack, Object data, BaseResponseAdapter responseAdapter,
                                  boolean isInWorkThread, boolean isPostAtFrontOfQueue) {
        if (callBack == null) {
            return;
        }
        HttpResponseJob job = new HttpResponseJob();
        HttpResponseJob.setSuccess(job, true);
        HttpResponseJob.setCode(job, code);
        HttpResponseJob.setResponse(job, data);
        HttpResponseJob.setCallBack(job, callBack);
        HttpResponseJob.setResponseAdapter(job, responseAdapter);
        HttpResponseJob.setInWorkThread(job, isInWorkThread);
        HttpResponseJob.setPostAtFrontOfQueue(job, isPostAtFrontOfQueue);
        try {
            job.onRun(new Object[]{null});//run in current thread.
        } catch (Throwable e) {
            // With debug logging on, an exception from the job is rethrown wrapped so it surfaces
            // at once. Otherwise it is only reported, and the listener returns normally.
            if (DebugLog.enabled) {
                throw new RuntimeException(e);
            } else {
                ExceptionUtils2.reportThrowable(e);
            }
        }
    }


    @Override
    public void sendRequest(Context context, HttpRequestWrapper requestWrapper,
                            IRequestCallback callBack, Object... requestArgs) {
        // Delegates to the five-argument form with a null response adapter.
        sendRequest(context, requestWrapper, callBack, null, requestArgs);
    }

    @Override
    public void sendRequest(Context context, final HttpRequestWrapper requestWrapper,
                            final IRequestCallback callBack, final BaseResponseAdapter responseAdapter,
                            Object... requestArgs) {
        Request request = buildRequest(context, requestWrapper, requestArgs);
        request.sendRequest(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                requestWrapper.setIsFinished();
                // The flag given to the job is whether the wrapper is still tracked through
                // addRequest, not the wrapper's own isInWorkThread. A wrapper that was cancelled
                // or never added gives false, and so would any wrapper if this were read after
                // removeRequest below.
                boolean isInWorkThread = mHttpRequests.contains(requestWrapper);
                onSuccessRequest(200, callBack, response, responseAdapter, isInWorkThread,
                        requestWrapper.isPostAtFrontOfQueue());
                removeRequest(requestWrapper);
            }

            @Override
            public void onErrorResponse(HttpException exception) {
                DanmakuLogger.logInfo("[danmaku][load]","request danmaku error"+getUrl(request)+ "/n"+ ExceptionUtils2.getStackTraceText(exception)+
                        "/n"+getRequestDetailMessage(request));
                requestWrapper.setIsFinished();
                boolean isInWorkThread = mHttpRequests.contains(requestWrapper);
                // Stays 0 when the exception carries no network response. Otherwise the HTTP
                // status, such as 404, becomes the failure code.
                int statusCode = 0;
                if(exception.getNetworkResponse()!=null) statusCode = exception.getNetworkResponse().statusCode;
                // The exception message, which may be null, is the data handed to the job.
                onFailureRequest(statusCode, callBack, exception.getMessage(), isInWorkThread);
                removeRequest(requestWrapper);
            }
        });
    }

    @Override
    public Object execute(Context context, HttpRequestWrapper requestWrapper, Object... requestArgs) {
        // Returns the library response only when it reports success. A failed status and a null
        // response both give null, so callers cannot tell them apart.
        Request request = buildRequest(context, requestWrapper, requestArgs);
        Response2 response = request.execute();
        if (response != null && response.isSuccessful()) {
            return response;
        }
        return null;
    }

    private Request buildRequest(Context context, HttpRequestWrapper requestWrapper, Object... requestArgs) {
        Request.RequestBuilder builder = new Request.RequestBuilder<>();
        // The URL comes from the wrapper's buildRequestUrl, so an overriding subclass receives the
        // arguments passed to sendRequest or execute.
        builder.url(requestWrapper.buildRequestUrl(context, requestArgs));
        if (requestWrapper.getPerformanceCallback() != null) {
            builder.statsListener = requestWrapper.getPerformanceCallback();
        }
        // A method code other than GET or POST leaves the builder's default method untouched.
        if (requestWrapper.getMethod() == HttpRequestWrapper.GET) {
            builder.method = Request.Method.GET;
        } else if (requestWrapper.getMethod() == HttpRequestWrapper.POST) {
            builder.method = Request.Method.POST;
        }

        builder.connectTimeout(requestWrapper.getConnectionTimeout());
        // Read and write timeouts are applied only when positive, so the wrapper's default of 0
        // leaves the builder's own values.
        if (requestWrapper.getConnectionReadTimeout() > 0) {
            int readTimeout = requestWrapper.getConnectionReadTimeout();
            if (readTimeout > 0) {
                builder.readTimeout = readTimeout;
            }
        }

        if (requestWrapper.getConnectionWriteTimeout() > 0) {
            int writeTimeout = requestWrapper.getConnectionWriteTimeout();
            if (writeTimeout > 0) {
                builder.writeTimeout = writeTimeout;
            }
        }

        // Always overwritten, so a wrapper left at 0 sets the retry count to 0.
        builder.retry(requestWrapper.getMaxRetries());
        // Only a false setting is copied across, and for the security flag below only a true one.
        // In each case the other value keeps the builder default.
        if (!requestWrapper.getAutoAddParams()) {
            builder.autoAddParams = false;
        }

        if (requestWrapper.autoAddNetSecurityParams()) {
            builder.autoAddNetSecurityParams = true;
        }

        if (requestWrapper.isRetryWithHttp()) {
            retryPolicy.retryWithHttp = true;
        }
        List<? extends org.apache.http.NameValuePair> postParams = requestWrapper.getPostParams();
        if (postParams != null) {
            // Null entries are skipped, and each remaining name/value pair is added as a request
            // parameter in list order.
            for (org.apache.http.NameValuePair param : postParams) {
                if (param != null) {
                    builder.addParam(param.getName(), param.getValue());
                    DebugLog.verboseArgs(TAG, "postmethod key=", param.getName(), " value=", param.getValue());
                }
            }
        }

        // Built with the wrapper's generic type, String.class by default. The work-thread flag,
        // JSON body and headers are set on the built Request rather than on the builder.
        Request request = builder.build(requestWrapper.getGenericType());
        if (requestWrapper.isInWorkThread()) {
            request.callBackOnWorkThread = true;
        }
        String jsonBody = requestWrapper.getBodyContentType();
        if (!TextUtils.isEmpty(jsonBody)) {

        }
        String contentBody = requestWrapper.getJsonBody();
        if (!TextUtils.isEmpty(contentBody)) {
            // A non-empty JSON string becomes the request body via JsonRequestBody. An empty or
            // null one leaves request.body as the builder made it.
            request.body = new JsonRequestBody(contentBody);
        }

        Map<String, String> header = requestWrapper.getRequestHeader();
        // Each header is copied onto the request and logged at verbose level together with its
        // value.
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
                DebugLog.verboseArgs(TAG, entry.getKey(), ":", entry.getValue());
            }
        }
        return request;
    }


    @Override
    public void cancelRequest(HttpRequestWrapper request) {
        // The cancel is traced once per wrapper, keyed by the stored URL from getRequestUrl, which
        // can differ from what buildRequestUrl produced. A second call skips the trace but still
        // removes the wrapper. A null wrapper reaches removeRequest, where the list simply finds
        // nothing.
        if (request != null && !request.isCancelled()) {
            request.setIsCancelled();
            RequestTracer.cancel(request.getRequestUrl());
        }
        removeRequest(request);
    }

    private String getUrl(Request request) {
        if (null != request) {
            return request.getUrl();
        }
        return "";
    }

    /**
     * Used only for the error log. Any exception while building the message yields an empty
     * string, so it does not escape from onErrorResponse.
     */
    private String getRequestDetailMessage(Request request) {
        if (null != request) {
            try {
                return request.getDetailMessage();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else
            return "";
    }

}

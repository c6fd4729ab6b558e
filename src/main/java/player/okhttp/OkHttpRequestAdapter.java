/*
 * Carries a PlayerRequestImpl over the org.velreren.net stack. execute sends synchronously and
 * returns the body only on a successful response. The three sendRequest variants send
 * asynchronously with a ResponseListener that marks the player request finished, then hands off to
 * postErrorResponse or postSuccessResponse. Errors are queued as an HttpResponseJob through
 * JobManagerUtils, while successes run their job at once on the listener's thread. The work-thread
 * variant differs only by passing true for callbackOnWorkThread, and only the variants taking a
 * BaseResponseAdapter forward one.
 */
package player.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import debug.DebugLog;

import app.zaldaza.ExceptionUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import passport.request.JsonRequestBody;

import network.ResponseListener;

import http2.HttpResponse2;

import net.rentarex.Response2;

import net.milevio.ListConsumer;

import org.teldetix.video.playernetwork.httprequest.BaseRequestAdapter;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestPerformanceDataCallback;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.teldetix.video.playernetwork.response.HttpResponseJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.Request;
import org.velreren.net.dispatcher.tracer.RequestTracer;
import org.velreren.net.exception.HttpException;

/**
 * Adapts a PlayerRequestImpl onto an org.velreren.net Request. Every send or execute builds a fresh
 * Request through buildRequest.
 */
public final class OkHttpRequestAdapter extends BaseRequestAdapter {
   /**
    * Does nothing without a callback. Otherwise it builds a failed HttpResponseJob holding the
    * status code and exception and queues it with JobManagerUtils, so the callback runs later
    * rather than inside the network listener.
    */
   public static void postErrorResponse(OkHttpRequestAdapter adapter, int statusCode, IPlayerRequestCallBack requestCallBack, HttpException exception, boolean callbackOnWorkThread) {
      if(requestCallBack == null) {
         return;
      }

      DebugLog.verboseArgs("OKHttpRequestAdapter", new Object[]{"current Thread :", Thread.currentThread().getName()});
      JobManagerUtils.addJob(new HttpResponseJob.Builder(1000, false, statusCode, exception).requestCallback(requestCallBack).performCallbackThread(callbackOnWorkThread).build());
   }

   public static void postSuccessResponse(OkHttpRequestAdapter adapter, IPlayerRequestCallBack requestCallBack, Object result, BaseResponseAdapter baseResponseAdapter, boolean callbackOnWorkThread) {
      if(requestCallBack == null) {
         return;
      }

      // Unlike the error path, the job is not queued: it always reports status 200 and runs onRun
      // directly on the current thread.
      HttpResponseJob job = new HttpResponseJob.Builder(1000, true, 200, result).requestCallback(requestCallBack).baseResponseAdapter(baseResponseAdapter).performCallbackThread(callbackOnWorkThread).build();
      // With DebugLog enabled, a failure in the callback is rethrown as a RuntimeException;
      // otherwise it is only reported through ExceptionUtils2 and the method returns normally.
      try {
         job.onRun(new Object[]{null});
      } catch (Throwable throwable) {
         if(DebugLog.enabled) {
            throw new RuntimeException(throwable);
         }

         ExceptionUtils2.report(throwable);
      }
   }

   /**
    * Method code 1 means GET and 2 means POST. Any other code leaves the builder's method
    * unchanged. The connect timeout is always copied. Read and write timeouts are copied only when
    * positive, so zero or negative keeps the builder's own value.
    */
   public static Request buildRequest(Context context, PlayerRequestImpl playerRequest, Object... params) {
      Request.RequestBuilder builder = new Request.RequestBuilder<>();
      builder.url(playerRequest.buildRequestUrl(context, params));
      if(playerRequest.getMethod() == 1) {
         builder.method = Request.Method.GET;
      } else if(playerRequest.getMethod() == 2) {
         builder.method = Request.Method.POST;
      }

      builder.connectTimeout(playerRequest.getConnectionTimeout());
      int readTimeout = playerRequest.getConnectionReadTimeout();
      if(readTimeout > 0) {
         int currentReadTimeout = playerRequest.getConnectionReadTimeout();
         if(currentReadTimeout > 0) {
            builder.readTimeout = currentReadTimeout;
         }
      }

      if(playerRequest.getConnectionWriteTimeout() > 0) {
         int writeTimeout = playerRequest.getConnectionWriteTimeout();
         if(writeTimeout > 0) {
            builder.writeTimeout = writeTimeout;
         }
      }

      // The retry count is copied as is, and a null tag stays null instead of becoming the text
      // 'null'.
      builder.retryCount = playerRequest.getMaxRetries();
      builder.tag = Objects.toString(playerRequest.getTag(), null);
      // Each flag is only moved away from the builder default, never reset: autoAddParams is only
      // cleared, and the other two are only set.
      if(!playerRequest.getAutoAddParams()) {
         builder.autoAddParams = false;
      }

      if(playerRequest.autoAddNetSecurityParams()) {
         builder.autoAddNetSecurityParams = true;
      }

      if(playerRequest.isCallbackOnWorkThread()) {
         builder.callbackOnWorkThread = true;
      }

      // A priority of any other type is ignored, and the builder keeps its own.
      Object priority = playerRequest.getPriority();
      if(priority != null && priority instanceof Request.Priority) {
         builder.priority = (Request.Priority)priority;
      }

      // the performance callback is the only extra param, or the second of two
      IPlayerRequestPerformanceDataCallback performanceCallback = null;
      if(params != null && params.length >= 1) {
         Object param;
         // For example, params (x, callback) uses the callback, while (callback, x) or any three
         // params leave it unset.
         if(params.length == 1 && (param = params[0]) instanceof IPlayerRequestPerformanceDataCallback) {
            performanceCallback = (IPlayerRequestPerformanceDataCallback)param;
         } else if(params.length == 2) {
            Object secondParam = params[1];
            if(secondParam instanceof IPlayerRequestPerformanceDataCallback) {
               performanceCallback = (IPlayerRequestPerformanceDataCallback)secondParam;
            }
         }
      }

      if(performanceCallback != null) {
         final IPlayerRequestPerformanceDataCallback dataCallback = performanceCallback;
         // The stats listener hands the list it receives straight to onRequestEnd.
         builder.statsListener = new ListConsumer() {
            @Override
            public final void accept(ArrayList list) {
               dataCallback.onRequestEnd(list);
            }
         };
      }

      List postParams = playerRequest.getPostParams();
      if(postParams != null) {
         // Null pairs are skipped; every other pair's first and second must be Strings, since both
         // are cast before being added as a parameter.
         for(Pair pair : (List<Pair>)postParams) {
            if(pair != null) {
               builder.addParam((String)pair.first, (String)pair.second);
               DebugLog.verboseArgs("OKHttpRequestAdapter", new Object[]{"postmethod key=", pair.first, " value=", pair.second});
            }
         }
      }

      // The JSON body and the headers below are applied to the built Request, not the builder.
      Request request = builder.build(playerRequest.getGenericType());
      TextUtils.isEmpty(playerRequest.getBodyContentType());
      String jsonBody = playerRequest.getJsonBody();
      // A non-empty JSON body replaces request.body; an empty or null one leaves whatever build
      // set.
      if(!TextUtils.isEmpty(jsonBody)) {
         request.body = new JsonRequestBody(jsonBody);
      }

      Map requestHeader = playerRequest.getRequestHeader();
      if(requestHeader != null && !requestHeader.isEmpty()) {
         for(Map.Entry entry : (Set<Map.Entry>)requestHeader.entrySet()) {
            request.addHeader((String)entry.getKey(), (String)entry.getValue());
            DebugLog.verboseArgs("OKHttpRequestAdapter", new Object[]{entry.getKey(), ":", entry.getValue()});
         }
      }

      return request;
   }

   @Override
   public final void cancelRequest(PlayerRequestImpl playerRequest) {
      // Acts once per request: a null or already cancelled request is ignored, otherwise the flag
      // is set and the tracer cancels by the request URL.
      if(playerRequest != null && !playerRequest.isCancel()) {
         playerRequest.setCancel();
         RequestTracer.cancel(playerRequest.getRequestUrl());
      }

   }

   @Override
   public final <T> T execute(Context context, PlayerRequestImpl<T> playerRequest, Object... params) {
      // Sends synchronously on the calling thread; a body is returned only when the response
      // exists, has a body and reports success.
      Request request = buildRequest(context, playerRequest, params);
      Response2 response = request.execute();
      if(response != null) {
         Object body = response.body;
         if(body != null && response.isSuccessful()) {
            return (T)body;
         }
      }

      // Every other outcome logs the URL, status code and success flag, with empty text for both
      // when there is no response, and returns null.
      StringBuilder message = new StringBuilder("url = ");
      message.append(playerRequest.getRequestUrl());
      message.append(" response.statusCode = ");
      Object value;
      if(response == null) {
         value = "";
      } else {
         value = Integer.valueOf(response.code);
      }

      message.append(value);
      message.append(" response.isSuccess = ");
      if(response == null) {
         value = "";
      } else {
         value = Boolean.valueOf(response.isSuccessful());
      }

      message.append(value);
      DebugLog.debug("OKHttpRequestAdapter", message.toString());
      return null;
   }

   @Override
   public final String getHttpExceptionInfo(Object error) {
      // Null gives an empty string and a non-HttpException gives its toString. With a network
      // response the result looks like
      // '{statusCode}:404;{finalUrl}:<url>;{ExceptionMessage}:<msg>;{NetworkTimeMs}:120'. Without
      // one, the cause message replaces the status and URL part, and with no cause that part is
      // left out.
      if(error == null) {
         return "";
      } else if(!(error instanceof HttpException)) {
         return error.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         HttpException exception = (HttpException)error;
         HttpResponse2 networkResponse = exception.getNetworkResponse();
         if(networkResponse != null) {
            builder.append("{statusCode}:");
            builder.append(networkResponse.statusCode);
            builder.append(";{finalUrl}:");
            builder.append(networkResponse.url);
            builder.append(";");
         } else {
            Throwable cause = exception.getCause();
            if(cause != null) {
               builder.append("{getCause}:");
               builder.append(cause.getMessage());
               builder.append(";");
            }
         }

         builder.append("{ExceptionMessage}:");
         builder.append(exception.getMessage());
         builder.append(";");
         builder.append("{NetworkTimeMs}:");
         builder.append(exception.getNetworkTimeMs());
         return builder.toString();
      }
   }

   @Override
   public final void sendRequest(Context context, final PlayerRequestImpl playerRequest, final IPlayerRequestCallBack requestCallBack, final Object... params) {
      // Passes no BaseResponseAdapter, so success jobs are built with null.
      Request request = buildRequest(context, playerRequest, params);
      request.sendRequest(new ResponseListener() {
         @Override
         public final void onErrorResponse(HttpException exception) {
            // The request is marked finished before anything is posted, on both the error and the
            // success path.
            playerRequest.setIsFinish();
            OkHttpRequestAdapter adapter = OkHttpRequestAdapter.this;
            int statusCode;
            // The status code is 0 when the exception has no network response, otherwise that
            // response's code.
            if(exception.getNetworkResponse() == null) {
               statusCode = 0;
            } else {
               statusCode = exception.getNetworkResponse().statusCode;
            }

            OkHttpRequestAdapter.postErrorResponse(adapter, statusCode, requestCallBack, exception, false);
         }

         @Override
         public final void onResponse(Object result) {
            playerRequest.setIsFinish();
            DebugLog.verboseArgs("OKHttpRequestAdapter", new Object[]{"sendSuccessResultCallback, Thread :", Thread.currentThread().getName(), " , playerRequest = ", playerRequest});
            OkHttpRequestAdapter.postSuccessResponse(OkHttpRequestAdapter.this, requestCallBack, result, (BaseResponseAdapter)null, false);
         }
      });
   }

   @Override
   public final void sendRequest(Context context, final PlayerRequestImpl playerRequest, final IPlayerRequestCallBack requestCallBack, final BaseResponseAdapter baseResponseAdapter, final Object... params) {
      // Same flow as the sendRequest without an adapter, except that the given BaseResponseAdapter
      // reaches the success job.
      Request request = buildRequest(context, playerRequest, params);
      request.sendRequest(new ResponseListener() {
         @Override
         public final void onErrorResponse(HttpException exception) {
            playerRequest.setIsFinish();
            OkHttpRequestAdapter adapter = OkHttpRequestAdapter.this;
            int statusCode;
            if(exception.getNetworkResponse() == null) {
               statusCode = 0;
            } else {
               statusCode = exception.getNetworkResponse().statusCode;
            }

            OkHttpRequestAdapter.postErrorResponse(adapter, statusCode, requestCallBack, exception, false);
         }

         @Override
         public final void onResponse(Object result) {
            playerRequest.setIsFinish();
            DebugLog.verboseArgs("OKHttpRequestAdapter", new Object[]{"sendSuccessResultCallback, Thread :", Thread.currentThread().getName(), " , playerRequest = ", playerRequest});
            OkHttpRequestAdapter.postSuccessResponse(OkHttpRequestAdapter.this, requestCallBack, result, baseResponseAdapter, false);
         }
      });
   }

   @Override
   public final void sendRequestCallbackInWorkThread(Context context, final PlayerRequestImpl playerRequest, final IPlayerRequestCallBack requestCallBack, final BaseResponseAdapter baseResponseAdapter, final Object... params) {
      // Same flow again, but both paths pass true for callbackOnWorkThread.
      Request request = buildRequest(context, playerRequest, params);
      request.sendRequest(new ResponseListener() {
         @Override
         public final void onErrorResponse(HttpException exception) {
            playerRequest.setIsFinish();
            OkHttpRequestAdapter adapter = OkHttpRequestAdapter.this;
            int statusCode;
            if(exception.getNetworkResponse() == null) {
               statusCode = 0;
            } else {
               statusCode = exception.getNetworkResponse().statusCode;
            }

            OkHttpRequestAdapter.postErrorResponse(adapter, statusCode, requestCallBack, exception, true);
         }

         @Override
         public final void onResponse(Object result) {
            playerRequest.setIsFinish();
            DebugLog.verboseArgs("OKHttpRequestAdapter", new Object[]{"sendSuccessResultCallback, Thread :", Thread.currentThread().getName(), " , playerRequest = ", playerRequest});
            OkHttpRequestAdapter.postSuccessResponse(OkHttpRequestAdapter.this, requestCallBack, result, baseResponseAdapter, true);
         }
      });
   }
}

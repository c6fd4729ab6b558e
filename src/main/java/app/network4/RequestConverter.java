/*
 * Translates adapter-level HttpRequest objects into network-library Request objects and sends
 * them. convertRequest maps method, timeouts, retries, body, params, headers, parser, host
 * resolver, priority, stats listener and the auto-params flag onto a RequestBuilder. execute then
 * picks CallbackAdapter or ListenerAdapter by callback type, and both route errors back through
 * convertException.
 */
package app.network4;

import android.text.TextUtils;

import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.PostBody;
import com.velreren.net.adapter.RequestPriority;

import app.account.IpHostResolver;
import app.account.RequestInterceptor;
import app.multipart.MultipartRequestBody;
import app.multipart.RequestParams2;

import callback2.Fetcher;
import http2.HttpResponse2;
import net.bridge.HeaderAwareCallback;
import network.HttpCallback;
import net.upload.PostFileBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import passport.request.FormRequestBody;
import passport.request.FormStringRequestBody;
import passport.request.JsonRequestBody;
import passport.request.RequestBodySource;

/**
 * Converts adapter-level {@link HttpRequest}s into network {@link Request}s and executes them.
 */
public final class RequestConverter {

    /**
     * Builds the adapter exception from the message, then copies response fields only when a
     * network response exists; with none, those fields keep their default values.
     */
    public static HttpAdapterException convertException(RequestConverter converter, HttpException httpException, Request request) {
        HttpAdapterException httpAdapterException = new HttpAdapterException(httpException.getMessage());
        HttpResponse2 networkResponse = httpException.getNetworkResponse();
        if (networkResponse != null) {
            httpAdapterException.content = networkResponse.stream;
            httpAdapterException.contentLength = networkResponse.contentLength;
            httpAdapterException.data = networkResponse.data;
            httpAdapterException.finalUrl = networkResponse.url;
            httpAdapterException.headers = networkResponse.headers;
            httpAdapterException.httpVersion = networkResponse.encoding;
            httpAdapterException.multiHeaders = networkResponse.multiHeaders;
            httpAdapterException.notModified = networkResponse.chunked;
            httpAdapterException.protocolType = networkResponse.mimeType;
            httpAdapterException.stringContent = networkResponse.reason;
            httpAdapterException.statusCode = networkResponse.statusCode;
        }
        // A missing cause becomes an empty string, never null.
        httpAdapterException.cause = httpException.getCause() != null ? httpException.getCause().toString() : "";
        // The error number comes from the request, not from the exception.
        httpAdapterException.errno = request.errorCode;
        // Timing is copied even when no network response is present.
        httpAdapterException.networkTimeMs = httpException.getNetworkTimeMs();
        return httpAdapterException;
    }


    public final <T> void execute(HttpRequest<T> httpRequest) {
        Request request = convertRequest(httpRequest);
        HttpCallback<?> httpCallback = httpRequest.callback;

        // No callback sends with a null listener; a HeaderAwareCallback gets CallbackAdapter so
        // headers reach it; any other callback gets ListenerAdapter.
        request.sendRequest(httpCallback == null ? null : httpCallback instanceof HeaderAwareCallback ? new CallbackAdapter(this, httpCallback, request) : new ListenerAdapter(this, httpRequest, request, httpCallback));
    }



    /**
     * Acts only when the post body names a content type that differs from the source's own; a null
     * type leaves the source untouched. ByteArrayRequestBody ignores both setters, so for byte
     * bodies this call changes nothing.
     */
    public static void applyContentType(PostBody postBody, RequestBodySource requestBodySource) {
        if (postBody.getContentType() != null && !postBody.getContentType().equals(requestBodySource.getContentType())) {
            requestBodySource.setCharset(postBody.charset);
            requestBodySource.setContentType(postBody.contentType + "; charset=");
        }
    }

    public static Request convertRequest(HttpRequest<?> httpRequest) {
        Request.Method method;
        RequestBodySource requestBodySource = null;
        Request.RequestBuilder<Object> requestBuilder = new Request.RequestBuilder<>();
        requestBuilder.url(httpRequest.url);
        // Any method outside these five falls back to GET.
        switch (httpRequest.method) {
            case GET:
                method = Request.Method.GET;
                break;
            case POST:
                method = Request.Method.POST;
                break;
            case PUT:
                method = Request.Method.PUT;
                break;
            case DELETE:
                method = Request.Method.DELETE;
                break;
            case HEAD:
                method = Request.Method.HEAD;
                break;
            default:
                method = Request.Method.GET;
        }
        requestBuilder.method(method);
        // All three timeouts and the retry count are copied as given, with no range checks here.
        requestBuilder.timeOut(httpRequest.connectTimeout, httpRequest.readTimeout, httpRequest.writeTimeout);
        requestBuilder.retry(httpRequest.retryCount);
        PostBody postBody = httpRequest.postBody;
        // A missing post body or null content leaves the body null, which is then set on the
        // builder as is.
        if (postBody != null && postBody.content != null) {
            Object content = postBody.content;
            // Both the declared body type and the content's runtime class must match; e.g.
            // JSON_BODY with Map content matches no branch and throws below.
            if (postBody.bodyType == PostBody.BodyType.STRING_BODY && (content instanceof String)) {
                requestBodySource = new FormStringRequestBody((String) content);
                applyContentType(postBody, requestBodySource);
            } else if (postBody.bodyType == PostBody.BodyType.JSON_BODY && (content instanceof String)) {
                requestBodySource = new JsonRequestBody((String) content);
                applyContentType(postBody, requestBodySource);
            } else if (postBody.bodyType == PostBody.BodyType.FORM_BODY && (content instanceof Map)) {

                requestBodySource = new FormRequestBody((Map) content);
                applyContentType(postBody, requestBodySource);
            } else if (postBody.bodyType == PostBody.BodyType.BYTE_ARRAY_BODY && (content instanceof byte[])) {
                byte[] bytes =  (byte[]) content;
                requestBodySource = new ByteArrayRequestBody(bytes);
                applyContentType(postBody, requestBodySource);

            } else if (postBody.bodyType == PostBody.BodyType.POST_FILE_BODY && (content instanceof PostFileBody)) {

                PostFileBody postFileBody = (PostFileBody) content;
                RequestParams2 requestParams = new RequestParams2();
                ArrayList<PostFileBody.FilePart> parts = postFileBody.parts;
                if (parts != null) {
                    for (PostFileBody.FilePart part : parts) {
                        File file = part.file;
                        String name = part.name;
                        String fileName = part.fileName;
                        // The files list is created on first use, so it stays null when parts is
                        // null or empty.
                        if (requestParams.files == null) {
                            requestParams.files = new ArrayList<>();
                        }
                        RequestParams2.FileEntry entry = new RequestParams2.FileEntry();
                        entry.name = name;
                        entry.fileName = fileName;
                        entry.file = file;
                        // Each entry carries its File, not in-memory bytes.
                        entry.bytes = null;
                        requestParams.files.add(entry);
                    }
                }
                HashMap fields = postFileBody.fields;
                if (fields != null) {
                    for (String key : (Set<String>) fields.keySet()) {
                        // Values are cast to String, so a non-String value throws
                        // ClassCastException.
                        String value = (String) postFileBody.fields.get(key);
                        // Pairs with an empty key or value are skipped; e.g. {"a": "", "b": "1"}
                        // keeps only b, and fields stays null if nothing survives.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            if (requestParams.fields == null) {
                                requestParams.fields = new HashMap<>();
                            }
                            requestParams.fields.put(key, value);
                        }
                    }
                }
                MultipartRequestBody multipartBody = new MultipartRequestBody();
                multipartBody.body = requestParams;
                // Defaults set first so applyContentType can override them when the post body
                // names another type.
                multipartBody.charset = "";
                multipartBody.contentType = "application/octet-stream";

                applyContentType(postBody, multipartBody);
                requestBodySource = multipartBody;

            } else {
                throw new UnsupportedOperationException("Unknown body");
            }
        }
        requestBuilder.body(requestBodySource);
        HashMap<String, String> settingsMap = httpRequest.params;
        if (settingsMap != null) {
            // Params and headers are merged into the builder's existing maps, so later keys
            // replace earlier ones with the same name.
            requestBuilder.paramMap.putAll(settingsMap);
        }
        HashMap<String, String> attributeMap = httpRequest.headers;
        if (attributeMap != null) {
            requestBuilder.headers.putAll(attributeMap);
        }
        Fetcher fetcher = httpRequest.parser;
        // The fetcher is wrapped so its parse results and failures follow ParserAdapter's
        // IOException rules.
        requestBuilder.parser(fetcher == null ? null : new ParserAdapter(fetcher));
        // Four more request-builder flags (d.e, w, n and k) are set here in the network library;
        // the tree does not hold them.
        IpHostResolver ipHostResolver = httpRequest.ipHostResolver;
        // A resolver present means lookups go through DnsAdapter, which pins only its one host.
        requestBuilder.hostResolver = ipHostResolver == null ? null : new DnsAdapter(ipHostResolver);
        RequestPriority requestPriority = httpRequest.priority;
        Request.Priority priority = Request.Priority.NORMAL;
        // Switching on a null priority throws NullPointerException; a value not listed keeps
        // NORMAL.
        switch (requestPriority) {
            case LOW:
                priority = Request.Priority.LOW;
                break;
            case NORMAL:
                priority = Request.Priority.NORMAL;
                break;
            case HIGH:
                priority = Request.Priority.HIGH;
                break;
            case IMMEDIATE:
                priority = Request.Priority.IMMEDIATE;
                break;
        }
        requestBuilder.priority = priority;
        RequestInterceptor requestInterceptor = httpRequest.interceptor;
        // The interceptor is wrapped so network performance data reaches the trace manager through
        // DnsResultCollector.
        requestBuilder.statsListener = requestInterceptor == null ? null : new DnsResultCollector(requestInterceptor);
        // The flag is only ever set one way: auto-added params are turned off when the request
        // says so. Otherwise the builder's value stays.
        if (!httpRequest.autoAddParams) {
            requestBuilder.disableAutoAddParams();
        }
        // The response type is cast unchecked; a mismatch with the parser's output only shows when
        // the result is used.
        return requestBuilder.build((Class<Object>) httpRequest.responseType);

    }


}

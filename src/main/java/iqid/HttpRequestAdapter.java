/*
 * Translates a v2 Request into an org.velreren.net request and runs it. The URL, method and
 * headers are copied, caching is off and retries are zero, and POST or PUT also carry a form
 * string body. The response code, headers and body or error then fill a NetworkResponse.Builder.
 */
package iqid;

import android.text.TextUtils;

import app.netsdk.NetworkClient;
import app.netsdk.NetworkResponse;
import http2.HttpResponse2;
import java.io.IOException;
import java.util.Map;

import net.rentarex.Response2;
import com.android.volley.Cache;
import org.velreren.net.exception.HttpException;
import org.velreren.video.v2.net.Request;
import passport.request.BaseRequestBody;
import passport.request.FormStringRequestBody;

/**
 * Adapts a v2 Request to org.velreren.net. Every outcome, including IOException, is returned inside a
 * NetworkResponse, never thrown.
 */
public final class HttpRequestAdapter extends NetworkClient
{
	@Override
	public NetworkResponse execute(Request request)
	{
		org.velreren.net.Request.RequestBuilder builder = new org.velreren.net.Request.RequestBuilder();
		builder.url(request.url);
		org.velreren.net.Request.Method method = org.velreren.net.Request.Method.GET;
		Request.METHOD requestMethod = request.method;
		// Any method name not listed here keeps the GET default.
		switch (requestMethod.name())
		{
			case "GET":
				break;
			case "PUT":
				method = org.velreren.net.Request.Method.PUT;
				break;
			case "HEAD":
				method = org.velreren.net.Request.Method.HEAD;
				break;
			case "POST":
				method = org.velreren.net.Request.Method.POST;
				break;
			case "DELETE":
				method = org.velreren.net.Request.Method.DELETE;
				break;
		}
		builder.method = method;
		// ONLY_NET with an empty cache key and a retryCount of 0 means the call goes to the
		// network with no retries.
		builder.cacheMode(org.velreren.net.Request.CACHE_MODE.ONLY_NET, "", 0L);
		builder.retryCount = 0;
		for (Map.Entry<String, String> entry : ((Map<String, String>) request.headers).entrySet())
		{
			builder.addHeader(entry.getKey(), entry.getValue());
		}
		if (requestMethod == Request.METHOD.POST || requestMethod == Request.METHOD.PUT)
		{
			String requestBody = request.body;
			String contentType = request.contentType;
			String contentTypeCharset = request.charset;
			// Keeps only the media type, e.g. "application/x-www-form-urlencoded; charset=UTF-8"
			// becomes "application/x-www-form-urlencoded".
			String contentTypeValue = contentType.split(";")[0];
			// "charset=GBK" yields "GBK"; "charset=" splits to one element and falls back to
			// "utf-8"; a value without "charset=" is used unchanged.
			if (contentTypeCharset.contains("charset=")) {
				String[] authStrings = contentTypeCharset.split("=");
				if (authStrings.length >= 2) {
					contentTypeCharset = authStrings[1];
				} else {
					contentTypeCharset = "utf-8";
				}
			}
			BaseRequestBody body = new FormStringRequestBody(requestBody);
			// The content type ends with "; charset=", and the charset name goes in a separate
			// field.
			body.contentType = contentTypeValue+"; charset=";
			body.charset = contentTypeCharset;
			builder.body = body;
		}
		org.velreren.net.Request realRequest = builder.build(String.class);
		NetworkResponse.Builder responseBuilder = new NetworkResponse.Builder();
		// Request.execute returns execution failures as the response's error; they are handled below.
		{
			Response2 response = realRequest.execute();
			if (response != null)
			{
				int code = response.code;
				responseBuilder.code = code;
				// Response headers come from the Cache.Entry in the listener field; a null entry
				// adds none.
				Cache.Entry headers = response.listener;
				if (headers != null)
				{
					for (Map.Entry<String, String> header : headers.responseHeaders.entrySet())
					{
						String key = header.getKey();
						String value = header.getValue();
						responseBuilder.headers.put(key, value);
					}
				}
				if (response.error != null)
				{
					HttpException error = response.error;
					// With no network response, the underlying cause becomes the error; otherwise
					// its status code replaces the code, e.g. 503 gives "Unexpected code: 503".
					if (error.networkResponse == null)
					{
						responseBuilder.error = error.getCause();
					}
					else
					{
						HttpResponse2 networkResponse = error.networkResponse;
						int statusCode = networkResponse.statusCode;
						responseBuilder.code = statusCode;
						responseBuilder.error = new IOException("Unexpected code: " + statusCode);
					}
				}
				else
				{
					// Without an error, only 2xx codes deliver a body; e.g. 404 becomes the
					// IOException "Unexpected code: 404" with no body.
					if (code >= 200 && code < 300)
					{
						responseBuilder.body = (String) response.body;
						TextUtils.isEmpty((String) responseBuilder.body);
					}
					else
					{
						responseBuilder.error = new IOException("Unexpected code: " + code);
					}
				}
			}
			else
			{
				responseBuilder.error = new IOException("response is null");
			}
		}
		return new NetworkResponse(responseBuilder);
	}
}

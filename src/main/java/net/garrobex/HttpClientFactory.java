/*
 * Executes a library Request through OkHttp and returns its result as an HttpResponseBuilder.
 * execute either reuses the shared client or derives a per-request one, with custom DNS, protocols
 * and timeouts from the send policy. It copies headers, applies the method and send policy, and
 * takes the call's composite listener from eventHolder to attach NetStats. It then runs the call
 * synchronously and copies status, stream, headers and final URL. The static helpers turn headers
 * into case-insensitive maps and fill detail logs. appContext and the other statics are shared by
 * every instance.
 */
package net.garrobex;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttp;

import org.velreren.net.HttpManager;
import org.velreren.net.NetLog;
import org.velreren.net.exception.AuthFailureException;

import account.bind.RequestHolder;
import app.gartavia.SystemDnsResolver;
import app.net.monitor.CompositeEventListener;
import app.net.monitor.CompositeEventListenerFactory;
import app.net.monitor.MetricsEventListener;
import app.net.monitor.NetStats;
import app.net.monitor.RequestParams2;
import http2.HttpResponseBuilder;
import net.zalrorix.FailingDns;
import net.quatavia.DnsLookup;
import net.galvidor.BaseSendPolicy;
import net.milevio.StatsCallback;
import passport.request.FormRequestBody;
import passport.request.FormStringRequestBody;
import passport.request.JsonRequestBody;
import passport.request.RequestBodySource;

public final class HttpClientFactory {

	/**
	 * Set by ClientBuilder. Derived clients come from client.newBuilder, so they share its
	 * connection pool and dispatcher.
	 */
	public OkHttpClient client;

	public CompositeEventListenerFactory eventHolder;

	public static int ports[] = null;

	public static Context appContext = null;

	public static SSLSocketFactory sslSocketFactory = null;

	public static X509TrustManager trustManager = null;

	/**
	 * HeaderRewriteInterceptor tests outgoing User-Agent values against this string to strip the
	 * default agent.
	 */
	public static final String USER_AGENT = "okhttp/" + OkHttp.VERSION;

	/**
	 * Copies request headers into sortedParams and response headers into params. For POST it
	 * copies the body text into signature for three body types; any other body type leaves
	 * signature as it was.
	 */
	public static void fillLog(Request originRequest, Response originResponse, org.velreren.net.Request<?> request, RequestParams2 logParams) {
		Headers headers = originRequest.headers();
		TreeMap headerMap = toTreeMap(headers);
		logParams.sortedParams = headerMap;
		Headers headers2 = originResponse.headers();
		TreeMap responseHeaderMap = toTreeMap(headers2);
		logParams.params = responseHeaderMap;
		if (originRequest.method().equalsIgnoreCase("POST")) {
			RequestBodySource bodySource = request.getPostBody();
			if (bodySource instanceof FormStringRequestBody) {
				logParams.signature = ((FormStringRequestBody) bodySource).body;
			} else if (bodySource instanceof JsonRequestBody) {
				logParams.signature = ((JsonRequestBody) bodySource).body;
			} else if (bodySource instanceof FormRequestBody) {
				logParams.signature = new String(((FormRequestBody) bodySource).body);
			}
		}
	}

	public static TreeMap toTreeMap(Headers headers) {
		// Lookups ignore case, and repeated names keep only the last value: Set-Cookie a then
		// Set-Cookie b yields b.
		TreeMap map = new TreeMap(String.CASE_INSENSITIVE_ORDER);

		for (int i = 0; i < headers.size(); ++i) {
			String name = headers.name(i);
			String value = headers.value(i);
			if (name != null) {
				map.put(name, value);
			}
		}

		return map;
	}

	public static void applyMethod(Request.Builder builder, org.velreren.net.Request<?> request) throws IOException, AuthFailureException {
		org.velreren.net.Request.Method m = request.method;
		RequestBody body;
		switch(m) {
		case GET:
			builder.get();
			break;
		case DELETE:
			builder.delete();
			break;
		case POST:
			// A null post body is passed straight to post or put. OkHttp rejects that with
			// IllegalArgumentException, which execute wraps or rethrows.
			body = request.getPostBody() != null ? request.getPostBody().create() : null;
			builder.post(body);
			break;
		case PUT:
			body = request.getPostBody() != null ? request.getPostBody().create() : null;
			builder.put(body);
			break;
		case HEAD:
			builder.head();
			break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}

	}

	public final HttpResponseBuilder execute(org.velreren.net.Request request, HashMap extHeaders) throws IOException,
			AuthFailureException {

		// 请求统计信息回调.
		StatsCallback statsClb = request.statsCallback;
		// The fallback marker is reset to 0 before every attempt.
		statsClb.setFallback(0);

		// 发送策略.
		BaseSendPolicy sp = request.config.sendPolicy;
		// 实际使用的okhttp client.
		OkHttpClient httpClient;
		// 默认的okhttp client.
		OkHttpClient defaultHttpClient = client;

		// 判断默认的client是否可用.
		if (request.hostResolver != null || !sp.isApplicable()) {
			// 基于默认client生成当前请求专用的client.
			OkHttpClient.Builder httpClientBuilder = client.newBuilder();

			// A dedicated client is derived only when the request brings its own resolver or the
			// send policy is not applicable; otherwise the shared client is reused.
			sp.prepareClient(request, httpClientBuilder);
			// 根据request设置单独的dns.
			{
				DnsLookup hostResolver = request.hostResolver;
				// The request's resolver is wrapped with a fresh system fallback, so lookups fall
				// back to system DNS when it returns nothing.
				if (hostResolver != null) {
					SystemDnsResolver systemDns = new SystemDnsResolver();
					HostResolverDns hostResolverDns = new HostResolverDns(systemDns);
					hostResolverDns.hostResolver = hostResolver;
					httpClientBuilder.dns(hostResolverDns);

				}
			}

			{
				// 只用http/1.1协议.
				if (sp.retryCount == 1) {
					// retryCount 1 forces HTTP/1.1 and takes precedence over protocolType.
					// protocolType 2 forces HTTP/2 prior knowledge, which OkHttp accepts only as
					// the sole protocol.
					ArrayList<Protocol> protocolList = new ArrayList<>();
					protocolList.add(Protocol.HTTP_1_1);
					httpClientBuilder.protocols(protocolList);
				}
				// 直接使用http2协议.
				else if (request.protocolType == 2){
					ArrayList<Protocol> protocolList = new ArrayList<>();
					protocolList.add(Protocol.H2_PRIOR_KNOWLEDGE);
					httpClientBuilder.protocols(protocolList);
				}
			}

			{
				// Timeouts are overridden, in milliseconds, only when the policy reports that they
				// differ from the client's.
				boolean match = sp.matchesTimeouts();
				if (!match) {
					int connectTimeout = sp.connectTimeout;
					int readTimeout = sp.readTimeout;
					int writeTimeout = sp.writeTimeout;
					TimeUnit mil = TimeUnit.MILLISECONDS;
					httpClientBuilder.connectTimeout(connectTimeout, mil);
					httpClientBuilder.readTimeout(readTimeout, mil);
					httpClientBuilder.writeTimeout(writeTimeout, mil);
				}
			}

			// 生成新的client.
			httpClient = httpClientBuilder.build();
			// A FailingDns on the derived client gets the shared client's DNS as its delegate.
			if (httpClient.dns() instanceof FailingDns) {
				((FailingDns) httpClient.dns()).delegate = client.dns();
			}
		} else {
			// 使用默认的
			httpClient = defaultHttpClient;
		}

		Request.Builder reqBuilder = new Request.Builder();
		HashMap headers = request.headers;

		// Request headers are added first and extra headers after. addHeader appends, so a name
		// present in both maps is sent twice.
		Iterator headerNameIter = headers.keySet().iterator();

		// 请求自身的headers
		while (headerNameIter.hasNext()) {
			String headerName = (String) headerNameIter.next();
			String headerValue = (String) headers.get(headerName);
			reqBuilder.addHeader(headerName, headerValue);
		}

		headerNameIter = extHeaders.keySet().iterator();

		// 调用方额外传入的headers
		while (headerNameIter.hasNext()) {
			String extHeaderName = (String) headerNameIter.next();
			String extHeaderValue = (String) extHeaders.get(extHeaderName);
			reqBuilder.addHeader(extHeaderName, extHeaderValue);
		}

		Request okrequest = null;
		HttpResponseBuilder responseBuilder = null;

		// http client execute.
		try {
			// 设置OKhttp requestBuilder的URL
			Request.Builder okRequestBuilder = reqBuilder.url(request.getUrl());
			// 设置request method.
			applyMethod(okRequestBuilder, request);
			// The send policy runs after the method is set, so it can change the URL, headers or
			// body.
			sp.applyTo(okRequestBuilder, request);
			okrequest = okRequestBuilder.build();
			// 最终请求的uri
			request.finalUri = Uri.parse(okrequest.url().toString());

			Call okHttpCall = httpClient.newCall(okrequest);

			// The composite entry is looked up after newCall and before execute. It is then
			// removed, so the map holds each call only until this point.
			CompositeEventListener compositeListener = this.eventHolder.listenersByCall.get(okHttpCall);
			NetStats netStats = null;
			if (compositeListener != null) {
				MetricsEventListener metricsListener = compositeListener.baseListener;
				if (metricsListener != null) {
					netStats = metricsListener.metrics;
				}
				// requestParams exists only when detail logging is on. fillLog below runs only
				// when it is non-null.
				if (HttpManager.InstanceHolder.RequestTracer.detailLogEnabled) {
					netStats.requestParams = new RequestParams2();
				}
				netStats.networkLib = "okhttp";
				request.netStats = netStats;
				statsClb.setStatisticsEntity(netStats);
				this.eventHolder.listenersByCall.remove(okHttpCall);
				if (metricsListener != null && request.attachRequestToMetrics) {
					metricsListener.listener = new RequestHolder(request);
				}
			}

			/**
			 * okhttp 执行请求.
			 */
			request.addMarker("okhttp3 request start...");
			// Blocks the current thread until response headers arrive or a timeout or IOException
			// ends the call.
			Response response = okHttpCall.execute();
			request.addMarker("okhttp3 request end.");

			ResponseBody responseBody = response.body();

			responseBuilder = new HttpResponseBuilder(response.code());
			// The body stream is left open; reading and closing it passes to whoever consumes the
			// returned builder.
			responseBuilder.stream = responseBody.byteStream();
			responseBuilder.contentLength = responseBody.contentLength();
			// headers keeps the last value per name, while multiHeaders keeps every value.
			responseBuilder.headers = toTreeMap(response.headers());
			responseBuilder.setProtocolVersion(response.protocol());
			responseBuilder.setScheme(okrequest.url().scheme());
			responseBuilder.multiHeaders = response.headers().toMultimap();
			// The URL is taken from the response's request, so it reflects any redirects OkHttp
			// followed.
			responseBuilder.url = response.request().url().toString();

			// 填充统计信息.
			if (netStats != null) {
				RequestParams2 logParams = netStats.requestParams;
				if (logParams != null) {
					fillLog(okrequest, response, request, logParams);
				}
			}

		} catch (UnsatisfiedLinkError linkerror) {
			// With NetLog on, the error is rethrown unchanged; otherwise it is wrapped in
			// IOException. Ordinary IOExceptions are not caught here.
			if (NetLog.enabled) {
				NetLog.log("throw exception " + request.getUrl());
				throw rethrow(linkerror);
			} else {
				throw new IOException(linkerror.getMessage(), linkerror);
			}
		} catch (NoSuchMethodError nosuch) {
			if (NetLog.enabled) {
				NetLog.log("throw exception " + request.getUrl());
				throw rethrow(nosuch);
			} else {
				throw new IOException(nosuch.getMessage(), nosuch);
			}
		} catch (IllegalArgumentException illegalArgumentError) {
			if (NetLog.enabled) {
				NetLog.log("throw exception " + request.getUrl());
				throw rethrow(illegalArgumentError);
			} else {
				throw new IOException(illegalArgumentError.getMessage(), illegalArgumentError);
			}
		}

		return responseBuilder;
	}

	/**
	 * The unchecked cast lets a checked or error throwable be thrown undeclared. It never returns,
	 * and the return type only allows the call to be written as throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Rewrites each outgoing request at the network level before it is sent. It strips the default
 * OkHttp User-Agent and the internal marker headers. For wsc_header it appends the socket's local
 * port and address as query parameters. For comp_get on a GET with a query, it turns the request
 * into a POST with a gzip-compressed JSON body. It also turns on TCP_NODELAY for HTTPS sockets,
 * then proceeds with the rebuilt request.
 */
package net.garrobex;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.HttpManager;

import app.executor.SdkUtils;
import passport.request.ByteArrayRequestBody;

/**
 * 重写请求头，并可将 GET 请求的参数 gzip 压缩后改为 POST 发送.
 */
public final class HeaderRewriteInterceptor implements Interceptor {
	public final HttpClientFactory headerCarrier;
	public final HttpManager.Config netConfig;

	public HeaderRewriteInterceptor(HttpClientFactory httpClientFactory, HttpManager.Config factoryOut) {
		headerCarrier = httpClientFactory;
		netConfig = factoryOut;
	}

	/**
	 * 处理 wsc_header、qdsf_header、comp_get 等内部请求头.
	 * 带 comp_get 头的 GET 请求, 其参数以 gzip 压缩的 json body 通过 POST 发送.
	 */
	@Override
	public final Response intercept(Chain chain) throws IOException {

		Request originalRequest = chain.request();

		Request.Builder builder = originalRequest.newBuilder();

		// 检测该请求头是否包含 okhttp 默认的 UA
		if (originalRequest.header("User-Agent").contains(HttpClientFactory.USER_AGENT)) {
			// Any User-Agent containing "okhttp/" plus the library version is dropped; a custom
			// agent is kept.
			builder.removeHeader("User-Agent");
		}

		HttpUrl url = originalRequest.url();
		String wscHeader = originalRequest.header("wsc_header");
		if (wscHeader != null) {
			Socket socket = null;
			if (chain.connection() != null) {
				socket = chain.connection().socket();

			}
			HttpUrl.Builder httpUrlBuilder = url.newBuilder();
			if (socket != null) {
				httpUrlBuilder.addQueryParameter("wsc_sp", String.valueOf(socket.getLocalPort()));
				httpUrlBuilder.addQueryParameter("wsc_iip", socket.getLocalAddress().getHostAddress());
			} else {
				httpUrlBuilder.addQueryParameter("wsc_sp", "");
				httpUrlBuilder.addQueryParameter("wsc_iip", "");
			}
			HttpUrl httpUrl = httpUrlBuilder.build();
			builder.url(httpUrl).removeHeader("wsc_header");
			// url now includes the wsc parameters, so the comp_get branch below builds its body
			// from the rewritten URL.
			url = httpUrl;
		}
		String qydfHeader = originalRequest.header("qdsf_header");
		if (!TextUtils.isEmpty(qydfHeader) && qydfHeader.equals("1")) {
			// 值为 1 时不做额外处理
		}
		// The header is removed whatever its value; the value "1" triggers nothing extra.
		if (qydfHeader != null) {
			builder.removeHeader("qdsf_header");
		}
		byte[] gzipData = null;
		if (originalRequest.header("comp_get") != null) {
			// comp_get is removed for every method, but only GET requests are converted.
			builder.removeHeader("comp_get");
			if (originalRequest.method().equals("GET")) {

				String urlstring = url.toString();
				String str2 = SdkUtils.getQueryString(urlstring);
				String str3 = SdkUtils.getPathWithoutQuery(urlstring);
				// An empty query string leaves the GET as it is, apart from the removed headers.
				if (!TextUtils.isEmpty(str2)) {
					JSONObject jsonobject = new JSONObject();
					try {
						// The query text becomes the single field params, e.g.
						// {"params":"<query>"}, which is then UTF-8 encoded and gzip-compressed
						// into gzipData.
						jsonobject.put("params", str2);
					} catch (JSONException error1) {
						error1.printStackTrace();
					}
					String params = jsonobject.toString();

					if (params != null && params.length() != 0) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						try {
							// data压缩
							OutputStream gzipOuptStream = new GZIPOutputStream(out);
							gzipOuptStream.write(params.getBytes("UTF-8"));
							gzipOuptStream.close();
						} catch (IOException error2) {
							error2.printStackTrace();
						}
						gzipData = out.toByteArray();
					}

					// 组装body
					RequestBody requestBody = (new ByteArrayRequestBody("application/json; charset=", "UTF-8", gzipData))
							.create();
					// The URL is replaced by the query-less form from SdkUtils, and the method
					// becomes POST with the gzip body.
					builder.url(str3).addHeader("convert-version", "1.0").addHeader("Content-Encoding", "gzip")
							.post(requestBody);

					// 如果 Content-Length 无法获取字节长度,使用 Transfer-Encoding
					// chunked 分块发送
					long length = requestBody.contentLength();
					// OkHttp reports -1 for an unknown body length. In that case chunked transfer
					// is used, so Content-Length and Transfer-Encoding are never both set.
					if (length != -1L) {
						builder.header("Content-Length", Long.toString(length));
						builder.removeHeader("Transfer-Encoding");
					} else {
						builder.header("Transfer-Encoding", "chunked");
						builder.removeHeader("Content-Length");
					}
				}

			}
		}

		// HTTPS 连接关闭 Nagle 算法
		if (chain.connection() != null) {
			Socket socket = chain.connection().socket();
			// The scheme test uses the original URL, and the getTcpNoDelay check means each socket
			// is switched at most once.
			if (socket != null && !socket.getTcpNoDelay() && originalRequest.url().isHttps()) {
				socket.setTcpNoDelay(true);
			}
		}

		return chain.proceed(builder.build());
	}
}

/*
 * Converts a passport HttpRequest2 into an HttpRequest built from a TypeTokenRequest, sends it,
 * and routes the outcome to the request's callback. An anonymous Fetcher parses the raw text as
 * JSON, logs it, reports codes other than "A00000", then hands it to the request's parser.
 * Transport errors, null responses and configured retry codes are treated as failures, and a first
 * failure may re-enter requestWithHost once, on backup-auth.example or a configured IP. The
 * HttpRequest2 is mutated along the way (url, body, payload, params, timeout, parser), and a retry
 * sees those changes.
 */
package app.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import net.bridge.HeaderAwareCallback;
import net.upload.PostFileBody;
import app.oaid.OaidUtils;
import app.passport.login.PassportUtils;
import app.passport.trace.TraceManager;
import logging.ErrorReporter;
import app.auth.JsonUtil;

import callback2.Fetcher;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.PostBody;

import device.HttpProxy;
import device.HttpRequest2;
import device.SimpleCallback;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * PassportBase http 请求转换代理类，将发出的 Request 和服务器返回的 Response 转换成 passport的格式.
 */
public final class PassportHttpProxy implements HttpProxy {

	/**
	 * 上报接口，err异常，abnormal，返回非"A00000"的异常
	 *
	 * @param url      请求的接口地址
	 * @param response 错误信息
	 */
	public static void reportError(String url, String httpCode, String code, String response) {
		// is_token_login 接口不上报
		if ("https://auth.example/apis/qrcode/is_token_login.action".equals(url)) return;
		// Packs the failure into a passport module message: uri is the URL, fc is left empty, sc
		// holds the status or error message, ec the business code and emsg the detail.
		PassportExBean errBean = PassportExBean.obtain(316);
		errBean.bundle = new Bundle();
		errBean.bundle.putString("uri", url);
		errBean.bundle.putString("fc", "");
		errBean.bundle.putString("sc", httpCode);
		errBean.bundle.putString("ec", code);
		errBean.bundle.putString("emsg", response);
		ModuleManager.getInstance().getPassportModule().sendDataToModule(errBean);
	}

	/**
	 * First attempt: no IP and no retry host, so the error path may still retry.
	 */
	@Override
	public final <T> void request(HttpRequest2 request) {
		requestWithHost(request, null, "");
	}

	/**
	 * A retry is allowed only when both replaceHostIp and retryHost are empty. A first call can
	 * therefore start one host or IP retry, and that retry, carrying a non-empty value, never
	 * retries again.
	 */
	public final <T> void requestWithHost(HttpRequest2 request, String replaceHostIp, String retryHost) {
		Fetcher<T> fetcher = new Fetcher<T>() {

			@Override
			public final Object fetch(String sourceData) {
				// Unparsable text becomes an empty JSONObject, whose code "" is then reported as
				// abnormal.
				JSONObject resultJob;
				try {
					resultJob = new JSONObject(sourceData);
				} catch (JSONException e) {
					ExceptionUtils2.handleException(e);
					resultJob = new JSONObject();
				}
				String extraMsg = request.toString() + String.format("%nr_ok= %s", resultJob.toString());
				PassportExBean bean = PassportExBean.obtain(315);
				bean.bundle = new Bundle();
				bean.bundle.putString("log", extraMsg);
				ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);
				Logger2.info("PBHttpProxy", "response msg is : " + resultJob);

				// URLs containing notify.example are never reported; any other response whose code
				// is not "A00000" is reported with status "200", and a missing URL is flagged in
				// the message.
				String url = request.url;
				if (PassportUtils.isInvalidString(url)) {
					Logger2.info("PBHttpProxy", "request error, passport request url is null");
				}
				// 屏蔽消息通道打点信息
				if ((PassportUtils.isInvalidString(url) || !url.contains("notify.example")) && !"A00000".equals(resultJob.optString("code"))) {
					Logger2.info("abnormalPingback", "code is not A00000");
					String code = resultJob.optString("code");
					String emsg = resultJob.optString("msg");
					if (PassportUtils.isInvalidString(url)) {
						emsg = "passport request url is null, request error msg is : " + emsg;
					}
					reportError(url, "200", code, emsg);
				}

				try {
					// Only auth, check and challenge host URLs, excluding the PassSDK toggle list,
					// go to ErrorReporter; failures there are swallowed so parsing still runs.
					if (!StringUtils.isEmpty(url) && !PassportUtils.isInvalidString(url) && !url.startsWith("https://auth.example/apis/toggle/list/PassSDK") &&
							(url.startsWith("https://auth.example/") || url.startsWith("https://check.example/") ||
									url.startsWith("https://challenge.example"))) {
						ErrorReporter.report("PASSPORT_HTTP", "[Passport_SDK]", url);
						ErrorReporter.report("PASSPORT_HTTP", "[Passport_SDK]", resultJob.toString());
					}
				} catch (Exception e) {
					//ignore
				}

				// The default parser is stored on the request, so a retry reuses it.
				if (request.parser == null) {
					request.parser = new OaidUtils();
				}
				return request.parser.parse(resultJob);
			}

		};

		HttpRequest.Builder httpRequest = new TypeTokenRequest();

		if (TraceManager.traceSwitch) {
			httpRequest.interceptor = new RequestInterceptor();
		}

		// GET 请求从 url 中取出 qd_sf 放到 header
		String url = request.url;
		// For GET (method 0) outside notify.example, qd_sf moves into a pass-sign header:
		// "…?a=1&qd_sf=xyz" becomes "…?a=1" with header "xyz". Everything after the last "&qd_sf="
		// is cut; if qd_sf is the first parameter, the header is still added but the URL stays
		// unchanged. request.url keeps the original.
		if (!PassportUtils.isInvalidString(url) && request.method == 0) {
			Uri uri = Uri.parse(url);
			// 消息推送不需要添加 pass-sign
			if (!url.contains("notify.example")) {
				String qdSf = uri.getQueryParameter("qd_sf");
				if (!PassportUtils.isInvalidString(qdSf)) {
					httpRequest.addHeader("pass-sign", qdSf);
					int index = url.lastIndexOf("&qd_sf=");
					if (index >= 0) url = url.substring(0, index);
				}
			}
		}

		HttpRequest.Method method;
		// Only method 1 becomes POST; any other value becomes GET.
		if (request.method == 1) {
			method = HttpRequest.Method.POST;
		} else {
			method = HttpRequest.Method.GET;
		}
		httpRequest.method = method;
		httpRequest.url = url;

		// The type arguments are read from TypeTokenRequest's declared superclass. When that
		// superclass is not parameterized, genericType and responseType stay unset.
		Type type = TypeTokenRequest.class.getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			final Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
			if (typeArguments != null && typeArguments.length > 0) {
				Type realType = typeArguments[0];
				httpRequest.genericType = realType;
				if (realType instanceof Class<?>) {
					try {
						httpRequest.responseType = (Class<T>) realType;
					} catch (Exception e) {
						httpRequest.responseType = null;
					}
				}
			}
		}

		httpRequest.parser = fetcher;

		if (request.cancelled) httpRequest.cancelled = true;

		httpRequest.noCache = !request.cacheable;
		httpRequest.autoCache = false;

		int timeout = request.timeout;
		if (timeout > 0) httpRequest.retryCount = timeout;

		int retryCount = request.retryCount;
		if (retryCount > 0) {
			httpRequest.readTimeout = retryCount;
			httpRequest.writeTimeout = retryCount;
			httpRequest.connectTimeout = retryCount;
		}

		// Non-null entries become a form body, not HTTP headers: File values become file parts
		// with the file's own name, and other values become string fields.
		if (request.headers != null) {
			PostFileBody body = new PostFileBody();
			body.parts = null;
			body.fields = null;

			Map<String, Object> headerMap = request.headers;
			for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
				Object value = entry.getValue();
				if (value != null) {
					if (value instanceof File) {
						File file = (File) value;
						String key = (String) entry.getKey();
						String name = file.getName();
						if (body.parts == null) {
							body.parts = new ArrayList<>();
						}
						PostFileBody.FilePart part = new PostFileBody.FilePart();
						part.name = key;
						part.fileName = name;
						part.file = file;
						body.parts.add(part);
					} else {
						String key = entry.getKey();
						String valueStr = entry.getValue().toString();
						if (body.fields == null) {
							body.fields = new HashMap<>();
						}
						body.fields.put(key, valueStr);
					}
				}
			}
			// Replaced later by a non-empty request.body, and both are replaced by a non-empty
			// encrypt_str param.
			httpRequest.postBody = new PostBody<>(body, "application/x-www-form-urlencoded", PostBody.BodyType.POST_FILE_BODY);
		}

		if (request.payload != null) {
			Map<String, String> heads = (Map<String, String>) request.payload;
			for (Map.Entry<String, String> entry : heads.entrySet()) {
				httpRequest.addHeader(entry.getKey(), entry.getValue());
			}
		}

		PostBody<String> postBody;
		String data = request.body;
		if (!PassportUtils.isInvalidString(data)) {
			// JSON only for an exact "application/json" mimeType; anything else is sent as a form
			// string.
			if ("application/json".equals(request.mimeType)) {
				postBody = new PostBody<>(data, "application/json", PostBody.BodyType.JSON_BODY);
			} else {
				postBody = new PostBody<>(data, "application/x-www-form-urlencoded", PostBody.BodyType.STRING_BODY);
			}
			httpRequest.postBody = postBody;
		}

		// encrypt_str and qd_sf are removed from params so they are not also sent as plain params.
		// Storing them in request.body and request.payload lets a retry rebuild the body and the
		// pass-sign header from those fields.
		if (request.params != null) {
			Map<String, Object> params = request.params;
			String newData = (String) params.get("encrypt_str");
			if (!PassportUtils.isInvalidString(newData)) {
				String mimeType = request.mimeType;
				PostBody<String> tempBody = new PostBody<>(newData, "application/x-www-form-urlencoded", PostBody.BodyType.STRING_BODY);
				if (!PassportUtils.isInvalidString(mimeType) && "application/json".equals(mimeType)) {
					tempBody = new PostBody<>(newData, "application/json", PostBody.BodyType.JSON_BODY);
				}
				request.body = newData;
				httpRequest.postBody = tempBody;
				params.remove("encrypt_str");
			}
			String qdSfValue = (String) params.get("qd_sf");
			if (!PassportUtils.isInvalidString(qdSfValue)) {
				Map<String, Object> newMap = new HashMap<>();
				newMap.put("pass-sign", qdSfValue);
				request.payload = newMap;
				httpRequest.addHeader("pass-sign", qdSfValue);
				params.remove("qd_sf");
			}
			Set<Map.Entry<String, Object>> entrySet = params.entrySet();
			for (Map.Entry<String, Object> entry : entrySet) {
				httpRequest.addParam(entry.getKey(), (String) entry.getValue());
			}
		}

		// Set only on an IP retry; the URL keeps its host.
		if (!PassportUtils.isInvalidString(replaceHostIp)) {
			httpRequest.ipHostResolver = new IpHostResolver(replaceHostIp);
		}

		// Logs request.url, which still contains any qd_sf that was moved into a header.
		Logger2.info("PBHttpProxy", "url is : " + request.url);

		HttpRequest httpRequest2 = httpRequest.build();
		httpRequest2.sendRequest(new HeaderAwareCallback<T>() {

			@Override
			public final void onErrorResponse(HttpAdapterException exception) {
				// 屏蔽消息通道打点信息
				String url = request.url;
				if (PassportUtils.isInvalidString(url)) {
					Logger2.info("PBHttpProxy", "response error, passport response url is null");
				}
				// The exception message goes in as sc, the code is empty, and the exception text
				// is the detail; a null exception reports empty strings.
				if (PassportUtils.isInvalidString(url) || !url.contains("notify.example")) {
					Logger2.info("abnormalPingback", "onErrorResponse");
					String msg = "";
					String ec = "";
					if (exception != null) {
						msg = exception.getMessage();
						ec = exception.toString();
					}
					if (PassportUtils.isInvalidString(url)) {
						ec = "passport response url is null, response erros msg is : " + ec;
					}
					reportError(url, msg, "", ec);
				}

				// Needs SP_KEY_PASSPORT_RETRY (default true) and a first attempt. With
				// enable_retry_host "1" and host auth.example, the first "auth.example" in
				// request.url becomes backup-auth.example; other hosts fall through to failure.
				// Without that flag, a stored KEY_DNS_IP drives one IP retry instead. Each retry
				// returns early, leaving onFailed and logging to the retried call.
				if (ScrollBridgeUtil.getBooleanConfig("SP_KEY_PASSPORT_RETRY", "default_sharePreference", true)) {
					if (PassportUtils.isInvalidString(replaceHostIp)) {
						if (PassportUtils.isInvalidString(retryHost)) {
							boolean enableRetryHost = "1".equals(SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "enable_retry_host", "", "com.iqiyi.passportsdk.SharedPreferences"));
							if (enableRetryHost) {
								if (PassportUtils.isInvalidString(retryHost) && !PassportUtils.isInvalidString(request.url) &&
										"auth.example".equals(StringUtils.getHost(request.url))) {
									final String rh = "backup-auth.example";
									request.url = request.url.replaceFirst("auth.example", rh);
									requestWithHost(request, "", rh);
									return;
								}
							} else {
								String ip = ScrollBridgeUtil.getStringConfig("KEY_DNS_IP", "", "com.iqiyi.passportsdk.SharedPreferences");
								if (!PassportUtils.isInvalidString(ip)) {
									Logger2.info("PBHttpProxy", String.format("retry ip is %1$s and url is %2$s", ip, request.url));
									// Resetting timeout to 0 keeps retryCount unset for the IP
									// retry.
									request.timeout = 0;
									requestWithHost(request, ip, "");
									return;
								}
							}
						}
					}
				}

				// Reached only when no retry started; the exception may be null.
				if (request.callback != null) request.callback.onFailed(exception);

				String extraMsg = request.toString() + String.format("%nr_err= %s", exception != null ? exception.toString() : "onErrorResponse");
				if (exception != null && (exception.toString().contains("SSL") || exception.toString().contains("ssl"))) {
					Logger2.info("PBHttpProxy", "网络异常");
				}
				// Same log channel as successes, tagged "r_err=".
				PassportExBean bean = PassportExBean.obtain(315);
				bean.bundle = new Bundle();
				bean.bundle.putString("log", extraMsg);
				ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);
			}

			@Override
			public final void onResponse(T response) {
				onResponseWithHeaders(response, null);
			}

			@Override
			public final void onResponseWithHeaders(T response, Map<String, List<String>> headers) {
				// A null response goes to onErrorResponse(null), which may itself retry.
				if (response != null) {
					Handler mainHandler = PassportUtils.mainHandler;
					boolean enableRetryHost = "1".equals(SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "enable_retry_host", "", "com.iqiyi.passportsdk.SharedPreferences"));
					// 空结果或命中重试业务码时按失败处理
					boolean hited = false;
					// When enabled, a parsed response still counts as a failure if its text is
					// "{}" or invalid, or if its code (read only from String or JSONObject
					// responses) is in the retry_biz_code array. For example, code "E1" with
					// stored ["E0","E1"] is a hit. Any exception here leaves hited false, so the
					// response is delivered.
					if (enableRetryHost) {
						try {
							if ("{}".equals(response.toString()) || PassportUtils.isInvalidString(response.toString())) {
								hited = true;
							} else {
								String a00000 = "";
								if (response instanceof String) {
									JSONObject object = new JSONObject((String) response);
									a00000 = JsonUtil.optStringOr(object, "code", "");
								} else if (response instanceof JSONObject) {
									a00000 = JsonUtil.optStringOr((JSONObject) response, "code", "");
								}

								if (!PassportUtils.isInvalidString(a00000)) {
									String codes = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "retry_biz_code", "", "com.iqiyi.passportsdk.SharedPreferences");
									JSONArray array = new JSONArray(codes);
									for (int i = 0; i < array.length(); i++) {
										String code = array.getString(i);
										if (a00000.equals(code)) {
											hited = true;
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							//ignore
						}
					}

					if (!hited) {
						if (request.callback != null) {
							if (request.callback instanceof SimpleCallback<?, ?>) {
								((SimpleCallback<T, ?>) request.callback).handle(response, headers);
							} else {
								request.callback.onSuccess(response);
							}
						}
						return;
					}
				}
				// Null responses and hits share the error path, with reporting and a possible
				// retry.
				onErrorResponse(null);
			}

		});
	}

}

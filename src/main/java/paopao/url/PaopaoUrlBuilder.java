/*
 * Turns a Bundle of string parameters and a base URL into a signed request URL. The public
 * overload copies the Bundle into a map and hands it to the private builder. The builder strips
 * the scheme, merges any query string already on the URL through getParamMapFromUrl and
 * getRequestBaseUrl, and drops incoming atoken and sign. It then adds auth cookie, device, app
 * version, platform and server timestamp fields, signs an MD5 of the method, base and key-sorted
 * decoded query plus a sign key, and joins every parameter onto the scheme and base. Package and
 * version names are cached across calls in AppInfoHolder static fields.
 */
package paopao.url;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.debug.EvvolioLog;
import app.ui.util.NullStrings;
import app.ui.util.ServerClock;
import appinfo.AppInfoHolder;

import crypto.Md5Utils;
import com.iqiyi.passportsdk.model.PassportExBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PaopaoUrlBuilder {

	public static String buildSignedUrl(Bundle bundle, String baseUrl) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		if (TextUtils.isEmpty(baseUrl)) {
			EvvolioLog.error("PaopaoBaseUrlBuilder::buildPaoPaoGetUrl base url is null");
			return "";
		}

		for (String key : bundle.keySet()) {
			params.put(key, bundle.getString(key));
		}
		return buildSignedUrl(baseUrl, params, "http://", "GET");
	}

	private static String buildSignedUrl(String baseUrl, HashMap<String, Object> params, String protocol, String method) {
		if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(protocol) || TextUtils.isEmpty(method)) {
			EvvolioLog.error("PaopaoBaseUrlBuilder::buildPaoPao params error");
			return "";
		}

		if (baseUrl.trim().startsWith("https://")) {
			protocol = "https://";
			baseUrl = baseUrl.trim().substring("https://".length());
		} else if (baseUrl.contains("http://")) {
			baseUrl = baseUrl.replace("http://", "");
		}

		// Query parameters already on the URL overwrite same-named Bundle values because putAll
		// runs after the Bundle copy; the base is then cut to the part before the question mark.
		if (baseUrl.contains("?")) {
			params.putAll(getParamMapFromUrl(baseUrl));
			baseUrl = getRequestBaseUrl(baseUrl);
		}

		// Caller-supplied atoken and sign are removed so neither appears in the signed string.
		params.remove("atoken");
		params.remove("sign");

		String authCookie = (String) ModuleManager.getInstance().getPassportModule()
				.getDataFromModule(PassportExBean.obtain(102));
		if (!NullStrings.isEmptyOrNull(authCookie)) {
			params.put("authcookie", authCookie);
		}
		params.put("qypid", PlatformUtil.getPlatformCode(QyContext.getAppContext()));
		params.put("appid", "YOUR_APP_ID");
		params.put("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
		params.put("agenttype", String.valueOf(115));

		// package name and version name are cached after the first lookup
		if (AppInfoHolder.packageName == null) {
			AppInfoHolder.packageName = QyContext.getAppContext().getPackageName();
		}
		String versionName = AppInfoHolder.versionName;
		// The version lookup is retried on every call while the cached value is null or empty; if
		// getPackageInfo throws, agentversion gets whatever is cached, possibly null.
		if (versionName == null || versionName.isEmpty()) {
			PackageManager packageManager = QyContext.getAppContext().getPackageManager();
			try {
				AppInfoHolder.versionName = packageManager
						.getPackageInfo(QyContext.getAppContext().getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			versionName = AppInfoHolder.versionName;
		}
		params.put("agentversion", versionName);
		{
			// playPlatform is 10 by default and when isQiyiPackage holds, and 5 only when
			// isPpsPackage holds instead.
			int playPlatform = 10;
			if (ApkInfoUtil.isQiyiPackage(QyContext.getAppContext())) {
				playPlatform = 10;
			} else if (ApkInfoUtil.isPpsPackage(QyContext.getAppContext())) {
				playPlatform = 5;
			}
			params.put("playPlatform", Integer.toString(playPlatform));
		}
		params.put("timestamp", Long.toString(ServerClock.getServerTime(QyContext.getAppContext())));
		
		// signKey is taken out of params so it is neither sent nor signed as a parameter; it only
		// becomes the suffix of the signed string.
		String signKey = (String) params.remove("signKey");

		boolean bOldSign = false;
		// A newSignKey of exactly "1" is removed and forces the default key suffix instead of
		// signKey; any other newSignKey value stays in params and is both signed and sent.
		if (params.get("newSignKey") != null &&
			((String) params.get("newSignKey")).equals("1")) {
			params.remove("newSignKey");
			bOldSign = true;
		} else {
			bOldSign = false;
		}

		// A TreeMap sorts keys so the signed string does not depend on HashMap order; every value
		// is cast to String, so all values must be Strings or null.
		TreeMap<String, String> sortedMap = new TreeMap<String, String>();
		final Iterator<String> iter = params.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = (String) params.get(key);
			sortedMap.put(key, value);
		}

		StringBuilder sb = new StringBuilder();
		Iterator<String> iterTree = sortedMap.keySet().iterator();
		while (iterTree.hasNext()) {
			// An ampersand goes before every entry but the first, which is detected by the builder
			// still being empty.
			if (!sb.toString().equals(""))
				sb.append("&");
			String key = (String) iterTree.next();
			String value = (String) sortedMap.get(key);
			if (!TextUtils.isEmpty(value)) {
				// escape every '%' that does not start a hex pair before decoding
				try {
					// For example a%b%41 becomes a%25b%41 and decodes to a%bA.
					value = URLDecoder.decode(value.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			sb.append(key).append("=").append(value);
		}

		if (bOldSign) {
			signKey = "";
		}

		// The signed string is method, scheme-less base, question mark, the sorted decoded query,
		// then signKey or the default key when signKey is empty, e.g. GETa.com/x?k=v followed by
		// the key.
		String sourceStr = method + baseUrl + "?" + sb.toString()
				+ (TextUtils.isEmpty(signKey) ? "YOUR_SIGN_KEY" : signKey);

		String sign = Md5Utils.md5(sourceStr, true);
		params.put("sign", sign);

		// The emitted query follows HashMap order, uses the stored values rather than the decoded
		// ones, and includes the new sign.
		StringBuilder builder = new StringBuilder();
		builder.append(protocol);
		builder.append(baseUrl).append("?");

		if (params.size() > 0) {
			boolean first = true;
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (!first) {
					builder.append("&");
				}
				builder.append(entry.getKey());
				builder.append("=");
				builder.append(entry.getValue());
				first = false;
			}
		}
		String url = builder.toString();
		EvvolioLog.debug("buildPaoPaoUrlWithUrl: " + protocol + baseUrl);
		return url;
	}

	/**
	 * Returns the trimmed text before the first question mark with its scheme removed; an empty
	 * input gives an empty string.
	 */
	private static String getRequestBaseUrl(String url) {
		String realUrl = null;
		realUrl = url.trim();
		String[] arr = realUrl.split("[?]");
		if (realUrl.length() > 0 && arr.length > 0 && arr[0] != null) {
			realUrl = arr[0];
		} else {
			realUrl = "";
		}
		if (realUrl.contains("https://")) {
			realUrl = realUrl.replace("https://", "");
		} else {
			realUrl = realUrl.replace("http://", "");
		}
		return realUrl;
	}

	/**
	 * Parses only the segment between the first and second question mark. A key without = maps to
	 * an empty string, a=b=c keeps only b, and a later duplicate key overwrites an earlier one.
	 */
	private static HashMap<String, Object> getParamMapFromUrl(String url) {

		String realUrl = url.trim();
		String[] arr = realUrl.split("[?]");

		if (realUrl.length() > 1 && arr.length > 1 && arr[1] != null) {
			realUrl = arr[1];
		} else {
			realUrl = null;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		if (realUrl == null) {
			return params;
		}
		String[] properties = realUrl.split("[&]");
		for (String property : properties) {
			String[] keyVal = property.split("[=]");
			if (keyVal.length > 1) {
				params.put(keyVal[0], keyVal[1]);
			} else if (!TextUtils.isEmpty(keyVal[0])) {
				params.put(keyVal[0], "");
			}
		}
		return params;
	}

}

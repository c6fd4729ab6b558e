/*
 * Builds signed HTTP requests on top of Request.RequestBuilder by gathering the URL, method,
 * scheme and parameters into a CommonUrlBuilder and turning them into a final URL in build().
 * build() strips the scheme and appends the auth cookie and a set of device and client identity
 * params. When signing is on, it also computes a sign over the method, path, sorted params and
 * salt. It then rebuilds the URL with the chosen scheme and query string, passes it to the parser
 * and delegates to super.build.
 */
package com.iqiyi.nadouai.comp.network.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreren.Protect;
import com.velreren.baselib.utils.StringUtils;

import app.common.Logger2;

import crypto.Md5Utils;

import debug.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import network.parser.AbstractResponseParser;

import app.properties.PropertiesLoader;

import net.sydalor.ResponseDecoder;

import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.net.Request;
import org.velreren.video.DeviceId;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import session.UserSession;

/**
 * Request builder that adds:
 * common params: agenttype、qyid、psp_uid ...
 * signed: QDSF sign、MD5 sign
 * the user's authcookie
 */
public final class SignedUrlRequest<T> extends Request.RequestBuilder<T>
{
    /**
     * Collects url, method, scheme and params; build() consumes it to build the final URL.
     */
    public final CommonUrlBuilder urlBuilder;

    public SignedUrlRequest() {
        this.urlBuilder = new CommonUrlBuilder();
        this.urlBuilder.method = Request.Method.GET;
    }

    @Override
    public Request.RequestBuilder<T> url(String url) {
        checkAndSetUrl(url);
        return this;
    }

    /**
     * Null or empty URLs throw in debug builds; in release builds they are logged and stored as
     * given.
     */
    public void checkAndSetUrl(String url) {
        CommonUrlBuilder builder = this.urlBuilder;
        if (url == null) {
            if (DebugLog.enabled) {
                throw new NullPointerException("url==null");
            }
            org.velreren.net.NetLog.d("url==null");
            builder.url = url;
            return;
        }
        if (url.length() == 0) {
            if (DebugLog.enabled) {
                throw new IllegalArgumentException("url length==0");
            }
            org.velreren.net.NetLog.d("url length==0");
            builder.url = url;
            return;
        }
        builder.url = url;
    }

    /**
     * A null or empty map is a no-op. Each entry goes through CommonUrlBuilder.addParam, so empty
     * keys are dropped and empty values become "".
     */
    public void addParams(Map<String, String> params) {
        CommonUrlBuilder builder = this.urlBuilder;
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * params must be non-null, since isEmpty() is called on it directly. Entries with non-empty
     * keys are kept in preEncodedParams, which the sign uses without URL-decoding. These entries
     * are not added to the query string built in build().
     */
    public void addEncodedParams(HashMap<String, String> params)
    {
        CommonUrlBuilder builder = this.urlBuilder;
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    if (builder.preEncodedParams == null) {
                        builder.preEncodedParams = new LinkedHashMap<>();
                    }
                    builder.preEncodedParams.put(key, value);
                }
            }
        }
        // Every entry, including ones skipped above, is also passed to super.addParam unchanged.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            super.addParam(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Request<T> build(@NonNull Class<T> clazz)
    {
        CommonUrlBuilder builder = this.urlBuilder;
        if (builder.signEnabled) {
            // signed requests carry their own common params and sign, so the interface ones are off
            this.ifaceParamsEnabled = false;
            this.ifaceSignEnabled = false;
        }

        // remove schemes
        if (builder.url.startsWith("http://")) {
            builder.url = builder.url.replace("http://", "");
        } else if (builder.url.startsWith("https://")) {
            builder.url = builder.url.replace("https://", "");
            if (builder.scheme != 2) {
                builder.scheme = 3;
            }
        }

        if (builder.url.contains("?")) {   // mandatory check
            // In release builds the query is kept, and the params loop below then joins with "&"
            // unless the URL ends in "?".
            if (DebugLog.enabled) {
                throw new RuntimeException("do not contain any param in url, use addParam instead");
            }
        }

        // An empty cookie adds no authcookie param at all.
        String authcookie = UserSession.getAuthCookie();
        if (!Logger2.isEmpty(authcookie)) {
            builder.addParam("authcookie", authcookie);
        }

        // These common params are put after any caller params, so a caller value under the same
        // key is overwritten but keeps its earlier position in the query.
        builder.addParam("psp_uid", StringUtils.maskNull(UserSession.getUserId()));
        builder.addParam("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
        builder.addParam("agenttype", PlatformUtil.getAgentType(QyContext.getAppContext()));
        builder.addParam("platform_id", PlatformUtil.getPlatformId(QyContext.getAppContext()));
        builder.addParam("agentversion", QyContext.getClientVersion(QyContext.getAppContext()));
        // This timestamp is read back at signing time, so the sign and the query use the same
        // value.
        builder.addParam("timestamp", String.valueOf(System.currentTimeMillis()));
        builder.addParam("p1", PlatformUtil.getPingbackP1(QyContext.getAppContext()));

        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
        fingerPrintExBean.context = QyContext.getAppContext();
        String dfp = (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromHostProcessModule(fingerPrintExBean);
        builder.addParam("dfp", StringUtils.maskNull(dfp));

        builder.addParam("iqid", DeviceId.getBaseIQID(QyContext.getAppContext()));
        builder.addParam("business_type", "");
        builder.addParam("mkey", QyContext.getAppChannelKey());
        builder.addParam("os_ver", Build.VERSION.RELEASE);

        // rpage is mandatory: debug builds throw without it, while release builds send the request
        // without rpage and block. block is added only when the pair's value is non-empty.
        if (builder.cloudControlParam == null || Logger2.isEmpty(builder.cloudControlParam.key)) {
            if (DebugLog.enabled) {
                throw new RuntimeException("check network mandatory param failed, please set CloudControlParam to Request");
            }
        } else {
            builder.addParam("rpage", builder.cloudControlParam.key);
            if (!TextUtils.isEmpty(builder.cloudControlParam.value)) {
                builder.addParam("block", builder.cloudControlParam.value);
            }
        }

        // Stays empty if native signing fails, in which case "sign=" is still appended.
        String sign = "";
        if (builder.signEnabled) {
            CommonUrlBuilder.SignType signType = CommonUrlBuilder.SignType.QDSF;
            String signUrl = builder.url;
            LinkedHashMap<String, String> params = builder.params;
            LinkedHashMap<String, String> encodedParam = builder.preEncodedParams;

            int level = 0;
            Request.Method method = builder.method;
            // Methods other than the five listed fall back to "GET" in the signed string.
            String methodValue = "GET";
            if (method == Request.Method.GET)
            {
                methodValue = "GET";
            } else if (method == Request.Method.POST)
            {
                methodValue = "POST";
            } else if (method == Request.Method.PUT)
            {
                methodValue = "PUT";
            } else if (method == Request.Method.DELETE)
            {
                methodValue = "DELETE";
            } else if (method == Request.Method.HEAD)
            {
                methodValue = "HEAD";
            }

            // TreeMap orders keys by String natural order, so the signed string does not depend on
            // insertion order. A pre-encoded entry overwrites a plain one with the same key and is
            // flagged true. The sign param is added only after this string is built.
            TreeMap<String, String> treeMap = new TreeMap<>();
            HashMap<String, Boolean> preEncodedMap = new HashMap<>();
            if (params != null) {
                for (String k : params.keySet()) {
                    treeMap.put(k, params.get(k));
                    preEncodedMap.put(k, false);
                }
            }
            if (encodedParam != null) {
                for (String k : encodedParam.keySet()) {
                    treeMap.put(k, encodedParam.get(k));
                    preEncodedMap.put(k, true);
                }
            }

            StringBuilder sb = new StringBuilder();
            for (String key : treeMap.keySet()) {
                // The separator goes before every pair except the first; for example, {b=2, a=1}
                // gives "a=1&b=2".
                if (!sb.toString().equals("")) {
                    sb.append("&");
                }
                String value = treeMap.get(key);
                Boolean encoded = preEncodedMap.get(key);
                // Pre-encoded values and empty values are used as stored, and other values are
                // URL-decoded. A bare % not followed by two hex digits is first escaped to %25, so
                // "100%" decodes back to "100%" instead of failing, and "a%2Fb" becomes "a/b".
                if (encoded != null && encoded) {
                    // already encoded
                } else if (!TextUtils.isEmpty(value)) {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    } else {
                        try {
                            value = URLDecoder.decode(value.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            // The salt is loaded from properties only while the static field is empty and is then
            // cached for all later requests. If loading fails, an error is logged and the string
            // is signed without salt.
            if (Logger2.isEmpty(CommonUrlBuilder.salt)) {
                CommonUrlBuilder.salt = PropertiesLoader.getProperty("lite.http.salt.key.v1");
                if (Logger2.isEmpty(CommonUrlBuilder.salt)) {
                    DebugLog.errorFormat("get salt error");
                }
            }

            String rawContent;
            String formatUrl = signUrl;
            StringBuilder formatUrlBuilder = new StringBuilder();
            formatUrlBuilder.append(methodValue);
            String url = "";
            // Because the scheme was already stripped, the path is usually taken from the first
            // '/', so "host/v1/list" gives "/v1/list", and a URL with no '/' gives an empty path.
            // rawContent then looks like "GET/v1/list?a=1&b=2" followed by the salt.
            if (!TextUtils.isEmpty(formatUrl)) {
                if (formatUrl.startsWith("/")) {
                    url = formatUrl;
                } else {
                    if (formatUrl.startsWith("http://") || formatUrl.startsWith("https://")) {
                        URI uri = null;
                        try {
                            uri = new URI(formatUrl);
                        } catch (URISyntaxException e) {
                            if (DebugLog.enabled) {
                                throw new RuntimeException(e);
                            }
                        }
                        if (uri != null) {
                            url = uri.getPath();
                        }
                    } else {
                        int index = formatUrl.indexOf('/');
                        if (index != -1) {
                            url = formatUrl.substring(index);
                        }
                    }
                }
            }
            formatUrlBuilder.append(url);
            formatUrlBuilder.append("?");
            formatUrlBuilder.append(sb.toString());
            formatUrlBuilder.append(TextUtils.isEmpty(CommonUrlBuilder.salt) ? "" : CommonUrlBuilder.salt);
            rawContent = formatUrlBuilder.toString();
            DebugLog.debug("CommonUrlBuilder", methodValue + url);

            // URLs containing this action are signed at level 3; all others use level 0.
            if (formatUrl.contains("app_msg_switch.action")) {
                DebugLog.debug("CommonUrlBuilder", "level up");
                level = 3;
            }

            try {
                long timeInCal;
                // The signing time is the timestamp added above; the current time is used only
                // when params holds no timestamp.
                Object timeInUrl = params == null ? null : params.get("timestamp");
                if (!TextUtils.isEmpty((String)timeInUrl)) {
                    timeInCal = Long.parseLong((String)timeInUrl);
                } else {
                    timeInCal = System.currentTimeMillis();
                }

                String signStr;
                if (signType == CommonUrlBuilder.SignType.MD5) {
                    signStr = Md5Utils.md5(rawContent, true);
                } else {
                    signStr = Protect.getQdsf(QyContext.getAppContext(), level, rawContent, timeInCal);
                }
                // The record is keyed by the scheme-less URL and the timestamp string.
                CommonUrlBuilder.recordSignLog(level, rawContent, timeInCal, (String)timeInUrl, formatUrl, signStr, params, encodedParam);
                sign = signStr;
            } catch (UnsatisfiedLinkError e) {
                DebugLog.debug("CommonUrlBuilder", "getQdsf error:\n");
                e.printStackTrace();
            }
            builder.addParam("sign", sign);
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(builder.scheme == 2 ? "http://" : (builder.scheme == 3 ? "https://" : "http://"));
        urlBuilder.append(builder.url);
        String tempUrl = urlBuilder.toString();
        builder.url = tempUrl;

        StringBuilder stringBuilder = new StringBuilder(tempUrl);
        boolean isFirst = true;

        // isFirst decides the first separator. "host/a" gets "?" followed by "k=v&...", and a URL
        // already ending in "?" gets no extra "&". Any other URL containing "?" starts its params
        // with "&".
        if (!stringBuilder.toString().contains("?"))
        {
            stringBuilder.append("?");
        }
        else
        {
            if (stringBuilder.charAt(stringBuilder.length() - 1) != '?')
            {
                isFirst = false;
            }
        }

        // params is non-null here because build() always adds the common params. Values are appended
        // exactly as stored, with no encoding.
        for (Map.Entry<String, String> param : this.urlBuilder.params.entrySet())
        {
            if (!isFirst)
            {
                stringBuilder.append("&");
            }
            isFirst = false;
            stringBuilder.append(param.getKey());
            stringBuilder.append("=");
            stringBuilder.append(param.getValue());
        }
        // Sets the superclass's URL; the method is copied next so that super.build sees both.
        this.url = stringBuilder.toString();

        Request.Method method = this.method = this.urlBuilder.method;
        HashMap<String, String> encodedParams = this.urlBuilder.preEncodedParams;
        // A POST with no pre-encoded params also passes agenttype through super.addParam.
        if (method == Request.Method.POST && (encodedParams == null || encodedParams.size() == 0)) {
            super.addParam("agenttype", PlatformUtil.getAgentType(QyContext.getAppContext()));
        }

        // A parser extending AbstractResponseParser is given the final URL, sign included.
        ResponseDecoder<T> decoder = this.parser;
        if (decoder instanceof AbstractResponseParser) {
            ((AbstractResponseParser)decoder).url = this.url;
        }
        return super.build(clazz);
    }

    @Override
    public Request.RequestBuilder<T> addParam(String name, String value) {
        throw null;
    }

}

package org.velreren.context.utils;

import android.content.Context;
import android.text.TextUtils;

import debug.DebugLog;

import org.velreren.context.QyContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Appends the app's common request params to urls. What the params are comes from the
 * {@link ParamsProvider} the app registers at start; without one only the device params that this
 * class knows are added (qyid, app version, platform and agent type).
 */
public final class UrlAppendCommonParamTool {
    /** 1 when copyright checks are passed over for this install (set by the player init). */
    public static volatile int mPassCopyright;

    private static volatile ParamsProvider sProvider;

    private UrlAppendCommonParamTool() {
    }

    /** Supplies the common params. */
    public interface ParamsProvider {
        /** Text put in front of the appended params ("" for none). */
        String getCustomPrefix();

        /** The params for this url; keys the url already holds are usually left out. */
        Map buildCommonParams(Context context, String url);

        UserParams getUserParams();

        PlayerInfo getPlayerInfo();
    }

    /** The signed-in user, as the params see it. */
    public static class UserParams {
        public String userId = "";
        public String authCookie = "";
        public String isLogin = "0";
        public String vipLevel = "";
    }

    /** What the player is playing, as the params see it. */
    public static class PlayerInfo {
        public String movieId = "";
        public String channelId = "";
    }

    public static void setCommonParamGetter(ParamsProvider provider) {
        sProvider = provider;
    }

    public static ParamsProvider getCommonParamGetter() {
        return sProvider;
    }

    /** The interface version sent as "api_v" (the download requests send the same "3.8"). */
    public static String getApiVersion() {
        return "3.8";
    }

    /** The params for a url: the device ones, then the provider's, then the user's. */
    @SuppressWarnings("unchecked")
    private static LinkedHashMap<String, String> collect(Context context, String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("qyid", QyContext.getQiyiId(context));
        params.put("app_v", QyContext.getClientVersion(context));
        params.put("platform_id", PlatformUtil.getPlatformId(context));
        params.put("agenttype", PlatformUtil.getAgentType(context));
        ParamsProvider provider = sProvider;
        if (provider != null) {
            Map<String, String> extra = provider.buildCommonParams(context, url);
            if (extra != null) {
                params.putAll(extra);
            }
            UserParams user = provider.getUserParams();
            if (user != null) {
                params.put("psp_uid", user.userId);
                params.put("psp_cki", user.authCookie);
                params.put("psp_status", user.isLogin);
                params.put("psp_vip", user.vipLevel);
            }
        }
        return params;
    }

    private static void append(StringBuilder out, String url, Context context) {
        String prefix = sProvider != null ? sProvider.getCustomPrefix() : "";
        if (url.indexOf('?') < 0) {
            out.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            out.append('&');
        }
        if (!TextUtils.isEmpty(prefix)) {
            out.append(prefix);
        }
        boolean first = true;
        for (Map.Entry<String, String> param : collect(context, url).entrySet()) {
            // A key the url already carries stays as the caller set it.
            if (url.contains("?" + param.getKey() + "=") || url.contains("&" + param.getKey() + "=")) {
                continue;
            }
            if (!first) {
                out.append('&');
            }
            first = false;
            out.append(param.getKey()).append('=').append(encode(param.getValue()));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Appends the common params to the url in the builder.
     *
     * @param mode the caller's param set (kept for the log)
     */
    public static StringBuilder appendCommonParams(StringBuilder url, Context context, int mode) {
        String current = url.toString();
        StringBuilder tail = new StringBuilder();
        append(tail, current, context);
        if (DebugLog.enabled) {
            DebugLog.debug("UrlAppendCommonParamTool", "mode " + mode + " appends " + tail);
        }
        return url.append(tail);
    }

    public static StringBuffer appendCommonParams(StringBuffer url, Context context, int mode) {
        StringBuilder builder = appendCommonParams(new StringBuilder(url), context, mode);
        url.setLength(0);
        return url.append(builder);
    }

    public static String appendCommonParamsToUrl(Context context, String url, int mode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return appendCommonParams(new StringBuilder(url), context, mode).toString();
    }

    /** Like {@link #appendCommonParamsToUrl}, but a failure gives back the url unchanged. */
    public static String appendCommonParamsToUrlSafe(Context context, String url, int mode) {
        try {
            return appendCommonParamsToUrl(context, url, mode);
        } catch (RuntimeException e) {
            DebugLog.errorFormat("UrlAppendCommonParamTool", "append failed: " + e);
            return url;
        }
    }

    public static String appendCommonParamsSafe(String url, Context context, int mode) {
        return appendCommonParamsToUrlSafe(context, url, mode);
    }

    public static String appendCommonParamsAllSafe(String url, Context context, int mode) {
        return appendCommonParamsToUrlSafe(context, url, mode);
    }

    /** Appends to the builder in place; a failure leaves it as it was. */
    public static StringBuilder appendCommonParamsAllSafe(StringBuilder url, Context context, int mode) {
        int length = url.length();
        try {
            return appendCommonParams(url, context, mode);
        } catch (RuntimeException e) {
            url.setLength(length);
            DebugLog.errorFormat("UrlAppendCommonParamTool", "append failed: " + e);
            return url;
        }
    }

    /** The security params that requests carry (the same values as the security header). */
    public static LinkedHashMap<String, String> getNetworkSecurityParams(Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Map<String, String> header = PlatformUtil.getSecurityHeaderInfo(context);
        if (header != null) {
            params.putAll(header);
        }
        return params;
    }
}

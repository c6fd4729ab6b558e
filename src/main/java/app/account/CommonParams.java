/*
 * Builds the shared request parameters for the account endpoints and hands them to ParamsEncrypt
 * for signing. GET URLs and POST bodies both get the encoded query string from buildParamString.
 * GET URLs then also get app_version. Both then get the qd_sg/qd_sf signature through
 * ParamsEncrypt.appendEncryptedParams. Map-based callers use signParams instead, which fills the
 * map through putCommonParams and replaces its content with the signed string.
 * buildPassportAuthUrl wraps a URL for the listed hosts in a token-generation request carrying the
 * auth cookie. In the GET, POST and signParams paths, signing runs last, so the signature covers
 * every parameter added before it.
 */
package app.account;

import android.net.Uri;
import android.text.TextUtils;

import com.velreren.baselib.utils.device.DeviceUtil;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

import app.common.Logger2;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import cupid.union.CupidUnionUtils;

public final class CommonParams {
    /**
     * ptid sent by every builder in this class, except buildParamString's special case for the
     * profile info endpoint.
     */
    private static final String DEFAULT_PTID = "02023921010000000000";

    /**
     * Adds an encoded app_version only when the URL is non-empty and has no "app_version="
     * substring yet, so a second call does not add the key twice; otherwise the input is returned
     * as is.
     */
    public static String appendAppVersion(String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("app_version=")) {
            return PassportUtils.appendQuery(url, "app_version=" + PassportUtils.urlEncode(PackageUtils.getVersionName(PassportManager.getAppContext())));
        }
        return url;
    }

    /**
     * The POST set has neither QC005 nor app_version and is joined with exactly one "&": "a=1&"
     * gets params directly, while "a=1" gets "&" first. A body has no '?', so
     * appendEncryptedParams treats the whole string as parameters before adding qd_sg and qd_sf.
     */
    public static String appendParamsForPost(String postData) {
        String params = buildParamString("", false);
        return ParamsEncrypt.appendEncryptedParams(postData.endsWith("&") ? postData + params : postData + "&" + params);
    }

    /**
     * Order matters: common params first, then app_version, then signing, so qd_sf is computed
     * over the full query and anything appended after this call falls outside the signature. The
     * passed URL also drives the ptid choice in buildParamString.
     */
    public static String appendParamsForGet(String url) {
        String url2 = ParamsEncrypt.appendEncryptedParams(appendAppVersion(PassportUtils.appendQuery(url, buildParamString(url, true))));
        Logger2.log("CommonParams-->", "appendParamsForGet: " + url2);
        return url2;
    }

    /**
     * Returns a passport token-generation URL only when the host contains one of the three listed
     * domains and both the auth cookie and the fingerprint are non-empty. In every other case,
     * including a URL with no host, the input comes back unchanged.
     */
    public static String buildPassportAuthUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && (host.contains(".vendor.example") || host.contains(".videoshare.example") || host.contains(".tvpartner.example"))) {
                String authCookie = PBUtil.getCookieQencry();
                if (!TextUtils.isEmpty(authCookie)) {
                    String dfp = CupidUnionUtils.getFingerprint();
                    if (!TextUtils.isEmpty(dfp)) {
                        // This URL does not go through appendEncryptedParams, so it carries no
                        // qd_sg or qd_sf.
                        StringBuilder appendSB = new StringBuilder("https://passport.vendor.example:443");
                        appendSB.append("/apis/reglogin/generate_tauthcookie.action");
                        appendSB.append("?").append("authcookie").append("=").append(authCookie);
                        appendSB.append("&").append("agenttype").append("=").append("929");
                        appendSB.append("&").append("qyid").append("=").append(PassportUtils.getQiyiId());
                        appendSB.append("&").append("hfvc").append("=").append("95");
                        appendSB.append("&").append("ptid").append("=").append(DEFAULT_PTID);
                        appendSB.append("&").append("dfp").append("=").append(dfp);
                        appendSB.append("&").append("sdk_version").append("=").append("17.1.7");
                        appendSB.append("&").append("app_version").append("=").append(PackageUtils.getVersionName(PassportManager.getAppContext()));
                        // The original URL travels along, encoded, as the cb_url value.
                        appendSB.append("&").append("cb_url").append("=").append(PassportUtils.urlEncode(url));
                        appendSB.append("&").append("biqid").append("=").append(PassportUtils.urlEncode(QyContext.getBaseIQID(PassportManager.getAppContext())));
                        appendSB.append("&").append("iqid").append("=").append(PassportUtils.urlEncode(QyContext.getIQID(PassportManager.getAppContext())));
                        appendSB.append("&").append("hui_version").append("=").append(PassportUtils.urlEncode(QyContext.getHuiduVersion()));
                        // The phone number loses its "+86 " prefix before RSA encryption. ehp is
                        // added only when rsaEncrypt returns a usable string, and rsaEncrypt
                        // returns "" on failure.
                        String ehp = ParamsEncrypt.rsaEncrypt(PrefetchSession.InstanceHolder.instance.getSecurityPhone().replace("+86 ", ""));
                        if (!PassportUtils.isInvalidString(ehp)) {
                            appendSB.append("&ehp=").append(PassportUtils.urlEncode(ehp));
                        }
                        return appendSB.toString();
                    }
                }
            }
        }
        return url;
    }

    /**
     * Adds the common parameters to the map, URL-encodes them and replaces the map's
     * content with the signed string ("encrypt_str") and its signature ("qd_sf").
     */
    public static void signParams(String url, AbstractMap<String, String> map) {
        // The caller's map is changed in place: on return it holds only qd_sf and encrypt_str, so
        // the caller must send that content as the request parameters.
        Map<String, String> encodedMap;
        putCommonParams(map);
        if (map.size() == 0) {
            encodedMap = map;
        } else {
            Map<String, String> encodedMap2 = new HashMap<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                encodedMap2.put(entry.getKey(), PassportUtils.urlEncode(entry.getValue()));
            }
            encodedMap = encodedMap2;
        }
        // putAll overwrites each raw value with its encoded copy under the same key, so no key
        // appears twice.
        map.putAll(encodedMap);
        // qd_sg is added after the encoding loop and is encoded on its own, so it is encoded only
        // once.
        map.put("qd_sg", PassportUtils.urlEncode(ParamsEncrypt.buildSignSeed()));
        StringBuilder builder = new StringBuilder();
        // Pairs follow the map's own iteration order (hash order for a HashMap), not key order.
        for (Map.Entry<String, String> entry2 : map.entrySet()) {
            String key = entry2.getKey();
            String value = entry2.getValue();
            builder.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing "&"; e.g. "a=1&b=2&" becomes "a=1&b=2".
        String sortedParams = builder.deleteCharAt(builder.length() - 1).toString();
        // External URLs also get qd_sc, computed from the key-sorted, decoded form of the same
        // string. It is appended before qd_sf is computed, so the signature covers it.
        if (PassportUtils.isExternalUrl(url)) {
            sortedParams = sortedParams + "&" + "qd_sc" + "=" + ParamsEncrypt.computeQdScBySortedParams(sortedParams);
        }
        Logger2.log("HttpParamsEncrypt--->", "sigString is : " + sortedParams);
        String qdSf = ParamsEncrypt.computeQdSf(sortedParams);
        Logger2.log("HttpParamsEncrypt--->", "qdSf is : " + qdSf);
        // Clearing before the two puts discards every plain parameter, including the common ones
        // just added.
        map.clear();
        map.put("qd_sf", qdSf);
        map.put("encrypt_str", sortedParams);
    }

    /**
     * Overwrites any caller value for each key below except app_version, which a caller may preset
     * and keep. Unlike buildParamString, values stay raw here (signParams encodes them), and QC005
     * and app_version are both included.
     */
    public static void putCommonParams(Map<String, String> map) {
        map.put("agenttype", "929");
        map.put("qyid", PassportUtils.getQiyiId());
        map.put("hfvc", "95");
        map.put("device_name", DeviceUtil.getDeviceName());
        map.put("device_type", PassportUtils.getDeviceId());
        map.put("lang", ModeContext.getSysLangString());
        map.put("app_lm", ModeContext.isTaiwanMode() ? "tw" : "cn");
        map.put("qyidv2", PassportUtils.getQiyiIdV2());
        map.put("ptid", DEFAULT_PTID);
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        map.put("s2", session.getCookieValue());
        map.put("s3", session.getSessionKey());
        map.put("s4", session.getDeviceId());
        map.put("dfp", CupidUnionUtils.getFingerprint());
        map.put("ua", PassportUtils.getDeviceId());
        map.put("QC005", PassportLoginManager.getInstance().getClientId());
        if (!map.containsKey("app_version")) {
            map.put("app_version", PackageUtils.getVersionName(PassportManager.getAppContext()));
        }
        map.put("sdk_version", "17.1.7");
        map.put("fromSDK", "21");
        map.put("biqid", QyContext.getBaseIQID(PassportManager.getAppContext()));
        map.put("iqid", QyContext.getIQID(PassportManager.getAppContext()));
        map.put("hui_version", QyContext.getHuiduVersion());
        // Same optional ehp as in buildParamString, left unencoded here.
        String ehp = ParamsEncrypt.rsaEncrypt(session.getSecurityPhone().replace("+86 ", ""));
        if (!PassportUtils.isInvalidString(ehp)) {
            map.put("ehp", ehp);
        }
    }

    /**
     * Keys are literal and every value goes through urlEncode. The result has no leading "?" or
     * "&"; appendQuery or appendParamsForPost supply the separator.
     */
    public static String buildParamString(String url, boolean isGet) {
        String ptid;
        // The profile info endpoint gets a different ptid, but only when the package check passes;
        // all other calls use DEFAULT_PTID.
        if (PackageUtils.isQiyiVideo(PassportManager.getAppContext()) && !PassportUtils.isInvalidString(url) && url.contains("passport.vendor.example/apis/profile/info.action")) {
            ptid = "02022001010000000000";
        } else {
            ptid = DEFAULT_PTID;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("agenttype").append("=").append(PassportUtils.urlEncode("929")).append("&").append("lang").append("=").append(PassportUtils.urlEncode(ModeContext.getSysLangString())).append("&").append("app_lm").append("=").append(PassportUtils.urlEncode(ModeContext.isTaiwanMode() ? "tw" : "cn")).append("&").append("qyid").append("=").append(PassportUtils.urlEncode(PassportUtils.getQiyiId())).append("&").append("hfvc").append("=").append(PassportUtils.urlEncode("95")).append("&").append("device_name").append("=").append(PassportUtils.urlEncode(DeviceUtil.getDeviceName())).append("&").append("device_type").append("=").append(PassportUtils.urlEncode(PassportUtils.getDeviceId())).append("&").append("qyidv2").append("=").append(PassportUtils.urlEncode(PassportUtils.getQiyiIdV2())).append("&").append("ptid").append("=").append(PassportUtils.urlEncode(ptid));
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        builder.append("&").append("s2").append("=").append(PassportUtils.urlEncode(session.getCookieValue())).append("&").append("s3").append("=").append(PassportUtils.urlEncode(session.getSessionKey())).append("&").append("s4").append("=").append(PassportUtils.urlEncode(session.getDeviceId())).append("&").append("dfp").append("=").append(PassportUtils.urlEncode(CupidUnionUtils.getFingerprint())).append("&").append("fromSDK").append("=").append(PassportUtils.urlEncode("21")).append("&").append("ua").append("=").append(PassportUtils.urlEncode(PassportUtils.getDeviceId())).append("&").append("sdk_version").append("=").append(PassportUtils.urlEncode("17.1.7")).append("&").append("biqid").append("=").append(PassportUtils.urlEncode(QyContext.getBaseIQID(PassportManager.getAppContext()))).append("&").append("iqid").append("=").append(PassportUtils.urlEncode(QyContext.getIQID(PassportManager.getAppContext()))).append("&").append("hui_version").append("=").append(PassportUtils.urlEncode(QyContext.getHuiduVersion()));
        String ehp = ParamsEncrypt.rsaEncrypt(session.getSecurityPhone().replace("+86 ", ""));
        if (!PassportUtils.isInvalidString(ehp)) {
            builder.append("&").append("ehp").append("=").append(PassportUtils.urlEncode(ehp));
        }
        // QC005 is sent only for GET; POST bodies go without it.
        if (isGet) {
            builder.append("&").append("QC005").append("=").append(PassportUtils.urlEncode(PassportLoginManager.getInstance().getClientId()));
        }
        return builder.toString();
    }
}

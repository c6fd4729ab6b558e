/*
 * Signs request parameters and encrypts single values for the account requests.
 * appendEncryptedParams and CommonParams.signParams both join key=value pairs plus a qd_sg seed
 * from buildSignSeed. For external URLs they add qd_sc through computeQdScBySortedParams and
 * getQdSc, then sign the result with computeQdSf; both values come from ProtectWrapper. rsaEncrypt
 * produces the Base64 ehp value, and base64Encode is a separate helper. The crypto and wrapper
 * helpers log or report failures and return "" or the input rather than throwing.
 */
package app.account;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

public final class ParamsEncrypt {
    public static String appendEncryptedParams(String url) {
        String qdSg = PassportUtils.urlEncode(buildSignSeed());
        // 63 is '?', so everything up to and including the first '?' is kept as the prefix. With
        // no '?', indexOf gives -1, the offset becomes 0 and the whole string is parsed as
        // parameters; this is how POST bodies pass through.
        int offset = url.indexOf(63) + 1;
        String origStr = url.substring(0, offset);
        String paramsStr = url.substring(offset);
        Map<String, String> maps = new HashMap<>();
        // Pieces without '=' are dropped, a repeated key keeps its last value, and values keep
        // their existing encoding.
        for (String param : paramsStr.split("&")) {
            int ePo = param.indexOf("=");
            int lPo = param.length();
            if (ePo != -1 && ePo + 1 <= lPo) {
                maps.put(param.substring(0, ePo), param.substring(ePo + 1, lPo));
            }
        }
        // A fresh qd_sg replaces any qd_sg already present in the input.
        maps.put("qd_sg", qdSg);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String sortedParams = builder.deleteCharAt(builder.length() - 1).toString();
        if (PassportUtils.isExternalUrl(url)) {
            sortedParams = sortedParams + "&" + "qd_sc" + "=" + computeQdScBySortedParams(sortedParams);
        }
        Logger2.log("HttpParamsEncrypt--->", "appendEncrypParamsForGet: " + sortedParams);
        String qdSf = computeQdSf(sortedParams);
        Logger2.log("HttpParamsEncrypt--->", "qdSf is : " + qdSf);
        builder.setLength(0);
        // qd_sf is appended last, outside the string it signs.
        return builder.append(origStr).append(sortedParams).append("&").append("qd_sf").append("=").append(qdSf).toString();
    }

    public static String base64Encode(String str) {
        if (PassportUtils.isInvalidString(str)) {
            return "";
        }
        try {
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks, unlike the
            // NO_WRAP output of rsaEncrypt.
            str = Base64.encodeToString(str.getBytes("UTF-8"), 0);
        } catch (Exception e) {
            // falls back to the unencoded input
        }
        return str;
    }

    public static String rsaEncrypt(String str) {
        String encoded;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        BigInteger mod = new BigInteger("8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037");
        BigInteger exp = new BigInteger("65537");
        try {
            byte[] keyBts = str.getBytes("UTF-8");
            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(mod, exp);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(rsaPrivateKeySpec);
            // With NoPadding the UTF-8 input must fit the key's block size; longer input fails in
            // doFinal and ends in the empty result below.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, privateKey);
            byte[] resultBytes = cipher.doFinal(keyBts);
            // Flag 2 is Base64.NO_WRAP, so the result is a single line, ready for urlEncode.
            byte[] bl = Base64.encode(resultBytes, 2);
            encoded = new String(bl, "UTF-8");
        } catch (NoSuchAlgorithmException e2) {
            Logger2.log("HttpParamsEncrypt--->", e2.getMessage());
            encoded = null;
        } catch (InvalidKeyException e3) {
            Logger2.log("HttpParamsEncrypt--->", e3.getMessage());
            encoded = null;
        } catch (NoSuchPaddingException e4) {
            Logger2.log("HttpParamsEncrypt--->", e4.getMessage());
            encoded = null;
        } catch (BadPaddingException e5) {
            Logger2.log("HttpParamsEncrypt--->", e5.getMessage());
            encoded = null;
        } catch (UnsupportedEncodingException e6) {
            Logger2.log("HttpParamsEncrypt--->", e6.getMessage());
            encoded = null;
        } catch (InvalidKeySpecException e7) {
            Logger2.log("HttpParamsEncrypt--->", e7.getMessage());
            encoded = null;
        } catch (IllegalBlockSizeException e8) {
            Logger2.log("HttpParamsEncrypt--->", e8.getMessage());
            encoded = null;
        } catch (ArrayIndexOutOfBoundsException e9) {
            Logger2.log("HttpParamsEncrypt--->", e9.getMessage());
            encoded = null;
        } catch (RuntimeException e10) {
            Logger2.log("HttpParamsEncrypt--->", e10.getMessage());
            encoded = null;
        }
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        return encoded;
    }

    public static String getQdSc(String input) {
        String qdsc = "";
        try {
            Logger2.log("HttpParamsEncrypt--->", input);
            // Any Throwable from the wrapper is reported and leaves qdsc as "". An invalid result
            // also sends an "sc_np" pingback but is still returned.
            qdsc = ProtectWrapper.getQdsc(QyContext.getAppContext(), input);
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
        }
        if (PassportUtils.isInvalidString(qdsc)) {
            PingbackUtils.sendPassportPingback("", "sc_np");
        }
        return qdsc;
    }

    /**
     * An invalid input is returned unchanged and never reaches getQdSc.
     */
    public static String computeQdScBySortedParams(String params) {
        if (PassportUtils.isInvalidString(params)) {
            return params;
        }
        // TreeMap sorts keys in natural String order and values are URL-decoded, so "b=2&a=x%20y"
        // becomes "a=x y&b=2" before the qd_sc call. A repeated key keeps its last value.
        Map<String, String> treeMap = new TreeMap<>();
        for (int i2 = 0; i2 < params.split("&").length; i2++) {
            int ePo = params.split("&")[i2].indexOf("=");
            int lPo = params.split("&")[i2].length();
            if (ePo != -1 && ePo + 1 <= lPo) {
                String key = params.split("&")[i2].substring(0, ePo);
                String vlu = params.split("&")[i2].substring(ePo + 1, lPo);
                // An invalid value becomes empty, and a decoding failure is reported and also
                // becomes empty, so the key is still kept.
                if (PassportUtils.isInvalidString(vlu)) {
                    vlu = "";
                } else {
                    try {
                        vlu = URLDecoder.decode(vlu, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        ExceptionUtils2.reportException(e);
                        vlu = "";
                    }
                }
                treeMap.put(key, vlu);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            String sortedParamsKey = entry.getKey();
            String sortedParamsVlu = entry.getValue();
            builder.append(sortedParamsKey).append("=").append(sortedParamsVlu).append("&");
        }
        String tmp = builder.deleteCharAt(builder.length() - 1).toString();
        Logger2.log("HttpParamsEncrypt--->", "getQdScBySortParams: " + tmp);
        return getQdSc(tmp);
    }

    public static String computeQdSf(String input) {
        if (PassportUtils.isInvalidString(input)) {
            return "";
        }
        try {
            long currentTime = System.currentTimeMillis();
            // The wrapper receives the input, a fixed 0L and the current time in milliseconds. Any
            // Throwable is reported and yields "".
            String result = ProtectWrapper.getQdSf(PassportManager.getAppContext(), 0L, input, currentTime);
            return result;
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
            return "";
        }
    }

    /**
     * Joins the id, the app version, the current millis and the user id with "-", e.g.
     * "id-5.0-12345-" when there is no login response and userId stays empty. The millis part
     * makes seeds from different milliseconds differ.
     */
    public static String buildSignSeed() {
        String qyId = PassportUtils.getQiyiId();
        String appVersion = PackageUtils.getVersionName(PassportManager.getAppContext());
        String currTime = "" + System.currentTimeMillis();
        String userId = "";
        if (PassportManager.getCurrentUser().getLoginResponse() != null) {
            userId = PassportManager.getCurrentUser().getLoginResponse().getUserId();
        }
        StringBuilder encrypStrBuilder = new StringBuilder();
        encrypStrBuilder.append(qyId).append("-").append(appVersion).append("-").append(currTime).append("-").append(userId);
        return encrypStrBuilder.toString();
    }
}

/*
 * Decides whether an app calling into this process is on a signature allow-list, and keeps that
 * list and related lists in static maps. Each list is a JSON array stored encrypted through
 * CryptoUtils under a string key in SPBigStringFileFactory. saveSignedArray writes an array,
 * loadSignedArray reads and decrypts it, and the set…ToMemory methods turn a parsed array into
 * CallerInfo entries keyed by package name. checkCallerSign looks the package up in authorizedList
 * and compares the stored apkSign with getPackageMd5's digest of the package's first signing
 * certificate. getAuthorizedList fills that list from storage or from a built-in array.
 */
package zalvofen.signcheck;

import app.math.DataChecks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.common.Logger2;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.passportsdk.bean.UnderTakeInfo;
import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;

import app.privacy.DeviceIdentity;
import app.passport.login.PassportUtils;
import app.passport.login.PackageUtils;
import app.auth.JsonUtil;
import app.passport.util.PassportManager;

/**
 * Holds only static state, so every map is shared by all callers in the process.
 * setAuthorizedCallersToMemory and the list-rebuilding block of setAuthorizedListToMemory both
 * lock on SignChecker.class while they rewrite their maps.
 */
public final class SignChecker {

    // 允许的调用方列表（基于签名）
    public static final ArrayMap<String, CallerInfo> authorizedCallers = new ArrayMap<>();
    // 允许的调用方列表（基于签名）,适用于游戏app
    public static final ArrayMap<String, CallerInfo> authorizedCallersForGame = new ArrayMap<>();
    // 允许的调用方列表（基于签名），含应用名称、图标等信息
    public static final LinkedHashMap<String, CallerInfo> authorizedList = new LinkedHashMap<>();
    // 登录后承接信息，键为 s2 + s3
    public static final LinkedHashMap<String, UnderTakeInfo> underTakeInfos = new LinkedHashMap<>();
    // 是否忽略签名校验，默认值为 false
    public static boolean allowAll = false;

    /**
     * The same value is passed to CryptoUtils.encryptAes in saveSignedArray and to decryptAes in
     * loadSignedArray and loadAuthorizedCallers, so stored arrays can be read back only with this
     * key.
     */
    private static final long SECRET_KEY = 1234567887654321L;

    @Nullable
    public static JSONArray callers2JsonArray(ArrayMap<String, CallerInfo> map) {
        // A null or empty map gives null rather than an empty array, so callers must handle null.
        if (map == null || map.size() == 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        // Only the key and apkSign of each entry are written. For example, an entry "a.b" →
        // CallerInfo{apkSign="x"} becomes {"pkgName":"a.b","apkSign":"x"}.
        for (Map.Entry<String, CallerInfo> caller : map.entrySet()) {
            if (caller == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            CallerInfo callerInfo = caller.getValue();
            try {
                jsonObject.put("pkgName", caller.getKey());
                jsonObject.put("apkSign", callerInfo.apkSign);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                Logger2.debugFormat("callers2JsonArray:%s", e.getMessage());
            }
        }

        return jsonArray;
    }

    /**
     * 鉴别调用方 签名信息是否在允许列表内
     *
     * @return 签名是否在允许列表内
     */
    public static boolean checkCallerSign(Context context, String pkgName) {

        // When this flag is set, any package passes, including one absent from every list, and no
        // signature is read.
        if (allowAll) {
            return true;
        }
        // The lookup goes through getAuthorizedList so the list is filled before its first use;
        // authorizedCallers and authorizedCallersForGame are not consulted here.
        CallerInfo callerInfo = getAuthorizedList().get(pkgName);
        // A listed package with no usable apkSign is rejected rather than matched against whatever
        // digest getPackageMd5 yields.
        if (callerInfo == null || PassportUtils.isInvalidString(callerInfo.apkSign)) {
            return false;
        }

        String sign = getPackageMd5(context, pkgName);
        // getPackageMd5 returns null when the package or its signatures cannot be read, and
        // equals(null) is false, so such callers fail the check.
        return callerInfo.apkSign.equals(sign);
    }

    public static LinkedHashMap<String, CallerInfo> getAuthorizedList() {

        // Fills the list lazily. It first tries the encrypted copy in storage and, if that yields
        // nothing, falls back to the built-in array below.
        if (DataChecks.isMapEmpty(authorizedList)) {
            setAuthorizedListToMemory(null);
            // 如果本地缓存中没有，则使用内置的默认值
            if (DataChecks.isMapEmpty(authorizedList)) {
                try {
                    // The built-in array has the same fields that setAuthorizedListToMemory reads:
                    // pkgName, appIcon, agenttype, apkSign, appName and miniVersion.
                    JSONArray jsonArray = new JSONArray(
                            "[{\"pkgName\":\"com.qiyi.video.pad\",\"appIcon\":\"http://pic3.images.example/lequ/20220614/c6011715fba6443cb58cfe1677c0d936.png\",\"agenttype\":24,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"示例影音\",\"miniVersion\":\"13.6.0\"},{\"pkgName\":\"com.qiyi.video\",\"appIcon\":\"http://pic1.images.example/lequ/20210323/7747e440fbfd4d48968e5ec1c60cb48b.png\",\"agenttype\":21,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"示例影音\",\"miniVersion\":\"12.3.5\"},{\"pkgName\":\"com.iqiyi.passportsdkdemo\",\"appIcon\":\"http://pic0.images.example/common/20170510/icon_pps_184.png\",\"agenttype\":322,\"apkSign\":\"ef2899855685e0acf8376b0e45cf1958\",\"appName\":\"示例影音demo\",\"miniVersion\":\"11.9.0\"},{\"pkgName\":\"com.qiyi.video.lite\",\"appIcon\":\"http://pic3.images.example/lequ/20210319/3e6605dfc08a49968b89c240095bd87b.png\",\"agenttype\":541,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"示例影音极速版\",\"miniVersion\":\"1.4.5\"},{\"pkgName\":\"tv.pps.mobile\",\"appIcon\":\"http://pic3.images.example/lequ/20210319/42aa4fad26184fe78525ca0742b83c25.png\",\"agenttype\":33,\"apkSign\":\"79a4816c58b11ba96e85524a7d5cf697\",\"appName\":\"示例影音随刻\",\"miniVersion\":\"10.0\"},{\"pkgName\":\"com.qiyi.video.child\",\"appIcon\":\"http://pic0.images.example/lequ/20210319/eb25d747bb4d4d65abb1967ba203d85b.jpg\",\"agenttype\":163,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"示例影音奇巴布\",\"miniVersion\":\"11.5.0\"},{\"pkgName\":\"com.iqiyi.acg\",\"appIcon\":\"http://pic1.images.example/lequ/20210319/9d31046a2775413cb3a4bbb1149450b2.png\",\"agenttype\":204,\"apkSign\":\"a3943198db8677b0b3ae4d3ba8b30540\",\"appName\":\"叭嗒\",\"miniVersion\":\"4.0.5\"},{\"pkgName\":\"com.iqiyi.comic\",\"appIcon\":\"http://pic1.images.example/lequ/20210319/f074f5eda02245ccab3aea70e12d40d6.png\",\"agenttype\":354,\"apkSign\":\"a3943198db8677b0b3ae4d3ba8b30540\",\"appName\":\"示例影音漫画\",\"miniVersion\":\"2.0.1\"},{\"pkgName\":\"com.qiyi.video.reader\",\"appIcon\":\"http://pic0.images.example/lequ/20210319/8764a88ce9dd4ea99d27ef32e1bd8e34.png\",\"agenttype\":257,\"apkSign\":\"62d882bc3ac45d147b9e57755654d80a\",\"appName\":\"示例影音小说\",\"miniVersion\":\"4.4.5\"},{\"pkgName\":\"com.iqiyi.paopao\",\"appIcon\":\"http://pic3.images.example/lequ/20210319/90671117fb384ea1a751f738d2fa7f95.png\",\"agenttype\":267,\"apkSign\":\"846b46b26f2d9572124e4cfd778e8774\",\"appName\":\"示例影音泡泡\",\"miniVersion\":\"1.14.1\"},{\"pkgName\":\"com.iqiyi.mall.fanfan\",\"appIcon\":\"http://pic2.images.example/lequ/20210319/f0b8605c77314515ae0c7bb12fdcf583.png\",\"agenttype\":346,\"apkSign\":\"a79ad0d0b0c9b34f637c60812aa8c732\",\"appName\":\"饭饭星球\",\"miniVersion\":\"2.2.0\"},{\"pkgName\":\"com.qiyi.game.live\",\"appIcon\":\"http://pic1.images.example/lequ/20210319/fc66f1fc75604994b30fbe914484d29c.png\",\"agenttype\":240,\"apkSign\":\"0b16ae549f7b4530824d4f0be34801d1\",\"appName\":\"示例影音播播机\",\"miniVersion\":\"5.5.0\"},{\"pkgName\":\"com.iqiyi.qixiu\",\"appIcon\":\"http://pic0.images.example/lequ/20210319/61b9a5026e594cdfaceceb5ffc0b6e99.png\",\"agenttype\":122,\"apkSign\":\"3f8c69484903f2ccba384761e720d989\",\"appName\":\"奇秀\",\"miniVersion\":\"6.4\"},{\"pkgName\":\"com.iqiyi.ivrcinema.cb\",\"appIcon\":\"http://pic3.images.example/lequ/20210319/efbe4ca0fec9434bac8e522f45577f28.png\",\"agenttype\":476,\"apkSign\":\"b64c71265f2a0bcecd97054406121916\",\"appName\":\"示例影音VR\",\"miniVersion\":\"6.12.2\"},{\"pkgName\":\"tv.tvguo.androidphone\",\"appIcon\":\"http://pic3.images.example/lequ/20210319/91c6686ca74f4160960988a31a22beef.png\",\"agenttype\":187,\"apkSign\":\"22217eca0a0210a272e0ae8057eaacff\",\"appName\":\"电视果\",\"miniVersion\":\"6.13.0\"},{\"pkgName\":\"com.iqiyi.jiandan\",\"appIcon\":\"http://pic1.images.example/lequ/20210319/4fbd5b95e8594c48915fd9689c13eb5d.png\",\"agenttype\":454,\"apkSign\":\"499ffebb6b759d7c8b1498f566238bde\",\"appName\":\"随刻创作\",\"miniVersion\":\"2.5.0\"},{\"pkgName\":\"com.qiyi.bianzhi.disney\",\"appIcon\":\"https://pic2.images.example/lequ/20210525/99390178b67740f3acc170a340ebd537.png\",\"agenttype\":566,\"apkSign\":\"d347dd04c4e99015a7cf2fa15cb41165\",\"appName\":\"示例影音教育\",\"miniVersion\":\"1.0.0\"}]");
                    // Passing the defaults does not fill the map directly.
                    // setAuthorizedListToMemory first saves them encrypted and then reloads them
                    // from storage, so the map stays empty if that round trip fails.
                    setAuthorizedListToMemory(jsonArray);
                } catch (JSONException e) {
                    // A parse failure leaves authorizedList empty, so checkCallerSign then rejects
                    // every package unless allowAll is set.
                    e.printStackTrace();
                }
            }
        }
        return authorizedList;
    }

    /**
     * 获取 调用方 的包名
     *
     * @return 调用者的包名
     */
    public static String getCallerPackageName(Context context) {

        String pkgName = null;
        // Binder.getCallingUid gives the uid of the process whose IPC call is being handled, and
        // the package manager maps that uid to its package names.
        String[] packages = context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (packages != null && packages.length > 0) {
            // Several packages can share one uid; only the first name returned is used, and null
            // is returned when none is found.
            pkgName = packages[0];
        }
        Logger2.debugFormat("getCallerPackageName: %s", pkgName);
        return pkgName;
    }


    public static String getPackageMd5(Context context, String pkgName) {

        // 取 调用方APP 的第一个签名，计算其 MD5
        String encryption = PackageUtils.tvMobilePackage;

        // GET_SIGNATURES asks for the signing certificates, which the digest below needs.
        PackageInfo packageInfo = DeviceIdentity.getPackageInfo(PackageManager.GET_SIGNATURES, context, pkgName);
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            // Only the first certificate is hashed, so for a package with several signers the
            // stored apkSign must match signer 0.
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signatureBytes);
                // The 16-byte MD5 digest is turned into a hex string by CryptoUtils.bytesToHex and
                // compared directly with CallerInfo.apkSign in checkCallerSign.
                encryption = CryptoUtils.bytesToHex(md5.digest());  //转换成16进制字符串
                return encryption;
            } catch (NoSuchAlgorithmException e) {
                ExceptionUtils2.reportNamedException("md5", e);
                // The failure is reported through ExceptionUtils2, and null makes checkCallerSign
                // reject the caller.
                return null;
            }
        }

        return null;
    }

    public static LinkedHashMap<String, UnderTakeInfo> getUnderTakeInfos() {

        // Config is read only while the map is empty. Once one entry is stored, later calls return
        // the cached map without rereading the config.
        if (DataChecks.isMapEmpty(underTakeInfos)) {
            try {
                String underTakeStr = ScrollBridgeUtil.getStringConfig(
                        "under_take_after_login_src",
                        "",
                        "com.iqiyi.passportsdk.SharedPreferences");
                // A missing config value returns the still-empty map, so the next call tries
                // again.
                if (PassportUtils.isInvalidString(underTakeStr)) {
                    return underTakeInfos;
                }
                JSONArray jsonArray = new JSONArray(underTakeStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = JsonUtil.getJsonObjectAt(jsonArray, i);
                    if (jsonObject == null) {
                        continue;
                    }

                    String s2 = JsonUtil.optStringOr(jsonObject, "s2", "");
                    String s3 = JsonUtil.optStringOr(jsonObject, "s3", "");
                    // Entries lacking either s2 or s3 are skipped, since both form the map key.
                    if (PassportUtils.isInvalidString(s2) || PassportUtils.isInvalidString(s3)) {
                        continue;
                    }

                    UnderTakeInfo info = new UnderTakeInfo();
                    info.s2Value = s2;
                    info.s3Value = s3;
                    info.title = JsonUtil.optStringOr(jsonObject, "title", "");
                    info.url = JsonUtil.optStringOr(jsonObject, "url", "");
                    info.userScope = JsonUtil.optStringOr(jsonObject, "scope", "");
                    // A missing type becomes 0, and each missing string field becomes "".
                    info.type = JsonUtil.optIntOr(jsonObject, "type", 0);
                    info.darkUrl = JsonUtil.optStringOr(jsonObject, "url_dark", "");
                    info.subtitle = JsonUtil.optStringOr(jsonObject, "url_phone", "");
                    info.extraInfo = JsonUtil.optStringOr(jsonObject, "url_phone_dark", "");
                    info.extraUrl = JsonUtil.optStringOr(jsonObject, "url_quick", "");
                    info.extraTitle = JsonUtil.optStringOr(jsonObject, "url_quick_dark", "");
                    // The key is s2 and s3 concatenated, for example "12" + "3" → "123". A later
                    // entry whose concatenation equals an earlier one replaces it, while keeping
                    // the earlier position in insertion order.
                    underTakeInfos.put(s2 + s3, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return underTakeInfos;
    }

    public static void loadAuthorizedCallers() {
        SPBigStringFileFactory spBigStringFileFactory =
                SPBigStringFileFactory.getInstance(
                        PassportManager.getAppContext());
        // The stored value is encrypted and read synchronously, and a null default means nothing
        // has been stored yet.
        String encrypted = spBigStringFileFactory.getKeySync("ZALVOFEN_KEY_AUTHORIZED_CALLERS", null);

        if (PassportUtils.isInvalidString(encrypted)) {
            // 未拿到缓存数据
            return;
        }

        try {
            // Decryption uses SECRET_KEY. An empty result is treated as no data, and the in-memory
            // maps keep what they held.
            String data = CryptoUtils.decryptAes(SECRET_KEY, encrypted);
            if (PassportUtils.isInvalidString(data)) {
                return;
            }
            JSONArray jsonArray = new JSONArray(data);

            // 合并白名单
            JSONArray gameJsonArray = loadSignedArray("ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME", true);
            // loadSignedArray with true also rebuilds authorizedCallersForGame as a side effect.
            // Its entries are then appended, so authorizedCallers ends up holding the general list
            // plus the game list.
            if (gameJsonArray != null && gameJsonArray.length() > 0) {
                for (int i = 0; i < gameJsonArray.length(); i++) {
                    jsonArray.put(JsonUtil.getJsonObjectAt(gameJsonArray, i));
                }
            }

            // setAuthorizedCallersToMemory clears and refills the map from the merged array. When
            // two entries share a pkgName, the later one, which may come from the game list, wins.
            setAuthorizedCallersToMemory(jsonArray);

            Logger2.log("SignChecker: ", "loadAuthorizedCallers success");
        } catch (JSONException e) {
            // A malformed stored array leaves authorizedCallers and the game map unchanged.
            Logger2.debugFormat("loadAuthorizedCallers:%s", e.getMessage());
        }
    }

    @Nullable
    public static JSONArray loadSignedArray(String key, boolean isGameCaller) {
        SPBigStringFileFactory spBigStringFileFactory =
                SPBigStringFileFactory.getInstance(
                        PassportManager.getAppContext());

        // Returns null for an absent or invalid stored value, for a value that decrypts to
        // nothing, and for unparsable JSON, so callers treat each of these as no data.
        String encrypted = spBigStringFileFactory.getKeySync(key, null);
        if (PassportUtils.isInvalidString(encrypted)) {
            return null;
        }

        try {
            String data = CryptoUtils.decryptAes(SECRET_KEY, encrypted);
            if (PassportUtils.isInvalidString(data)) {
                return null;
            }
            JSONArray jsonArray = new JSONArray(data);
            // Only the game flag fills a map here; with false the parsed array is only returned,
            // as setAuthorizedListToMemory expects.
            if (isGameCaller) {
                setAuthorizedCallersToMemoryForGame(jsonArray);
            }

            Logger2.log("SignChecker: ", key.concat(" load success"));
            return jsonArray;
        } catch (JSONException e) {
            Logger2.debugFormat(key.concat(" load:%s"), e.getMessage());
            return null;
        } catch (ExceptionInInitializerError e) {
            // 初始化失败时按无数据处理
            return null;
        }
    }

    public static void saveSignedArray(String key, JSONArray jsonArray) {

        // A null array or an invalid key makes the save a no-op, leaving any earlier stored value
        // in place.
        if (jsonArray == null || PassportUtils.isInvalidString(key)) {
            return;
        }

        String data = jsonArray.toString();
        // The array is encrypted as a whole JSON string with SECRET_KEY, matching the decryptAes
        // call in loadSignedArray.
        String encrypted = CryptoUtils.encryptAes(SECRET_KEY, data);
        SPBigStringFileFactory spBigStringFileFactory =
                SPBigStringFileFactory.getInstance(
                        PassportManager.getAppContext());
        spBigStringFileFactory.addKeySync(key, encrypted);
    }

    public static synchronized void setAuthorizedCallersToMemory(JSONArray array) {
        // The map is cleared before the length check, so an empty array empties authorizedCallers.
        // A null array throws here.
        authorizedCallers.clear();
        if (array.length() == 0) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = null;
            try {
                // An element that is not an object is logged and skipped, and the rest of the
                // array is still processed.
                jsonObject = array.getJSONObject(i);
            } catch (JSONException e) {
                Logger2.debugFormat("setAuthorizedCallersToMemory:%s", e.getMessage());
            }
            if (jsonObject == null) {
                continue;
            }

            // optString returns "" for a missing field, so an entry without pkgName is stored
            // under the "" key.
            String pkgName = jsonObject.optString("pkgName");
            String appIcon = jsonObject.optString("appIcon");
            String apkSign = jsonObject.optString("apkSign");

            CallerInfo authorizedCaller = new CallerInfo();
            authorizedCaller.apkLogo = appIcon;
            authorizedCaller.apkSign = apkSign;
            // Put replaces any earlier entry with the same package name, so the last one in the
            // array wins.
            authorizedCallers.put(pkgName, authorizedCaller);
        }
    }

    public static void setAuthorizedCallersToMemoryForGame(JSONArray array) {
        // The same steps as setAuthorizedCallersToMemory, but this method fills
        // authorizedCallersForGame.
        authorizedCallersForGame.clear();
        if (array.length() == 0) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = array.getJSONObject(i);
            } catch (JSONException e) {
                Logger2.debugFormat("setAuthorizedCallersToMemoryForGame:%s", e.getMessage());
            }
            if (jsonObject == null) {
                continue;
            }

            String pkgName = jsonObject.optString("pkgName");
            String appIcon = jsonObject.optString("appIcon");
            String apkSign = jsonObject.optString("apkSign");

            CallerInfo authorizedCaller = new CallerInfo();
            authorizedCaller.apkLogo = appIcon;
            authorizedCaller.apkSign = apkSign;
            authorizedCallersForGame.put(pkgName, authorizedCaller);
        }
    }

    public static void setAuthorizedListToMemory(JSONArray callersArray) {

        // A non-empty array is first saved encrypted. A null or empty one is not saved, so
        // whatever is already stored is used.
        if (callersArray != null && callersArray.length() > 0) {
            saveSignedArray("ZALVOFEN_KEY_AUTHORIZED_LIST", callersArray);
        }
        // The map is always rebuilt from storage rather than from the argument, so a save that
        // fails or cannot be read back leaves the map unchanged.
        callersArray = loadSignedArray("ZALVOFEN_KEY_AUTHORIZED_LIST", false);
        synchronized (SignChecker.class) {
            // Nothing loaded means return before clear(), so an earlier in-memory list is kept
            // rather than wiped.
            if (callersArray == null || callersArray.length() == 0) {
                return;
            }

            // Clearing and refilling happen under the class lock, which
            // setAuthorizedCallersToMemory also holds.
            authorizedList.clear();
            for (int i = 0; i < callersArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = callersArray.getJSONObject(i);
                } catch (JSONException e) {
                    Logger2.debugFormat("setAuthorizedListToMemory:%s", e.getMessage());
                }
                if (jsonObject == null) {
                    continue;
                }

                String pkgName = jsonObject.optString("pkgName");
                String appIcon = jsonObject.optString("appIcon");
                String apkSign = jsonObject.optString("apkSign");
                String appName = jsonObject.optString("appName");
                String miniVersion = jsonObject.optString("miniVersion");
                // agenttype is a JSON number in the built-in data, and optString turns it into its
                // decimal text, for example 24 → "24".
                String agentType = jsonObject.optString("agenttype");


                CallerInfo authorizedCaller = new CallerInfo();
                authorizedCaller.apkLogo = appIcon;
                authorizedCaller.apkSign = apkSign;
                authorizedCaller.apkName = pkgName;
                authorizedCaller.appName = appName;
                authorizedCaller.miniVersion = miniVersion;
                authorizedCaller.agentType = agentType;

                // Entries are keyed by pkgName. A duplicate name replaces the earlier value but
                // keeps the first insertion position in the LinkedHashMap.
                authorizedList.put(pkgName, authorizedCaller);
            }
        }
    }
}

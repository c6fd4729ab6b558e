/*
 * Saves a passport configuration sent by a server into shared-preference stores and in-memory
 * signature lists, and checks a file's contents against a CRC32 checksum string. One lazily
 * created instance, obtained through getInstance, serves as both the ResultCallback for the config
 * request and the StringPairMatcher. onSuccess acts only when the response code is "A00000" and a
 * "data" object is present: it records the fetch time, writes carrier, login, fingerprint and
 * guide switches while an app context exists and data is non-empty, then updates the authorized
 * caller lists and a long run of string and int switches. The static helpers read or write the
 * "AutoDownloadConfig" store or test a collection, and need no instance.
 */
package autodownload;

import app.check.ShareAuthConfig;

import android.content.Context;

import app.common.Logger2;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;

import device.ResultCallback;

import app.match.StringPairMatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.auth.JsonUtil;

import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;

import app.passport.util.PassportManager;

import zalvofen.signcheck.SignChecker;

import debug.DebugLog;

// passport common config sync
public final class PassportConfigSync implements ResultCallback, StringPairMatcher {

    /**
     * Holds the instance made by the first getInstance call; the field is public and not final, so
     * assigning it directly replaces what every later getInstance call returns.
     */
    public static PassportConfigSync sInstance;
    public static boolean enabled = true;

    /**
     * Reads the "KEY_PLAY_CORE" entry from the "AutoDownloadConfig" store, passing an empty string
     * as the fallback for a missing entry.
     */
    public static String getPlayCoreConfig() {
        return SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "KEY_PLAY_CORE", "", "AutoDownloadConfig");
    }

    /**
     * A null collection counts as empty, and a non-empty one returns false at once.
     */
    public static boolean isCollectionEmpty(Collection collection) {
        if (collection == null) {
            return true;
        }

        // If isEmpty itself throws, the stack trace is printed and the collection is treated as
        // non-empty rather than empty.
        try {
            if (!collection.isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Writes the flag through the string-valued boolean writer under "KEY_SET_SLIVER_VIP" in the
     * same "AutoDownloadConfig" store that getPlayCoreConfig reads from.
     */
    public static void setSilverVipFlag(boolean isVip) {
        SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "KEY_SET_SLIVER_VIP", isVip, "AutoDownloadConfig", true);
        return;
    }

    /**
     * The method is synchronized, so two threads making the first call at once still create only
     * one instance.
     */
    public synchronized static PassportConfigSync getInstance() {
        if (PassportConfigSync.sInstance == null) {
            PassportConfigSync.sInstance = new PassportConfigSync();
        }

        return PassportConfigSync.sInstance;
    }

    @Override
    public boolean matches(String filepath, String checksumStr) {
        // Reads the whole file into memory, takes its CRC32 and compares it with checksumStr after
        // both have lost their leading zeros. Every failure path (empty path, missing or
        // unreadable file, read error) leaves fileBytes null, and that alone makes the result
        // false.
        byte[] fileBytes = null;
        if (StringUtils.isEmpty(filepath)) {
            return false;
        }

        File file = new File(filepath);
        FileInputStream fis = null;

        // A file that does not exist or cannot be read is never opened, so fileBytes stays null
        // and the method returns false.
        if (file.exists() && file.canRead()) {
            ByteArrayOutputStream bos = null;
            try {
                fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream();
                // The file is copied in 1024-byte chunks until read returns -1, which marks end of
                // stream.
                byte[] buffer = new byte[1024];

                while(true) {
                    int bytesRead = fis.read(buffer);
                    if(bytesRead == -1) {
                        break;
                    }
                    bos.write(buffer, 0, bytesRead);
                }

                // This assignment runs only after the loop has finished, so an IOException partway
                // through leaves fileBytes null instead of checking a partial file.
                fileBytes = bos.toByteArray();
            }
            catch(IOException e) {
                ExceptionUtils2.reportThrowable(e);
            }
            finally {
                // Both streams are closed in the finally block; a failure while closing is
                // reported but does not change the bytes already collected or the result.
                if(fis != null) {
                    try {
                        fis.close();
                    }
                    catch(IOException e1) {
                        ExceptionUtils2.reportThrowable(e1);
                    }
                }

                if(bos != null) {
                    try {
                        bos.close();
                    }
                    catch(IOException e2) {
                        ExceptionUtils2.reportThrowable(e2);
                    }
                }
            }
        }

        boolean matched = false;
        if(fileBytes != null) {
            CRC32 crc = new CRC32();
            crc.update(fileBytes);
            // CRC32.getValue returns the unsigned 32-bit checksum in a long, and %08X gives
            // exactly eight uppercase hex digits; for example 0x00ABCDEF becomes "00ABCDEF".
            String crcHex = String.format("%08X", new Long(crc.getValue()));
            DebugLog.infoArgs("FullCRCVerification", new Object[]{"filepath=", filepath, ", crc=", crcHex});
            // compare without leading zeros
            while(crcHex != null && crcHex.startsWith("0")) {
                crcHex = crcHex.substring(1);
            }

            // Stripping zeros from both sides lets a checksum written without padding match. For
            // example "0abcdef" becomes "abcdef" and the computed "00ABCDEF" becomes "ABCDEF". A
            // zero CRC turns "00000000" into an empty string, which then matches "0" or an empty
            // checksumStr.
            while(checksumStr != null && checksumStr.startsWith("0")) {
                checksumStr = checksumStr.substring(1);
            }

            DebugLog.infoArgs("FullCRCVerification", new Object[]{"value=", crcHex, ", crc=", checksumStr});
            // equalsIgnoreCase returns false for a null checksumStr, so a missing checksum never
            // matches; case is ignored, so lowercase hex from the caller is accepted.
            if(crcHex != null && crcHex.equalsIgnoreCase(checksumStr)) {
                matched = true;
            }
        }

        return matched;
    }

    @Override
    public void onFailed(Object result) {
        // A failed request only logs, so every stored switch keeps its earlier value until a later
        // successful response.
        Logger2.c("PBAPI--->", "requestMobileAppKey result onFailed");
        return;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a JSONObject; any other type makes this cast throw a
        // ClassCastException.
        JSONObject result = (JSONObject)response;
        Logger2.c("PBAPI--->", "requestMobileAppKey result is : " + result);
        // Any code other than "A00000", including a missing code that defaults to "", returns
        // without writing anything.
        if("A00000".equals(JsonUtil.optStringOr(result, "code", ""))) {
            JSONObject data = JsonUtil.optJsonObject("data", result);
            if(data != null) {
                // The fetch time is written before the emptiness and context checks, so even an
                // empty data object updates the last-config time.
                ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "passport_get_config_time", "com.iqiyi.passportsdk.SharedPreferences");
                Context context = PassportManager.getAppContext();
                // This block needs a non-empty data object and an app context. With an empty
                // object it is skipped, yet the writes after it still run and overwrite their keys
                // with defaults.
                if(data.length() != 0) {
                    if(context != null) {
                        // org.json optInt yields 0 and optString yields "" for a missing key, so
                        // absent fields turn their switches off.
                        int mobileCarrier = data.optInt("mobile_carrier");
                        String mobileLogin = data.optString("mobile_login");
                        int mobileData = data.optInt("mobile_data");
                        String moibleVerifyCarrrier = data.optString("moible_verify_carrrier");  // 1,2,3
                        // All three verify switches are reset to false first, so a carrier dropped
                        // from the new list is turned off and not left over from an earlier
                        // response.
                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", "com.iqiyi.passportsdk.SharedPreferences", false);
                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", "com.iqiyi.passportsdk.SharedPreferences", false);
                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", "com.iqiyi.passportsdk.SharedPreferences", false);
                        if(!PassportUtils.isInvalidString(moibleVerifyCarrrier)) {
                            // The list is split on commas and each exact "1", "2" or "3" turns on
                            // one switch. For example "1,3" enables CMCC and CTCC while CUCC stays
                            // false. Entries with spaces such as " 2", or other values, match no
                            // case and are ignored.
                            String[] carriers = moibleVerifyCarrrier.split(",");
                            int carrierCount = carriers.length;
                            int index;
                            for(index = 0; index < carrierCount; ++index) {
                                switch(carriers[index]) {
                                    case "1": {
                                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", "com.iqiyi.passportsdk.SharedPreferences", true);
                                        break;
                                    }
                                    case "2": {
                                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", "com.iqiyi.passportsdk.SharedPreferences", true);
                                        break;
                                    }
                                    case "3": {
                                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", "com.iqiyi.passportsdk.SharedPreferences", true);
                                        break;
                                    }
                                }
                            }
                        }

                        // Only the exact string "1" enables mobile login; a missing field, "0" or
                        // "true" all store false.
                        boolean flag = "1".equals(mobileLogin);
                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN", "default_sharePreference", flag);
                        // mobileCarrier selects switches by set membership: 1, 4, 5 and 7 enable
                        // CMCC; 2, 5, 6 and 7 enable CUCC; 3, 4, 6 and 7 enable CTCC. For example
                        // 5 enables CMCC and CUCC, 7 enables all three, and a missing value of 0
                        // enables none.
                        if(mobileCarrier != 1 && mobileCarrier != 4 && mobileCarrier != 5 && mobileCarrier != 7) {
                            flag = false;
                        }
                        else {
                            flag = true;
                        }

                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", "default_sharePreference", flag);
                        if(mobileCarrier != 2 && mobileCarrier != 5 && mobileCarrier != 6 && mobileCarrier != 7) {
                            flag = false;
                        }
                        else {
                            flag = true;
                        }

                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", "default_sharePreference", flag);
                        if(mobileCarrier != 3 && mobileCarrier != 4 && mobileCarrier != 6 && mobileCarrier != 7) {
                            flag = false;
                        }
                        else {
                            flag = true;
                        }

                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", "default_sharePreference", flag);
                        // Mobile data login is on only when mobile_data is exactly 1.
                        if(mobileData == 1) {
                            flag = true;
                        }
                        else {
                            flag = false;
                        }

                        ScrollBridgeUtil.putBooleanConfig("PASSPORT_MOBILE_LOGIN__DATA", "default_sharePreference", flag);
                        // The bind-phone tip is stored as received, so a missing field overwrites
                        // any earlier tip with an empty string.
                        ScrollBridgeUtil.putStringConfig("KEY_BIND_PHONE_TIPS", data.optString("bind_phone_tip"), "com.iqiyi.passportsdk.SharedPreferences");
                        String retrySwitch = data.optString("retry_switch");
                        String masterDev = data.optString("master_dev");
                        String appealSys = data.optString("appeal_sys");
                        String modPwd = data.optString("mod_pwd");
                        String modPhoneNum = data.optString("mod_phone_num");
                        String devAdmin = data.optString("dev_admin");
                        // Each of these switches is true only for the exact string "1"; every
                        // other value, including a missing field, stores false.
                        flag = "1".equals(masterDev);
                        ScrollBridgeUtil.putBooleanConfig("OPEN_MASTER_DEVICE", "default_sharePreference", flag);
                        flag = "1".equals(devAdmin);
                        ScrollBridgeUtil.putBooleanConfig("OPEN_ACCOUNT_PROTECT", "default_sharePreference", flag);
                        flag = "1".equals(modPhoneNum);
                        ScrollBridgeUtil.putBooleanConfig("OPEN_EDIT_PHONE", "default_sharePreference", flag);
                        flag = "1".equals(appealSys);
                        ScrollBridgeUtil.putBooleanConfig("OPEN_APPEAL_SYS", "default_sharePreference", flag);
                        flag = "1".equals(modPwd);
                        ScrollBridgeUtil.putBooleanConfig("OPEN_EDIT_PWD", "default_sharePreference", flag);
                        flag = "1".equals(retrySwitch);
                        ScrollBridgeUtil.putBooleanConfig("SP_KEY_PASSPORT_RETRY", "default_sharePreference", flag);
                        String passportInfoGuide = data.optString("passport_info_guide");
                        String guideLoginExit = data.optString("guide_login_exit");
                        String guideLogin = data.optString("guide_login");
                        String guideEditUserInfo = data.optString("guide_edit_userInfo");
                        // default_login is stored as a raw int below, and a missing field stores
                        // 0.
                        int defaultLogin = data.optInt("default_login");
                        String fingerLoginEnable = data.optString("finger_login_enable");
                        String fingerPayEnable = data.optString("finger_pay_enable");
                        String mobileLoginQdec = data.optString("mobile_login_qdec");
                        String h5DeleteAccountEnable = data.optString("h5_delete_account_enable");

                        // The key read here differs from the "finger_login_enable" field read
                        // above; each feeds its own preference key.
                        flag = "1".equals(data.optString("iqiyi_finger_login"));
                        ScrollBridgeUtil.putBooleanConfig("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "com.iqiyi.passportsdk.SharedPreferences", flag);

                        flag = "1".equals(passportInfoGuide);
                        ScrollBridgeUtil.putBooleanConfig("OPEN_USERINFO_GUIDE", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        flag = "1".equals(guideLogin);
                        ScrollBridgeUtil.putBooleanConfig("GUIDE_MOBILE_LOGIN", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        flag = "1".equals(guideLoginExit);
                        ScrollBridgeUtil.putBooleanConfig("GUIDE_MOBILE_LOGIN_EXIT", "com.iqiyi.passportsdk.SharedPreferences", flag);

                        // The int is stored without any range check.
                        ScrollBridgeUtil.putIntConfig(defaultLogin, "SP_DEFAULT_LOGIN_SWITCH", "default_sharePreference");

                        flag = "1".equals(fingerLoginEnable);
                        ScrollBridgeUtil.putBooleanConfig("FINGER_LOGIN_ENABLE", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        flag = "1".equals(fingerPayEnable);
                        ScrollBridgeUtil.putBooleanConfig("KEY_FIDO_PAY_SWITCH", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        flag = "1".equals(mobileLoginQdec);
                        ScrollBridgeUtil.putBooleanConfig("SP_KEY_MOBILE_LOGIN_QDEC", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        flag = "1".equals(guideEditUserInfo);
                        ScrollBridgeUtil.putBooleanConfig("GUIDE_EDIT_USERINFO_AFTER_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        flag = "1".equals(h5DeleteAccountEnable);
                        // The value of h5_delete_account_enable is stored under the key
                        // "check_finger_time", so readers of that key see this flag.
                        ScrollBridgeUtil.putBooleanConfig("check_finger_time", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        // optIntOr with 0 means a missing interval or API level stores 0 and
                        // overwrites any earlier value.
                        ScrollBridgeUtil.putIntConfig(JsonUtil.optIntOr(data, "finger_print_day_interval", 0), "KEY_FINGER_GUID_DURATION", "com.iqiyi.passportsdk.SharedPreferences");
                        ScrollBridgeUtil.putIntConfig(JsonUtil.optIntOr(data, "finger_api_version", 0), "SP_NEW_FINGER_DIALOG_MAX_API_LEVEL", "com.iqiyi.passportsdk.SharedPreferences");

                        String secCenterEntry = JsonUtil.optStringOr(data, "secCenterEntry", "");

                        // secCenterEntry is itself a JSON text; its "switch" field must be exactly
                        // "1" for the entry to show. A parse failure is reported and leaves the
                        // stored switch unchanged.
                        if(!PassportUtils.isInvalidString(secCenterEntry)) {
                            try {
                                ScrollBridgeUtil.putBooleanConfig("KEY_SHOW_SECURITY_ENTER", "com.iqiyi.passportsdk.SharedPreferences", "1".equals(JsonUtil.optStringOr(new JSONObject(secCenterEntry), "switch", "")));
                            }
                            catch(JSONException e) {
                                ExceptionUtils2.reportException(e);
                            }
                        }

                        String thirdLoginMsg = JsonUtil.optStringOr(data, "third_login", "");
                        ScrollBridgeUtil.putStringConfig("KEY_THIRD_LOGIN_MSG", thirdLoginMsg, "com.iqiyi.passportsdk.SharedPreferences");
                        String thirdPartyImportMsg = JsonUtil.optStringOr(data, "get_third_party_info", "");
                        ScrollBridgeUtil.putStringConfig("KEY_THIRD_PARTY_IMPORT_MSG", thirdPartyImportMsg, "com.iqiyi.passportsdk.SharedPreferences");
                        ScrollBridgeUtil.putIntConfig(JsonUtil.optIntOr(data, "finger_support_check_interval", 0), "KEY_CHECK_FINGER_INTERVAL_TIME", "com.iqiyi.passportsdk.SharedPreferences");
                        String vipIcon = JsonUtil.optStringOr(data, "vip_icon", "");

                        // vip_icon is parsed without a validity check first; an empty or malformed
                        // string makes the JSONObject constructor throw, which is reported and
                        // leaves both icon URLs at their earlier values.
                        try {
                            JSONObject vipIconJson = new JSONObject(vipIcon);
                            String vipLightUrl = JsonUtil.optStringOr(vipIconJson, "light", "");
                            String vipDarkUrl = JsonUtil.optStringOr(vipIconJson, "dark", "");
                            ScrollBridgeUtil.putStringConfig("KEY_VIP_LEVEL_LIGHT_ICON_URL", vipLightUrl, "com.iqiyi.passportsdk.SharedPreferences");
                            ScrollBridgeUtil.putStringConfig("KEY_VIP_LEVEL_DARK_ICON_URL", vipDarkUrl, "com.iqiyi.passportsdk.SharedPreferences");
                        }
                        catch(JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }

                        String userinfoUpdateLimit = JsonUtil.optStringOr(data, "userinfo_update_limit", "");

                        // When the limit object exists but lacks a field, the defaults are 2
                        // nickname updates, 3 icon updates and 3 self-intro updates; when the
                        // whole object is missing, all three stored limits stay unchanged.
                        if(!PassportUtils.isInvalidString(userinfoUpdateLimit)) {
                            try {
                                JSONObject updateLimit = new JSONObject(userinfoUpdateLimit);
                                int nicknameLimit = JsonUtil.optIntOr(updateLimit, "NICKNAME", 2);
                                int iconLimit = JsonUtil.optIntOr(updateLimit, "ICON", 3);
                                int selfIntroLimit = JsonUtil.optIntOr(updateLimit, "SELF_INTRO", 3);
                                ScrollBridgeUtil.putIntConfig(nicknameLimit, "NICK_UPDATE_TIMES_LIMIT", "com.iqiyi.passportsdk.SharedPreferences");
                                ScrollBridgeUtil.putIntConfig(iconLimit, "ICON_UPDATE_TIMES_LIMIT", "com.iqiyi.passportsdk.SharedPreferences");
                                ScrollBridgeUtil.putIntConfig(selfIntroLimit, "SIGN_UPDATE_TIMES_LIMIT", "com.iqiyi.passportsdk.SharedPreferences");
                            }
                            catch(JSONException e) {
                                ExceptionUtils2.reportException(e);
                            }
                        }

                        ScrollBridgeUtil.putIntConfig(JsonUtil.optIntOr(data, "guide_userinfo_day_interval", 0), "GUIDE_USER_INFO_LIMIT_DAYS", "com.iqiyi.passportsdk.SharedPreferences");
                        ScrollBridgeUtil.putIntConfig(JsonUtil.optIntOr(data, "upgrade_nickname_day_interval", 0), "UPGRADE_NICK_NAME_LIMIT_DAYS", "com.iqiyi.passportsdk.SharedPreferences");

                        // Unlike the surrounding switches, this one is true for any value except
                        // exactly "0", so a missing field stores true.
                        flag = !"0".equals(data.optString("auto_fill_close"));
                        ScrollBridgeUtil.putBooleanConfig("AUTO_FILL_CLOSE", "com.iqiyi.passportsdk.SharedPreferences", flag);
                        // A missing field is stored as "0" rather than an empty string.
                        ScrollBridgeUtil.putStringConfig("confirm_save_info_when_logout", JsonUtil.optStringOr(data, "confirm_save_info_when_logout", "0"), "com.iqiyi.passportsdk.SharedPreferences");
                        flag = JsonUtil.optIntOr(data, "open_mobile_sim_init_receive", 0) == 1;
                        ScrollBridgeUtil.putBooleanConfig("open_mobile_sim_init_receive", "com.iqiyi.passportsdk.SharedPreferences", flag);

                        // The default of -1 marks a missing field; only values of 0 or more are
                        // stored, so an absent field keeps the earlier duration.
                        int switchDuration = JsonUtil.optIntOr(data, "back_to_front_request_info", -1);
                        if(switchDuration >= 0) {
                            ScrollBridgeUtil.putIntConfig(switchDuration, "PSDK_IOS_SWITCH_DURATION", "default_sharePreference");
                        }

                        flag = JsonUtil.optIntOr(data, "showFeedback", 0) == 1;
                        ScrollBridgeUtil.putBooleanConfig("qiyi_show_error_dialog_feedback", "com.iqiyi.passportsdk.SharedPreferences", flag);

                        // Only "1" is ever written here; nothing in this method resets the key, so
                        // once set it stays "1" across later responses.
                        if("1".equals(JsonUtil.optStringOr(data, "open_cancel_feedback_dialog", "0"))) {
                            ScrollBridgeUtil.putStringConfig("open_cancel_feedback_dialog", "1", "com.iqiyi.passportsdk.SharedPreferences");
                        }

                        // These string settings are written only when
                        // PassportUtils.isInvalidString rejects them as invalid not; otherwise the
                        // earlier stored value is left as is.
                        String underTakeAfterLoginSrc = JsonUtil.optStringOr(data, "under_take_after_login_src", "");
                        if(!PassportUtils.isInvalidString(underTakeAfterLoginSrc)) {
                            ScrollBridgeUtil.putStringConfig("under_take_after_login_src", underTakeAfterLoginSrc, "com.iqiyi.passportsdk.SharedPreferences");
                        }

                        String defaultLoginOrder = JsonUtil.optStringOr(data, "default_login_order", "");
                        if(!PassportUtils.isInvalidString(defaultLoginOrder)) {
                            ScrollBridgeUtil.putStringConfig("default_login_order", defaultLoginOrder, "com.iqiyi.passportsdk.SharedPreferences");
                        }

                        String changePhoneNumberLimitInfo = JsonUtil.optStringOr(data, "change_phone_number_limit_info", "");
                        if(!PassportUtils.isInvalidString(changePhoneNumberLimitInfo)){
                            ScrollBridgeUtil.putStringConfig("change_phone_number_limit_info", changePhoneNumberLimitInfo, "com.iqiyi.passportsdk.SharedPreferences");
                        }

                        String doNotSecondVerifyDialogGuideSrc = JsonUtil.optStringOr(data, "do_not_second_verify_dialog_guide_src", "");
                        if(!PassportUtils.isInvalidString(doNotSecondVerifyDialogGuideSrc)) {
                            ScrollBridgeUtil.putStringConfig("do_not_second_verify_dialog_guide_src", doNotSecondVerifyDialogGuideSrc, "com.iqiyi.passportsdk.SharedPreferences");
                        }
                    }

                    // auth callers
                    String authWhiteList = JsonUtil.optStringOr(data, "auth_white_list", "");
                    // The caller whitelist changes only when a context exists, the field is valid
                    // and the running package equals PackageUtils.qiyiVideoPackage; other packages
                    // just log and skip it.
                    if(context != null && !PassportUtils.isInvalidString(authWhiteList)) {
                        String tvPackage = PackageUtils.tvMobilePackage;
                        String packageName = context.getPackageName();
                        if(!PackageUtils.qiyiVideoPackage.equals(packageName)) {
                            Logger2.c("PBSwitchUtil--->", "current package is not iqiyi ,so return");
                        }
                        else {
                            try {
                                // If the whitelist is not a valid JSON array, the exception is
                                // reported and neither the in-memory nor the saved caller list
                                // changes.
                                JSONArray callers = new JSONArray(authWhiteList);
                                JSONArray gameCallers = SignChecker.loadSignedArray("ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME", true);
                                if(gameCallers != null && gameCallers.length() > 0) {
                                    // The game callers loaded from signed storage are appended to
                                    // the server list without any duplicate check, so an entry
                                    // present in both appears twice.
                                    for(int i = 0; i < gameCallers.length(); ++i) {
                                        callers.put(JsonUtil.getJsonObjectAt(gameCallers, i));
                                    }
                                }

                                // The merged list is put in memory for immediate use and also
                                // saved as a signed array under a separate key from the game list
                                // it was merged with.
                                SignChecker.setAuthorizedCallersToMemory(callers);
                                SignChecker.saveSignedArray("ZALVOFEN_KEY_AUTHORIZED_CALLERS", callers);
                            }
                            catch(JSONException e) {
                                ExceptionUtils2.reportException(e);
                            }
                        }
                    }

                    // auth apps
                    String authLoginAppList = JsonUtil.optStringOr(data, "auth_login_app_list", "");
                    // The authorized app list is only set in memory here; nothing in this method
                    // saves it, and a parse failure leaves the in-memory list as it was.
                    if(context != null && !PassportUtils.isInvalidString(authLoginAppList)) {
                        Logger2.c("PBSwitchUtil--->", "Auth app list is : " + authLoginAppList);
                        try {
                            SignChecker.setAuthorizedListToMemory(new JSONArray(authLoginAppList));
                        }
                        catch(JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }

                    // third party login entries
                    String thirdLoginEntry = JsonUtil.optStringOr(data, "third_login_entry", "");
                    // third_login_entry is a JSON text whose "thirdlogin" object is passed to
                    // ShareAuthConfig.parse; a parse failure is reported and nothing is passed on.
                    if(context != null && !PassportUtils.isInvalidString(thirdLoginEntry)) {
                        try {
                            ShareAuthConfig.parse(JsonUtil.optJsonObject("thirdlogin", new JSONObject(thirdLoginEntry)));
                        }
                        catch(JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }

                    // From here on the writes need no context and no non-empty data, so each
                    // missing field overwrites its key with an empty string, 0 or false.
                    String mobileLoginKey = JsonUtil.optStringOr(data, "CmccConfig", "");
                    ScrollBridgeUtil.putStringConfig("mobile_login_key", mobileLoginKey, "com.iqiyi.passportsdk.SharedPreferences");
                    String psdkBaiduLoginType = JsonUtil.optStringOr(data, "baiduLoginType", "");
                    ScrollBridgeUtil.putStringConfig("psdk_baidu_login_type", psdkBaiduLoginType, "com.iqiyi.passportsdk.SharedPreferences");
                    boolean accountManage = JsonUtil.optIntOr(data, "AccountManage", 0) == 1;
                    ScrollBridgeUtil.putBooleanConfig("psdk_account_manage", "com.iqiyi.passportsdk.SharedPreferences", accountManage);
                    ScrollBridgeUtil.putStringConfig("KEY_DNS_IP", JsonUtil.optStringOr(data, "fallback_ip", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("KEY_EDITINFO_DES", JsonUtil.optStringOr(data, "msg_tip", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    String whiteUrlList = JsonUtil.optStringOr(data, "white_url_list_s", "");
                    // The WebView URL whitelist is written only when non-empty, so a missing field
                    // keeps the earlier list.
                    if(!StringUtils.isEmpty(whiteUrlList)) {
                        ScrollBridgeUtil.putStringConfig("WEB_VIEW_URL_LIST_WHITE", whiteUrlList, "com.iqiyi.passportsdk.SharedPreferences");
                    }

                    int noVerifyLogin = JsonUtil.optIntOr(data, "no_verify_login", 0);
                    ScrollBridgeUtil.putIntConfig(noVerifyLogin, "no_verify_login", "com.iqiyi.passportsdk.SharedPreferences");
                    // These switches default to "0" when missing, not to an empty string like the
                    // ones below.
                    String enableTaodou = JsonUtil.optStringOr(data, "enable_taodou", "0");
                    ScrollBridgeUtil.putStringConfig("enable_taodou", enableTaodou, "com.iqiyi.passportsdk.SharedPreferences");
                    String closeSmsNotReceiveFeedback = JsonUtil.optStringOr(data, "close_sms_not_receive_feedback", "0");
                    ScrollBridgeUtil.putStringConfig("close_sms_not_receive_feedback", closeSmsNotReceiveFeedback, "com.iqiyi.passportsdk.SharedPreferences");

                    ScrollBridgeUtil.putStringConfig("use_all_image_type_content", JsonUtil.optStringOr(data, "use_all_image_type_content", "0"), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("enable_android_sms_token", JsonUtil.optStringOr(data, "enable_android_sms_token", "0"), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putIntConfig(JsonUtil.optIntOr(data, "remove_slide_verify_center_username_params", 0), "remove_slide_verify_center_username_params", "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("use_new_manage_page", JsonUtil.optStringOr(data, "use_new_manage_page", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("pas_check_account_use_rsa", JsonUtil.optStringOr(data, "pas_check_account_use_rsa", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("other_app_use_h5_online_page", JsonUtil.optStringOr(data, "other_app_use_h5_online_page", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("psdk_remove_other_app_agent_type", JsonUtil.optStringOr(data, "psdk_remove_other_app_agent_type", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("psdk_device_check_limit_times", JsonUtil.optStringOr(data, "psdk_device_check_limit_times", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("open_verify_third_change_dialog", JsonUtil.optStringOr(data, "open_verify_third_change_dialog", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("login_verify_qty", JsonUtil.optStringOr(data, "login_verify_qty", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("close_sec_cucc_pre_verify", JsonUtil.optStringOr(data, "close_sec_cucc_pre_verify", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("close_miui_14_keystore_only", JsonUtil.optStringOr(data, "close_miui_14_keystore_only", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("close_app_start_local_number", JsonUtil.optStringOr(data, "close_app_start_local_number", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("enable_retry_host", JsonUtil.optStringOr(data, "enable_retry_host", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("retry_biz_code", JsonUtil.optStringOr(data, "retry_biz_code", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfig("close_app_cucc_online_save_direct", JsonUtil.optStringOr(data, "close_app_cucc_online_save_direct", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    // These keys are written through putStringConfigSync, unlike the
                    // putStringConfig calls before them; a missing field still stores an empty
                    // string.
                    ScrollBridgeUtil.putStringConfigSync("psdk_close_new_qos_pingback_sdk", JsonUtil.optStringOr(data, "psdk_close_new_qos_pingback_sdk", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfigSync("close_prefetch_no_callback_parallel", JsonUtil.optStringOr(data, "close_prefetch_no_callback_parallel", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfigSync("h5_auth_white_host", JsonUtil.optStringOr(data, "h5auth_host_list", ""), "com.iqiyi.passportsdk.SharedPreferences");

                    ScrollBridgeUtil.putStringConfigSync("manufacturers_without_keystore", JsonUtil.optStringOr(data, "manufacturers_without_keystore", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    ScrollBridgeUtil.putStringConfigSync("device_types_with_keystore", JsonUtil.optStringOr(data, "device_types_with_keystore", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    // Both device tips are written only when login_device_tips is an object;
                    // otherwise the two earlier tips stay, while a present object with missing
                    // fields stores empty strings.
                    JSONObject deviceTips = JsonUtil.optJsonObject("login_device_tips", data);
                    if(deviceTips != null) {
                        ScrollBridgeUtil.putStringConfigSync("login_device_tips_one", JsonUtil.optStringOr(deviceTips, "device_tip", ""), "com.iqiyi.passportsdk.SharedPreferences");
                        ScrollBridgeUtil.putStringConfigSync("login_device_tips_two", JsonUtil.optStringOr(deviceTips, "client_tip", ""), "com.iqiyi.passportsdk.SharedPreferences");
                    }
                }
            }

            return;
        }
    }
}

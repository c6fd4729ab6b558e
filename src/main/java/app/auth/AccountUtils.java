/*
 * Static account helpers with no shared state: a display-width count that weights CJK ideographs
 * double, a check for an su binary in a fixed set of system directories, a partial profile update
 * of the current passport user, and mappings from numeric login types and the stored carrier scene
 * code to short prefix strings. updateUserInfo reads and writes through PassportManager, and
 * getCarrierPrefix reads the LoginState singleton.
 */
package app.auth;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.util.regex.Pattern;

import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

public final class AccountUtils extends PassportUtils {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Null or empty input is width 0.
     */
    public static int getTextWidth(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int width = 0;
        Pattern pattern = Pattern
                .compile("[\\u4E00-\\u9FA5]");
        // Each char is tested against the U+4E00–U+9FA5 range; for example "ab中" gives 1 + 1 + 2 =
        // 4.
        for (int index = 0; index < str.length(); index++) {
            // Chinese characters count as two
            if (pattern.matcher(String.valueOf(str.charAt(index))).find()) {
                width += 2;
            } else {
                width++;
            }
        }
        return width;
    }

    public static boolean isRooted() {
        String[] strArr = {"/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/"};
        // The bound 5 matches strArr's length; the first directory that contains an su file
        // returns true, and none found returns false.
        for (int i = 0; i < 5; i++) {
            if (new File(strArr[i] + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static void updateUserInfo(String nickname, String gender, String birthday, String province, String city, String selfIntro) {
        // Expects a current user with a login response, since both are dereferenced without a
        // check.
        UserInfo userInfo = PassportManager.getCurrentUser();
        // A null or empty argument leaves the stored field unchanged, so callers pass only the
        // fields they want to alter.
        if (!TextUtils.isEmpty(nickname)) {
            userInfo.getLoginResponse().uname = nickname;
        }
        if (!TextUtils.isEmpty(gender)) {
            userInfo.getLoginResponse().gender = gender;
        }
        if (!TextUtils.isEmpty(birthday)) {
            userInfo.getLoginResponse().birthday = birthday;
        }
        if (!TextUtils.isEmpty(province)) {
            userInfo.getLoginResponse().province = province;
        }
        if (!TextUtils.isEmpty(city)) {
            userInfo.getLoginResponse().city = city;
        }
        if (!TextUtils.isEmpty(selfIntro)) {
            userInfo.getLoginResponse().self_intro = selfIntro;
        }
        // The edited object is written back only after every field has been applied.
        PassportManager.updateUser(userInfo);
    }

    public static String getLoginTypeName(int loginType) {
        // Unlisted codes give "", for example 4 returns "pqq" but 3 returns "".
        switch (loginType) {
            case 1: return "pbaidu";
            case 2: return "psina";
            case 4: return "pqq";
            case 28: return "pfacebook";
            case 29: return "pwechat";
            case 32: return "pgoogle";
            case 56: return "pdouyin";
            case 63: return "pidentity";
            default: return "";
        }
    }

    public static String getCarrierPrefix() {
        int operatorType = LoginState.SingletonHolder.INSTANCE.sceneCode;
        // Only scene codes 1, 2 and 3 map to a prefix; any other code, including 0, returns "".
        switch (operatorType) {
            case 1: return "pcmcc";
            case 2: return "pcucc";
            case 3: return "pctcc";
            default: return "";
        }
    }
}

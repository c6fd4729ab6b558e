package fingerprint;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.passport.util.PBUtil;
import passport.module.PassportUtil;

/**
 * Finger-login state kept for the passport pages. Only the members whose data stands in the tree
 * are here: the registered flag (KEY_FINGER_ALREADY_REGISTER in the passport preferences, which
 * the failure paths reset to false), the dialog-shown flag, the finger-login account, the time
 * of the last finger-login check and the user's finger service type.
 */
public final class FingerprintPrefs {
    private static final String PASSPORT_PREFS = "com.iqiyi.passportsdk.SharedPreferences";

    /** When the passport module last ran its finger-login check (ms); it runs at most once a minute. */
    public static long lastCheckTime;

    /**
     * Whether finger login may run from the lite login page: set when the page opens, cleared when
     * the page is opened for a finger login.
     */
    public static boolean fingerEnabled;

    private FingerprintPrefs() {
    }

    public static void setFingerEnabled(boolean enabled) {
        fingerEnabled = enabled;
    }

    /** Records that the server confirmed this device's finger registration. */
    public static void markFingerRegistered() {
        ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER", PASSPORT_PREFS, true);
    }

    /**
     * Records whether the finger-login dialog has been shown already (FINGER_AUTO_SHOW_DIALOG, which
     * the login page reads before it shows the dialog itself).
     */
    public static void setFingerShown(boolean shown) {
        ScrollBridgeUtil.putBooleanConfig("FINGER_AUTO_SHOW_DIALOG", PASSPORT_PREFS, shown);
    }

    /**
     * After a finger login, keeps the signed-in uid and its last login phone as the finger-login
     * account (what PassportUtil.getFingerUserId/getFingerPhone read).
     */
    public static void recordFingerLogin() {
        String uid = PBUtil.getUserId4();
        ScrollBridgeUtil.putStringConfig("KEY_FINGER_USER_ID", uid, PASSPORT_PREFS);
        ScrollBridgeUtil.putStringConfig("KEY_FINGER_PHONE_NUM",
                ScrollBridgeUtil.getStringConfig("SUCCESS_LOGIN_USER_PHONE", "", PassportUtil.getUserPrefsName(uid)), PASSPORT_PREFS);
    }

    /**
     * Clears the saved finger state when the device's own finger check fails: the current user's
     * check code (SP_KEY_USER_FINGER_CHECK_CODE) and the registered flag.
     */
    public static void clearState() {
        ScrollBridgeUtil.putStringConfig("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportUtil.getCurrentUserPrefsName());
        ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER", PASSPORT_PREFS, false);
    }

    /**
     * The finger service type of the current user's registration (the server's "auth_type": 1 or 2
     * finger login on, 3 the device keystore, 0 none), kept beside the user's check code.
     */
    public static void setFingerAuthType(int authType) {
        ScrollBridgeUtil.putIntConfig(authType, "SP_KEY_USER_FINGER_AUTH_TYPE", PassportUtil.getCurrentUserPrefsName());
    }

    public static int getFingerAuthType() {
        return ScrollBridgeUtil.getIntConfig(0, "SP_KEY_USER_FINGER_AUTH_TYPE", PassportUtil.getCurrentUserPrefsName());
    }
}

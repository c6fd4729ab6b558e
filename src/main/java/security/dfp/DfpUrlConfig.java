/*
 * Static settings for device fingerprint endpoints. The base URL, host prefix, port flag and
 * selected server type feed buildDfpUrl. The fixed config URLs and a package block list are kept
 * alongside them.
 */
package security.dfp;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

public final class DfpUrlConfig {
    public static String baseUrl = "https://";

    public static String dfpConfigUrl = "";

    public static boolean useHttpsPort = false;
    public static DfpServerUrlEnum serverUrlEnum = DfpServerUrlEnum.DEFAULT;
    public static final String i18nDfpConfigUrl = "https://api.example/3f4/iface2.example/fusion/3.0/switch/ext?content=i18_dfp_config&platform_id=1070";
    public static final String[] blackPackages = {"com.ssports.mobile.video", "com.velreren.youxi"};
    public static String hostPrefix = "";
    public static String defaultBaseUrl = "https://";

    static {
        // The config URL is assembled once at class load from defaultBaseUrl, so later changes to
        // defaultBaseUrl do not change it.
        dfpConfigUrl = defaultBaseUrl + "api.example/3f4/iface2.example/fusion/3.0/switch/ext?content=dfp_config&platform_id=10";
    }

    public static String buildDfpUrl(String str) {
        if (serverUrlEnum.equals(DfpServerUrlEnum.SHUMEI)) {
            String sb = baseUrl + str + "/security/dfp/sign_mix";
            if (useHttpsPort) {
                sb = sb.replace("/security", ":443/security");
            }
            return sb;
        }
        String sb2 = baseUrl + hostPrefix + str + "/security/dfp/sign";
        // replace acts on every "/security" occurrence, so ":443" lands only before the path as
        // long as the host parts contain no such text.
        if (useHttpsPort) {
            sb2 = sb2.replace("/security", ":443/security");
        }
        return sb2;
    }

    /**
     * An exact, case-sensitive match against the fixed package list.
     */
    public static boolean isBlackPackage(String str) {
        String[] strArr = blackPackages;
        for (String packageName : strArr) {
            if (packageName.equals(str)) {
                return true;
            }
        }
        return false;
    }
}

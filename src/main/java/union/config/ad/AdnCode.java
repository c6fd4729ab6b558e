/*
 * Holds one ad code entry read from a JSON object of the slot config, with a default for every
 * missing key. ConfigManager keeps per-slot lists of these and filters them by platform bits, ad
 * type, and the preload and hot flags.
 */
package union.config.ad;

import org.json.JSONObject;

public final class AdnCode {
    public int platform = 3;
    public final int adType;
    public final int adnType;
    public final String codeId;

    public int preLoad = 0;
    public int hot = 0;

    public final String dropNewUser;

    public AdnCode(JSONObject cfgObj) {
        // platform is matched as a bit mask in ConfigManager.getCodeInfos; the default 3 sets both
        // low bits, so it matches every mapped slot platform (1, 2 and 3).
        platform = cfgObj.optInt("plt", 3);
        adType = cfgObj.optInt("adnAdType", 2);
        adnType = cfgObj.optInt("adnType", 4);
        codeId = cfgObj.optString("codeId");

        preLoad = cfgObj.optInt("preLoad", 0);
        hot = cfgObj.optInt("hot", 0);
        dropNewUser = cfgObj.optString("adnAdDropNewUser", "0");
    }

    @Override public String toString() {
        return "AdnCode{" + "plt=" + platform + ", adnAdType=" + adType + ", adnType=" + adnType + ", codeId='" + codeId + '\'' + ", preLoad=" + preLoad + ", hot=" + hot + ", " + "adnAdDropNewUser='" + dropNewUser + '\'' + '}';
    }
}

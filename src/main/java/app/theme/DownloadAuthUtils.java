package app.theme;

import android.text.TextUtils;

import com.iqiyi.video.download.module.DownloadModulePassport;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import app.download3.CtccLoginTraceLogger;
import debug.DebugLog;
import model.benefit.VideoBenefit;
import playback.PlaybackGate;
import vip.rate.VipRateSource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Decides download and playback benefits from server-sent JSON and the user's current VIP types,
 * which DownloadModulePassport gives as a comma-separated list. checkBenefit parses a download
 * object's auth info and uses vipTypesChanged to compare the types the server saw with the local
 * ones. It then either trusts the server's result or rechecks the rule through hasMatchingVipType.
 * generateVipRateBenefit builds a VideoBenefit from a VipRateSource.
 */
public final class DownloadAuthUtils {
    public static boolean vipStateChanged = false;
    public static long cachedStartTime = -2L;
    public static long cachedEndTime = -2L;
    public static long cachedServerTime = -2L;
    public static long cachedLocalTime = -2L;

    public static String vipTypesCache = "";

    /**
     * Returns true when the counts differ or a local type is missing from the array. For example,
     * array [1,4] with local "4,1" gives false, "1,5" gives true, and "1" gives true on count.
     * Only local types are looked up, so array [1,2] with local "1,1" gives false. Unparsable
     * local entries count as 0.
     */
    public static boolean vipTypesChanged(JSONArray jSONArray) {
        int nLength = 0;
        if (jSONArray != null) {
            nLength = jSONArray.length();
        }
        int nLength2 = 0;
        String allVipTypes = DownloadModulePassport.getAllVipTypes();
        if (!StringUtils.isEmpty(allVipTypes)) {
            nLength2 = allVipTypes.split(",").length;
        }
        if (nLength != nLength2) {
            DebugLog.infoFormat("{DownloadAuthUtils}", " userVipType Changed. count1:", Integer.valueOf(nLength), " count2:", Integer.valueOf(nLength2), " types1:", jSONArray, " types2:", allVipTypes);
            return true;
        }
        // Equal counts of zero mean no change, and returning here also keeps a null array out of
        // the loop below.
        if (nLength == 0) {
            return false;
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(Integer.valueOf(jSONArray.optInt(i)));
        }
        for (String str : allVipTypes.split(",")) {
            if (!arrayList.contains(NumberUtils.toInt(0, str))) {
                DebugLog.infoFormat("{DownloadAuthUtils}", " vipTypes not matched. count1:", " types1:", jSONArray, " types2:", allVipTypes);
                return true;
            }
        }
        return false;
    }

    public static boolean hasMatchingVipType(JSONArray jSONArray) {
        // No listed VIP types means the rule sets no restriction, so the check passes.
        if (jSONArray == null || jSONArray.length() <= 0) {
            return true;
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(Integer.valueOf(jSONArray.optInt(i)));
        }
        String allVipTypes = DownloadModulePassport.getAllVipTypes();
        if (StringUtils.isEmpty(allVipTypes)) {
            return false;
        }
        String[] strArrSplit = allVipTypes.split(",");
        for (int i2 = 0; i2 < strArrSplit.length; i2++) {
            // Unparsable local entries become -1, so they match only if the rule lists -1. One
            // match is enough.
            if (arrayList.contains(NumberUtils.toInt(-1, strArrSplit[i2]))) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkBenefit(DownloadObject downloadObject) {
        // Without a download object, only the local VIP or fun VIP status decides.
        if (downloadObject == null) {
            return DownloadModulePassport.isVipValid() || DownloadModulePassport.isFunVip();
        }
        String str = "";
        if (downloadObject.kvMap != null) {
            str = ("" + downloadObject.kvMap.get("downloadAuth"));
        }
        if (StringUtils.isEmpty(str)) {
            DebugLog.infoFormat("{DownloadAuthUtils}", " checkBenefit code:", "speed-download", " authInfo is empty. use local vip check.");
            return DownloadModulePassport.isVipValid() || DownloadModulePassport.isFunVip();
        }
        DebugLog.infoFormat("{DownloadAuthUtils}", " checkBenefit code:", "speed-download", " authInfo:", str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            boolean z = vipTypesChanged(jSONObject.optJSONArray("userVipTypes"));
            DebugLog.infoFormat("{DownloadAuthUtils}", " checkBenefit code:", "speed-download", " userVipTypeChanged ? ", Boolean.valueOf(z));
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("rights");
            if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() > 0) {
                for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                    JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
                    // The first speed-download entry that returns a value decides. When the types
                    // changed and that entry has no rule, the loop keeps looking at later entries.
                    if (jSONObjectOptJSONObject != null && TextUtils.equals("speed-download", jSONObjectOptJSONObject.optString("code"))) {
                        if (z) {
                            JSONObject jSONObjectOptJSONObject2 = jSONObjectOptJSONObject.optJSONObject("rule");
                            if (jSONObjectOptJSONObject2 != null) {
                                return hasMatchingVipType(jSONObjectOptJSONObject2.optJSONArray("vipTypes"));
                            }
                        } else {
                            // When the types are unchanged, the server's own result is used, and a
                            // missing result reads as false.
                            return jSONObjectOptJSONObject.optBoolean("result");
                        }
                    }
                }
            }
            // No matching right, or no rights array, means no benefit, and malformed JSON also
            // yields false.
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static VideoBenefit generateVipRateBenefit(VipRateSource vipRateSource) {
        DebugLog.debugFormat("MemberBenefit", "generateVipRateBenefit source = ", vipRateSource.toString());
        CtccLoginTraceLogger.getPassportBoolean();
        String strT = CtccLoginTraceLogger.getPassportString();
        int i = vipRateSource.contentType;
        int i2 = vipRateSource.source;
        int[] iArr = vipRateSource.userTypes;
        int[] iArr2 = vipRateSource.vipUserTypes;
        boolean zContainsAnyCode = false;
        // canUseDolby depends on contentType: 1 takes the passport flag, 0 checks user types
        // against the passport code string, and any other value allows only sources 0, -1 and 3.
        if (i == 1) {
            zContainsAnyCode = CtccLoginTraceLogger.getPassportBoolean();
        } else if (i == 0) {
            // When PlaybackGate.mismatchesCodes returns false for the user types, the source must
            // be 0, -1 or 3; otherwise the code string must contain one of the VIP user types.
            if (!PlaybackGate.mismatchesCodes(strT, iArr)) {
                zContainsAnyCode = i2 == 0 || i2 == -1 || i2 == 3;
            } else {
                zContainsAnyCode = PlaybackGate.containsAnyCode(strT, iArr2);
            }
        } else if (i2 == 0 || i2 == -1 || i2 == 3) {
            zContainsAnyCode = true;
        }
        boolean canUseVipRate = PlaybackGate.isAllowed(vipRateSource, strT);
        VideoBenefit.VideoBenefitBuilder builder = new VideoBenefit.VideoBenefitBuilder();
        builder.canUseVipRate = canUseVipRate;
        builder.canUseDolby = zContainsAnyCode;
        VideoBenefit videoBenefitBuild = new VideoBenefit(builder);
        DebugLog.debugFormat("MemberBenefit", "generateVipRateBenefit result = ", videoBenefitBuild.toString());
        return videoBenefitBuild;
    }

    public static int hashValue(Object obj) {
        // Multiplies the hash by one constant, rotates it left by 15 bits and multiplies by
        // another, keeping the low 32 bits. Null hashes as 0, which maps to 0.
        return (int) (Integer.rotateLeft((int) ((obj == null ? 0 : obj.hashCode()) * -862048943L), 15) * 461845907L);
    }
}

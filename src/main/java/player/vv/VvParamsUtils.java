/*
 * Turns the player's index-keyed parameter map into the name-keyed map used for a VV pingback.
 * Most names copy one index directly. A few values are derived: play time is parsed as a number,
 * hu comes from PassportHelper, and clt is copied only when index 15 is "27". Position fields are
 * split out of index 53 and resolution out of index 8, and two JSON objects at indexes 61 and 83
 * are expanded into many fields. With debug logging on, the raw input map is also logged remotely.
 */
package player.vv;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import passport3.PassportHelper;

import player.log.PlayerLog;

public final class VvParamsUtils {

    /**
     * @param key    source of the params, printed in the debug log
     * @param params player params keyed by index
     * @return pingback params
     */
    public static ConcurrentHashMap<String, String> buildVvParams(
            String key, ConcurrentHashMap<Integer, String> params) {
        // ConcurrentHashMap rejects null values. So every index copied straight through, such as
        // 17, 14 or 63, must be present in params, or put throws NullPointerException.
        ConcurrentHashMap<String, String> pingbackParams =
                new ConcurrentHashMap<>(100);
        pingbackParams.put("c1", params.get(17));
        pingbackParams.put("r", params.get(14));
        pingbackParams.put("de", params.get(63));
        // Index 25 is the play time. Empty or missing gives "0"; otherwise it must parse as a
        // long, so "42" gives "42" and non-numeric text throws NumberFormatException.
        String pt = params.get(25);
        long saveTime = 0;
        if (!TextUtils.isEmpty(pt)) {
            saveTime = Long.parseLong(pt);
        }
        pingbackParams.put("pt", String.valueOf(saveTime));
        String hu = PassportHelper.getVipTypes();
        // Empty VIP types from PassportHelper are reported as "-1".
        if (TextUtils.isEmpty(hu)) {
            pingbackParams.put("hu", "-1");
        } else {
            pingbackParams.put("hu", hu);
        }
        pingbackParams.put("isdm", params.get(57));
        // Index 15 must be present. Only the value "27" copies index 16 into clt; any other value
        // gives "".
        if (params.get(15).equals("27")) {
            pingbackParams.put("clt", params.get(16));
        } else {
            pingbackParams.put("clt", "");
        }
        // Index 53 has the form "s2,s3:spos". For example, "12,abc:30" gives s2 "12", s3 "abc",
        // and spos and pspos both "30". The second part is split at its last colon, so "12,a:b:30"
        // gives s3 "a:b". Empty parts are left out rather than stored empty, and parts after the
        // second comma are ignored.
        String s = params.get(53);
        if (!TextUtils.isEmpty(s)) {
            String[] s_strs = s.split(",");
            if (s_strs.length > 0 && !TextUtils.isEmpty(s_strs[0])) {
                pingbackParams.put("s2", s_strs[0]);
            }
            if (s_strs.length >= 2 && !TextUtils.isEmpty(s_strs[1])) {
                int lastIndex = s_strs[1].lastIndexOf(":");
                String s3 = s_strs[1].substring(0, lastIndex);
                if (!TextUtils.isEmpty(s3)) {
                    pingbackParams.put("s3", s3);
                }
                String posSTime = s_strs[1].substring(lastIndex + 1);
                if (!TextUtils.isEmpty(posSTime)) {
                    pingbackParams.put("spos", posSTime);
                    pingbackParams.put("pspos", posSTime);
                }
            }
        }
        // Index 61 holds a JSON object. optString yields "" for absent keys, so every listed name
        // is written whenever the text parses, and rtype is stored under stype. On a parse error
        // none of these keys is written, and building continues.
        String ps66 = params.get(61);
        if (!TextUtils.isEmpty(ps66)) {
            try {
                JSONObject j66 = new JSONObject(ps66);
                String isshortv = j66.optString("isshortv");
                String preview = j66.optString("preview");
                String iscache = j66.optString("iscache");
                String ps2 = j66.optString("ps2");
                String ps3 = j66.optString("ps3");
                String rtype = j66.optString("rtype");
                String u2 = j66.optString("u2");
                String pu2 = j66.optString("pu2");
                String smu = j66.optString("smu");
                String iqid2 = j66.optString("iqid2");
                String biqid2 = j66.optString("biqid2");
                String unionid2 = j66.optString("unionid2");
                String replay = j66.optString("replay");
                String endtp = j66.optString("endtp");
                pingbackParams.put("isshortv", isshortv);
                pingbackParams.put("preview", preview);
                pingbackParams.put("iscahe", iscache);
                pingbackParams.put("ps2", ps2);
                pingbackParams.put("ps3", ps3);
                pingbackParams.put("stype", rtype);
                pingbackParams.put("u2", u2);
                pingbackParams.put("pu2", pu2);
                pingbackParams.put("smu", smu);
                pingbackParams.put("iqid2", iqid2);
                pingbackParams.put("biqid2", biqid2);
                pingbackParams.put("unionid2", unionid2);
                pingbackParams.put("replay", replay);
                pingbackParams.put("endtp", endtp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        pingbackParams.put("tm", params.get(43));
        pingbackParams.put("ispre", params.get(58));
        pingbackParams.put("utype", params.get(41));
        pingbackParams.put("fan", params.get(70));
        pingbackParams.put("grayv", params.get(62));
        pingbackParams.put("play_t", params.get(3));
        pingbackParams.put("dolbyh", params.get(59));
        // Index 8 has the form "re,vre", for example "720,1080". A literal "null" part is skipped,
        // so "null,1080" sets only vre. A single part such as "720" sets only re, and empty input
        // sets both to "".
        String re = params.get(8);
        if (TextUtils.isEmpty(re)) {
            pingbackParams.put("vre", "");
            pingbackParams.put("re", "");
        } else {
            String[] re_strs = re.split(",");
            if (!re_strs[0].equals("null")) {
                pingbackParams.put("re", re_strs[0]);
            }
            if (re_strs.length > 1 && !re_strs[1].equals("null")) {
                pingbackParams.put("vre", re_strs[1]);
            }
        }
        pingbackParams.put("fatherid", params.get(33));
        pingbackParams.put("stauto", params.get(82));
        // Index 83 holds a second JSON object. iszoomai maps to zoomai, isswin to wint and thmid
        // to thmid, and svit defaults to "0" rather than "". A parse failure skips only these
        // keys.
        String ps83 = params.get(83);
        if (!TextUtils.isEmpty(ps83)) {
            try {
                JSONObject j82 = new JSONObject(ps83);
                String zoomai = j82.optString("iszoomai");
                String wint = j82.optString("isswin");
                String t2 = j82.optString("thmid");
                String ab = j82.optString("abtest");
                String gpid = j82.optString("grpid");
                String prtype = j82.optString("prtype");
                String citime = j82.optString("citime");
                String svit = j82.optString("svit", "0");
                pingbackParams.put("zoomai", zoomai);
                pingbackParams.put("wint", wint);
                pingbackParams.put("thmid", t2);
                pingbackParams.put("abtest", ab);
                pingbackParams.put("grpid", gpid);
                pingbackParams.put("prtype", prtype);
                pingbackParams.put("citime", citime);
                pingbackParams.put("svit", svit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        pingbackParams.put("adplt", params.get(84));
        pingbackParams.put("adplt", params.get(84));
        pingbackParams.put("isot", params.get(78));
        pingbackParams.put("upid", params.get(71));
        pingbackParams.put("isdcdu", params.get(81));
        pingbackParams.put("adcrid", params.get(85));
        pingbackParams.put("eptm", params.get(73));
        pingbackParams.put("vrtm", params.get(76));
        pingbackParams.put("speed", params.get(77));
        // qyidv2 is always sent empty.
        pingbackParams.put("qyidv2", "");
        pingbackParams.put("ntwk", params.get(10));
        // Logs the raw input rather than the result, as "index: value; " pairs in the map's
        // iteration order.
        if (DebugLog.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("print VV param, source= ");
            sb.append(key);
            sb.append(". ");
            Set<Map.Entry<Integer, String>> set = params.entrySet();
            for (Iterator<Map.Entry<Integer, String>> it = set.iterator(); it
                    .hasNext(); ) {
                Map.Entry<Integer, String> entry = it.next();
                sb.append(entry.getKey());
                sb.append(": ");
                sb.append(entry.getValue());
                sb.append("; ");
            }
            PlayerLog.logRemote("PLAY_SDK_VV", "LazyCatVideoVvUtils", sb.toString());
        }
        return pingbackParams;
    }
}

/*
 * Collects pingback fields and builds an ordered parameter map from them. Callers set type and any
 * of the public fields, then call send, which creates a fresh LinkedHashMap and fills it through
 * fillParams. It fills the map at once, or for types 21 and 36 in a job posted through
 * JobManagerUtils. fillParams writes a key only when its value is non-empty, and a long only when
 * it differs from -1, so keys passed null or -1 never appear. Map order follows the order of the
 * put calls.
 */
package app.pingback2;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public class Pingback2 {
    /**
     * -1 means unset: putLong skips it, so starid appears only once a real id is assigned.
     */
    public long starId = -1;
    public String type;
    /**
     * Created anew by send; for delayed types it is still empty when send returns and is filled
     * when the job runs.
     */
    public LinkedHashMap<String, String> params;
    public String rseat;
    public String block;
    public String rpage;
    public String msgId;
    public String msgSenderUid;
    public String msgToUid;
    public String sendTime;
    public String sendCallbackTime;
    public String sendSuccess;
    public String serviceType;
    public String chatType;
    public String qpid;

    /**
     * Treats -1 as absent; any other value, including 0 and other negatives, is written as its
     * decimal string, e.g. 42 becomes "42".
     */
    public static void putLong(LinkedHashMap<String, String> params, String key, long l) {
        if (l == -1) {
            return;
        }
        putIfNotEmpty(params, key, String.valueOf(l));
    }

    /**
     * Skips a null map, an empty key, or a null or empty value; a later non-empty put for the same
     * key overwrites the earlier one.
     */
    public static void putIfNotEmpty(Map<String,String> params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }

    /**
     * Fills the map in a fixed key order. Keys fed by fields are t, rseat, block, rpage, starid,
     * srvtp, the msg_ and send_ keys, qpid and chattp; every other key gets a literal value.
     */
    public final void fillParams(LinkedHashMap<String, String> m) {
        putIfNotEmpty(m, "p_pltp", null);
        putIfNotEmpty(m, "t", type);
        putIfNotEmpty(m, "rseat", rseat);
        putIfNotEmpty(m, "block", block);
        putIfNotEmpty(m, "rpage", rpage);
        // never taken: the checked value is always null
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        // An empty string is skipped like null, so rfr is never written.
        putIfNotEmpty(m, "rfr", "");
        putLong(m, "wallid", -1);
        putLong(m, "pp_wallid", -1);
        putLong(m, "feedid", -1);
        putIfNotEmpty(m, "wallnm", null);
        putIfNotEmpty(m, "ss1", null);
        putIfNotEmpty(m, "ss2", null);
        putIfNotEmpty(m, "s1", null);
        putIfNotEmpty(m, "s2", null);
        putIfNotEmpty(m, "s3", null);
        putIfNotEmpty(m, "s4", null);
        putIfNotEmpty(m, "srclgin", null);

        putIfNotEmpty(m, "phnm", null);

        putIfNotEmpty(m, "picid", null);

        putIfNotEmpty(m, "nulikersn", null);

        putIfNotEmpty(m, "groupid", null);

        putIfNotEmpty(m, "cnctdt", null);
        putLong(m, "eventid", -1);
        putLong(m, "topicid", -1);
        putIfNotEmpty(m, "r_eventid", null);

        putLong(m, "footid", -1);

        putIfNotEmpty(m, "td", null);

        putIfNotEmpty(m, "state", null);
        putIfNotEmpty(m, "pu", null);
        putIfNotEmpty(m, "de", null);
        putLong(m, "starid", starId);
        putIfNotEmpty(m, "srvtp", serviceType);
        putIfNotEmpty(m, "u", null);
        putIfNotEmpty(m, "p1", null);

        putIfNotEmpty(m, "p2", null);
        putIfNotEmpty(m, "popv", null);
        putIfNotEmpty(m, "os", null);
        putIfNotEmpty(m, "ua", null);

        putLong(m, "supid", -1);
        putIfNotEmpty(m, "msgid", null);
        putIfNotEmpty(m, "mod", null);
        putIfNotEmpty(m, "tacticid", null);

        putIfNotEmpty(m, "purl", null);

        putIfNotEmpty(m, "wftp", null);

        putIfNotEmpty(m, "qyid", null);
        putLong(m, "position", -1);
        putIfNotEmpty(m, "pblctp", null);
        putIfNotEmpty(m, "isEvent", null);

        putIfNotEmpty(m, "cache", null);
        putIfNotEmpty(m, "tm2", null);

        putIfNotEmpty(m, "srcvdo", null);
        putIfNotEmpty(m, "u1", null);
        putIfNotEmpty(m, "stime", null);

        putIfNotEmpty(m, "s_ptype", null);

        putIfNotEmpty(m, "r_src", null);

        putIfNotEmpty(m, "msg_id", msgId);
        putIfNotEmpty(m, "msg_sender_uid", msgSenderUid);
        putIfNotEmpty(m, "msg_to_uid", msgToUid);
        putIfNotEmpty(m, "send_time", sendTime);
        putIfNotEmpty(m, "send_callback_time", sendCallbackTime);
        putIfNotEmpty(m, "send_success", sendSuccess);

        putIfNotEmpty(m, "feed_type", null);
        putIfNotEmpty(m, "feed_extend_type", null);
        putIfNotEmpty(m, "video_rfr", null);
        putIfNotEmpty(m, "feed_desc", null);

        putIfNotEmpty(m, "fake", null);
        putIfNotEmpty(m, "feed_rfr", null);
        putIfNotEmpty(m, "net", null);
        putIfNotEmpty(m, "file_ids", null);
        putIfNotEmpty(m, "thum_file_id", null);

        putIfNotEmpty(m, "ui_s_time", null);
        putIfNotEmpty(m, "ui_e_time", null);
        putIfNotEmpty(m, "up_s_time", null);
        putIfNotEmpty(m, "up_e_time", null);
        putIfNotEmpty(m, "pub_s_time", null);
        putIfNotEmpty(m, "pub_e_time", null);
        putIfNotEmpty(m, "file_num", null);
        putIfNotEmpty(m, "up_speed", null);
        putIfNotEmpty(m, "retcode", null);
        putIfNotEmpty(m, "flag", null);
        putIfNotEmpty(m, "qpid", qpid);
        putIfNotEmpty(m, "role", null);
        putIfNotEmpty(m, "chattp", chatType);
        putIfNotEmpty(m, "bstp", null);
        putIfNotEmpty(m, "rtime", null);

        // 0 is not the -1 marker, so pu2 is always written as "0"; btime and v_time below behave
        // the same way.
        putLong(m, "pu2", 0);
        putIfNotEmpty(m, "p_comtp", null);
        putIfNotEmpty(m, "r_ext", null);
        putIfNotEmpty(m, "r_ftype", null);
        putIfNotEmpty(m, "r_source", null);
        putIfNotEmpty(m, "r_area", null);
        putIfNotEmpty(m, "r_bkt", null);
        putIfNotEmpty(m, "c_rtype", null);
        putIfNotEmpty(m, "r_itemposlist", null);
        putIfNotEmpty(m, "fctp", null);
        putIfNotEmpty(m, "pru", null);
        putIfNotEmpty(m, "r_itemlist", null);
        putIfNotEmpty(m, "tv_id", null);
        putIfNotEmpty(m, "album_id", null);
        putIfNotEmpty(m, "mcnt", null);
        putIfNotEmpty(m, "c1", null);
        putIfNotEmpty(m, "r_feedid", null);
        putIfNotEmpty(m, "r_tvid", null);
        putLong(m, "btime", 0);
        putLong(m, "v_time", 0);
        // Always present, as the string "false".
        putIfNotEmpty(m, "isShutUp", String.valueOf(false));

        putIfNotEmpty(m, "r_rank", null);

        putIfNotEmpty(m, "itemlist", null);
        putIfNotEmpty(m, "type", null);

        putIfNotEmpty(m, "cxid", null);
        putIfNotEmpty(m, "propsid", null);
        putIfNotEmpty(m, "pid", null);
        putIfNotEmpty(m, "c_batch", null);
        putIfNotEmpty(m, "comtp", null);
        putIfNotEmpty(m, "ref_id", null);
        putIfNotEmpty(m, "sqpid", null);
        putLong(m, "circleid", -1);

        // never taken: the checked value is always null
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    public final void send() {
        // type is required because it becomes the t parameter and decides between immediate and
        // delayed filling.
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("Wrong pingback Argument,have you forget to setT?");
        }

        params = new LinkedHashMap<>();

        final String pingbackType = type;

        // Types 21 and 36 pass 300 as the delay argument to postRunnable. The job reads the fields
        // when it runs, so changes made after send but before then are included.
        if ("21".equals(pingbackType) || "36".equals(pingbackType)) {
            JobManagerUtils.postRunnable(new Runnable() {
                @Override
                public void run() {
                    fillParams(params);
                }
            }, 1, 300, "", "DelaySendBlockShow");
        } else {
            fillParams(params);
        }

    }
}

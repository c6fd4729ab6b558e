/*
 * Collects pingback parameters on an instance through chainable setters and turns them into one
 * ordered map when sent. send requires t to be set. preSend then copies each non-empty field into
 * a fresh LinkedHashMap, adds the key-value pairs parsed from the pbstr string, then the custom
 * bundle entries, and realSend in the subclass receives the map. A later entry overwrites an
 * earlier one with the same key, so pbstr pairs override fields and bundle entries override both.
 * The static generateCe value is shared by all instances and is reset whenever a page-type ("22")
 * pingback is prepared.
 */
package com.velreren.video.base.pingback;

import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import crypto.Md5Utils;

import org.velreren.context.QyContext;

public abstract class BasePingBack {
    /**
     * Sentinel for an unset number. position and rank start at it, and the numeric putNoEmptyValue
     * overloads drop it.
     */
    public static final int DEFAULT = -1;
    /**
     * Static, so every instance shares it. It stays null until the first preSend with t "22", then
     * serves as the ce fallback for each later pingback whose own ce is empty.
     */
    public static String generateCe = null;
    protected String abtest;
    protected String aid;
    protected String block;
    protected String p1;
    protected String rpage;
    protected String s_ptype;
    protected String s_rq;
    protected String s_source;
    protected String bkt;
    protected String c1;
    protected String ctp;
    private String cxid;
    protected String dtaskid;
    protected String e;
    protected String ext;
    protected LinkedHashMap<String, String> extras;
    protected String fatherid;
    protected String ht;
    protected Bundle mBundle;
    private String mPbstr;
    protected String p2;
    protected String r;
    protected String r_area;
    protected String r_ext;
    protected String r_originl;
    protected String r_source;
    protected String reasonid;
    protected String rseat;
    protected String stype;
    protected String tm;
    protected String t;
    /**
     * Starts as "0", so bstp is sent unless it is set to null or empty.
     */
    protected String bstp = "0";
    public long position = -1;
    protected String ce = null;
    protected String sc1;
    protected String sqpid;
    protected int rank = -1;
    private String purl;
    protected String s2;
    protected String pu2;
    protected String s3;
    protected String s4;

    /**
     * MD5 of the context id joined with the current time in milliseconds and a fresh random int.
     */
    public static String generateCeParam() {
        return Md5Utils.md5(QyContext.getQiyiId(QyContext.getAppContext()) + String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()), true);
    }

    public static void putNoEmptyValue(Map<String, String> params, String key, long value) {
        // Only -1 is skipped. Zero and other negatives are sent as text; for example, position 0
        // becomes "0".
        if (value != -1) {
            putNoEmptyValue(params, key, String.valueOf(value));
        }
    }

    public static void putNoEmptyValue(Map<String, String> params, String key, String value) {
        // The pair is dropped without notice when the map is null or the key or value is null or
        // empty, which keeps unset fields out of the request.
        if (params != null && !StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public static void putNoEmptyValue(Map<String, String> params, String key, int value) {
        if (value != -1) {
            putNoEmptyValue(params, key, String.valueOf(value));
        }
    }

    /**
     * send throws unless this returns true. Here the only requirement is a non-empty t.
     */
    public boolean paramCheck() {
        return !TextUtils.isEmpty(this.t);
    }

    public abstract void realSend(LinkedHashMap<String, String> linkedHashMap);

    public void preSend(LinkedHashMap<String, String> extras2) {
        // Runs before the ce line below, so a page pingback without its own ce sends the value
        // generated here.
        if ("22".equals(this.t)) {
            generateCe = generateCeParam();
        }
        putNoEmptyValue(extras2, "t", this.t);
        putNoEmptyValue(extras2, "rseat", this.rseat);
        putNoEmptyValue(extras2, "block", this.block);
        putNoEmptyValue(extras2, "rpage", this.rpage);
        putNoEmptyValue(extras2, "s2", this.s2);
        putNoEmptyValue(extras2, "s3", this.s3);
        putNoEmptyValue(extras2, "s4", this.s4);
        putNoEmptyValue(extras2, "p1", this.p1);
        putNoEmptyValue(extras2, "p2", this.p2);
        putNoEmptyValue(extras2, "pu2", this.pu2);
        putNoEmptyValue(extras2, "purl", this.purl);
        putNoEmptyValue(extras2, "cxid", this.cxid);
        putNoEmptyValue(extras2, "position", this.position);
        putNoEmptyValue(extras2, "bstp", this.bstp);
        putNoEmptyValue(extras2, "r_source", this.r_source);
        putNoEmptyValue(extras2, "r_area", this.r_area);
        putNoEmptyValue(extras2, "r_originl", this.r_originl);
        putNoEmptyValue(extras2, "r_ext", this.r_ext);
        putNoEmptyValue(extras2, "reasonid", this.reasonid);
        putNoEmptyValue(extras2, "c1", this.c1);
        putNoEmptyValue(extras2, "aid", this.aid);
        putNoEmptyValue(extras2, "ht", this.ht);
        putNoEmptyValue(extras2, "r", this.r);
        putNoEmptyValue(extras2, "bkt", this.bkt);
        putNoEmptyValue(extras2, "e", this.e);
        putNoEmptyValue(extras2, "ext", this.ext);
        putNoEmptyValue(extras2, "dtaskid", this.dtaskid);
        putNoEmptyValue(extras2, "stype", this.stype);
        putNoEmptyValue(extras2, "rank", this.rank);
        String cParam = this.ce;
        String str = "ce";
        // An instance's own non-empty ce wins. Otherwise the shared generateCe is used, and while
        // that is still null no ce key is added.
        putNoEmptyValue(extras2, str, StringUtils.isNotEmpty(cParam) ? cParam : generateCe);
        putNoEmptyValue(extras2, "tm", this.tm);
        putNoEmptyValue(extras2, "s_source", this.s_source);
        putNoEmptyValue(extras2, "s_rq", this.s_rq);
        putNoEmptyValue(extras2, "s_ptype", this.s_ptype);
        putNoEmptyValue(extras2, "abtest", this.abtest);
        putNoEmptyValue(extras2, "sqpid", this.sqpid);
        putNoEmptyValue(extras2, "sc1", this.sc1);
        putNoEmptyValue(extras2, "ctp", this.ctp);
        putNoEmptyValue(extras2, "fatherid", this.fatherid);
        // Unlike the fields above, pbstr pairs go in through putAll, so an empty value such as
        // "a=" still yields key a with an empty string.
        if (!TextUtils.isEmpty(this.mPbstr)) {
            String p = this.mPbstr;
            Map<String, String> extraParams;
            if (TextUtils.isEmpty(p)) {
                extraParams = Collections.emptyMap();
            } else {
                // a leading "...?" part is skipped when '=' only appears after '?'
                int begin = p.indexOf(61);
                int end = p.indexOf(63);
                // For "x?y=1", '=' is at index 3 and '?' at index 1, so parsing starts at "y=1".
                // For "a=1?b", '=' comes first and the whole string is kept.
                if (end >= 0 && begin > end) {
                    p = p.substring(end + 1);
                }
                String[] elements = p.split("&");
                if (elements.length > 0) {
                    HashMap<String, String> map = new HashMap<>(elements.length);
                    for (String element : elements) {
                        // The limit of 2 keeps any later '=' inside the value, so "k=a=b" maps k
                        // to "a=b". Elements without '=' or with an empty key are skipped.
                        String[] array = element.split("=", 2);
                        if (array.length == 2 && !TextUtils.isEmpty(array[0])) {
                            String key = array[0];
                            String value = array[1];
                            // If decoding fails, for example on a malformed percent escape, the
                            // raw value is kept.
                            try {
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            } catch (IllegalArgumentException e2) {
                            }
                            // A repeated key keeps its last value, and after putAll it also
                            // replaces any field of the same name added above.
                            map.put(key, value);
                        }
                    }
                    extraParams = Collections.unmodifiableMap(map);
                } else {
                    extraParams = Collections.emptyMap();
                }
            }
            extras2.putAll(extraParams);
        }
        if (this.mBundle != null) {
            for (String s : this.mBundle.keySet()) {
                // Bundle values become text through String.valueOf, so a null value arrives as
                // "null" and is sent. These entries come last and override everything before them.
                putNoEmptyValue(extras2, s, String.valueOf(this.mBundle.get(s)));
            }
        }
    }

    /**
     * Each call builds a new map and stores it in extras, so calling send twice on one instance
     * sends two pingbacks built from the field values at that moment.
     */
    public void send() {
        if (paramCheck()) {
            this.extras = new LinkedHashMap<>();
            preSend(this.extras);
            realSend(this.extras);
            return;
        }
        throw new IllegalArgumentException("Wrong pingback Argument,have you forget to setT?");
    }

    public void sendBlockShow(String rpage2, String p1) {
        setRpage(rpage2);
        setBlock(p1);
        setT("21");
        // Both the default -1 and 0 are raised to 1, so block-show pingbacks always carry a
        // position of at least 1. This also changes the field for later sends from the same
        // instance.
        if (this.position <= 0) {
            this.position = 1;
        }
        send();
    }

    public void sendClick(String rpage2, String p1, String rseat2) {
        setRpage(rpage2);
        setBlock(p1);
        setRseat(rseat2);
        setT("20");
        send();
    }

    public void sendContentShow(String rpage2, String p1) {
        setRpage(rpage2);
        setBlock(p1);
        setT("36");
        send();
    }

    /**
     * Sends type "30" with the stay time as tm. The block stay-time method below uses "23" and
     * also sets the block.
     */
    public void sendPageStayTime(String rpage2, long stayTime) {
        setRpage(rpage2);
        setTm(String.valueOf(stayTime));
        setT("30");
        send();
    }

    public void sendContentShow(String rpage2, String p1, String rseat2) {
        setRpage(rpage2);
        setBlock(p1);
        setRseat(rseat2);
        setT("36");
        send();
    }

    public void sendClick(String rpage2, String p1, String rseat2, String dtaskid2) {
        setRpage(rpage2);
        setBlock(p1);
        setRseat(rseat2);
        setDTaskId(dtaskid2);
        setT("20");
        send();
    }

    public void sendBlockShow(String rpage2, String p1, String rseat2) {
        setRpage(rpage2);
        setBlock(p1);
        setRseat(rseat2);
        setT("21");
        if (this.position <= 0) {
            this.position = 1;
        }
        send();
    }

    public void sendBlockStayTime(String rpage2, String p1, long stayTime) {
        setRpage(rpage2);
        setBlock(p1);
        setTm(String.valueOf(stayTime));
        setT("23");
        send();
    }

    public BasePingBack setRpage(String rpage2) {
        this.rpage = rpage2;
        return this;
    }

    public BasePingBack setRseat(String rseat2) {
        this.rseat = rseat2;
        return this;
    }

    public BasePingBack setBlock(String block2) {
        this.block = block2;
        return this;
    }

    public BasePingBack setT(String type2) {
        this.t = type2;
        return this;
    }

    public BasePingBack setS2(String stateTwo2) {
        this.s2 = stateTwo2;
        return this;
    }

    public BasePingBack setS3(String stateThree2) {
        this.s3 = stateThree2;
        return this;
    }

    public BasePingBack setS4(String stateFour2) {
        this.s4 = stateFour2;
        return this;
    }

    public BasePingBack setP2(String param) {
        this.p2 = param;
        return this;
    }

    public BasePingBack setPurl(String url) {
        this.purl = url;
        return this;
    }

    public BasePingBack setPu2(String pageUrl) {
        this.pu2 = pageUrl;
        return this;
    }

    public BasePingBack setCxid(String cxid2) {
        this.cxid = cxid2;
        return this;
    }

    public BasePingBack setPbstr(String pbstr) {
        this.mPbstr = pbstr;
        return this;
    }

    /**
     * Passing -1 keeps position out of the map that preSend builds. sendBlockShow replaces any
     * value below 1 with 1.
     */
    public BasePingBack setPosition(long position2) {
        this.position = position2;
        return this;
    }

    public BasePingBack setBstp(String bstp2) {
        this.bstp = bstp2;
        return this;
    }

    public BasePingBack setR_source(String r_source2) {
        this.r_source = r_source2;
        return this;
    }

    public BasePingBack setR_area(String r_area2) {
        this.r_area = r_area2;
        return this;
    }

    public BasePingBack setR_originl(String r_originl2) {
        this.r_originl = r_originl2;
        return this;
    }

    public BasePingBack setR_ext(String r_extend2) {
        this.r_ext = r_extend2;
        return this;
    }

    public BasePingBack setReasonid(String reasonid2) {
        this.reasonid = reasonid2;
        return this;
    }

    public BasePingBack setC1(String c1) {
        this.c1 = c1;
        return this;
    }

    public BasePingBack setCe(String ce2) {
        this.ce = ce2;
        return this;
    }

    public BasePingBack setAid(String aid2) {
        this.aid = aid2;
        return this;
    }

    public BasePingBack setHt(String ht2) {
        this.ht = ht2;
        return this;
    }

    public BasePingBack setR(String r) {
        this.r = r;
        return this;
    }

    public BasePingBack setBkt(String bkt2) {
        this.bkt = bkt2;
        return this;
    }

    public BasePingBack setE(String e) {
        this.e = e;
        return this;
    }

    public BasePingBack setExt(String ext2) {
        this.ext = ext2;
        return this;
    }

    public BasePingBack setDTaskId(String dtaskid2) {
        this.dtaskid = dtaskid2;
        return this;
    }

    public BasePingBack setStype(String stype2) {
        this.stype = stype2;
        return this;
    }

    /**
     * -1 keeps rank out of the map. Any other value, including 0, is sent.
     */
    public BasePingBack setRank(int typeRank) {
        this.rank = typeRank;
        return this;
    }

    public BasePingBack setTm(String tm2) {
        this.tm = tm2;
        return this;
    }

    public BasePingBack setS_source(String source) {
        this.s_source = source;
        return this;
    }

    public BasePingBack setS_rq(String s) {
        this.s_rq = s;
        return this;
    }

    public BasePingBack setS_ptype(String s) {
        this.s_ptype = s;
        return this;
    }

    public BasePingBack setAbtest(String s) {
        this.abtest = s;
        return this;
    }

    public BasePingBack setSqpid(String sqpid2) {
        this.sqpid = sqpid2;
        return this;
    }

    public BasePingBack setSc1(String sc12) {
        this.sc1 = sc12;
        return this;
    }

    public BasePingBack setCtp(String ctp2) {
        this.ctp = ctp2;
        return this;
    }

    public BasePingBack setFatherid(String fatherid2) {
        this.fatherid = fatherid2;
        return this;
    }

    /**
     * Each value is stored through String.valueOf, so null becomes the text "null". Entries from
     * repeated calls gather in one bundle, and a later key replaces an earlier one.
     */
    public BasePingBack setCustomParams(Map<String, Object> customParams) {
        if (customParams != null) {
            if (this.mBundle == null) {
                this.mBundle = new Bundle();
            }
            for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                this.mBundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return this;
    }

    /**
     * Merges into the existing bundle instead of replacing it, so keys from earlier
     * setCustomParams or setBundle calls survive unless they are overwritten.
     */
    public BasePingBack setBundle(Bundle bundle) {
        if (bundle != null) {
            if (this.mBundle == null) {
                this.mBundle = new Bundle();
            }
            this.mBundle.putAll(bundle);
        }
        return this;
    }
}

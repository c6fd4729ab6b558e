/*
 * Gathers one video's stream and metadata fields from JSON responses. The constructor fixes album
 * id, tvid and the requested ts resolution type, and the parse methods then fill the mutable
 * fields from separate JSON objects. parseCommonFields and parseExtraFields read flat keys, while
 * parseTsInfo and parseMp4Info each pick one nested stream object by resolution key. The two
 * stream parsers accept a null root and leave their fields untouched when no stream is found. The
 * flat parsers overwrite every field they read, putting defaults in place of missing keys. Fields
 * no parser touches keep their initial values until set from outside.
 */
package download.mediainfo;

import debug.DebugLog;

import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

public final class CodeRateInfo {

    public final String albumId;
    public final String tvid;
    /**
     * The requested resolution type. Its decimal string is the ts key in parseTsInfo, and it is
     * mapped to an mp4 key in parseMp4Info.
     */
    public final int resType;


    public int blockId;             // : _blk
    public String image;            // : _img
    public int pageCount;           // : _pc
    public String tvText = "";      // : _n
    public long length = 0L;        // : len
    public String vid = "";         // : vid
    public long pid = 0L;           // : _pid
    public int episode = 0;         // : _od
    public String mp4Url = "";      // : url
    public String f4vUrl = "";      // : f4v_url
    public long videoDuration;      // : _dn
    public String channelMark;      // : clm
    public int tvCount;             // : _tvs
    public String albumType;        // : _t
    public String year;             // : year
    public boolean hcdnDownloader;
    public boolean forbidDownload = false;
    public String v2Image = "";         // : v2_img
    public String subtitle = "";        // : subtitle

    public int ctype;               // : video_ctype
    public String sourceId = "";        // : source_id
    /**
     * Stays -1 until parseExtraFields runs, and that parser also writes -1 when boss_type is
     * missing.
     */
    public int vipVideo = -1;           // : boss_type
    public String vipType = "";         // : vip_type
    /**
     * Kept as text; parseExtraFields stores the decimal form of the parsed int, so a missing
     * pay_mark gives "-1".
     */
    public String payMark = "-1";       // : pay_mark
    public String dlCacheDay;           // : dl_cache_day



    public int playMode;                // : play_mode
    public String preImgUrl = "";
    public String preImgRule;
    public int preImgInterval;

    /**
     * Starts at -1, but parseCommonFields writes 0 when _cid is missing, so after parsing -1 no
     * longer marks absence.
     */
    public int channelId = -1;          // : _cid
    public String plistTitle = "";
    public String plistImg = "";
    public int plistOrder = -1;
    public long videoTailStartPoint;    // : video_tail_start_point

    public String extraH;
    public String extraI;
    public String extraK = "";
    public int sortMode = 1;
    public String extraU = "";
    public String extraV = "";
    public int bulletNum;               // : bullet_num
    public int logo;                    // : logo
    public int logoPosition;            // : logo_position
    public String logoHidden;           // : logo_hidden
    public int cptR;                    // : cpt_r
    public String vid2 = "";            // the dash result's video id
    public int danmuCtrl;               // : danmu_ctrl (1: danmaku on)
    public String downloadAuth;         // : download_auth
    public String starInfo;             // : ta
    public String ignoreStarInfo;       // : taNot
    public String displayMainTitle;     // : main_title
    public String displaySubTitle;      // : sub_title

    public CodeRateInfo(String albumId, String tvid, int resType) {
        this.albumId = albumId;
        this.tvid = tvid;
        this.resType = resType;
    }

    /**
     * Returns defaultValue when key is null or empty, when key is absent from object, or when its
     * value cannot be turned into an int. Object must be non-null.
     */
    public static int optInt(JSONObject object, String key, int defaultValue) {
        return !StringUtils.isEmpty(key) && object.has(key) ? object.optInt(key, defaultValue) : defaultValue;
    }

    /**
     * Takes the key first, unlike optInt. Returns "" when key is empty or absent; otherwise
     * returns the value as text, passed through StringUtils.maskNull.
     */
    public static String optString(String key, JSONObject object) {
        return !StringUtils.isEmpty(key) && object.has(key) ? StringUtils.maskNull(object.optString(key, "")) : "";
    }

    /**
     * Has no null check, so a null root throws. Every listed field is overwritten, with 0 or ""
     * for missing keys, so calling it twice with different JSON keeps only the second result.
     */
    public final void parseCommonFields(JSONObject root) {
        this.blockId = optInt(root, "_blk", 0);
        this.tvCount = optInt(root, "_tvs", 0);
        this.albumType = optString("_t", root);
        this.year = optString("year", root);
        this.pageCount = optInt(root, "_pc", 0);
        this.v2Image = optString("v2_img", root);
        this.channelMark = optString("clm", root);
        // Read with optLong rather than the int helper so a pid beyond int range is kept whole.
        this.pid = !StringUtils.isEmpty("_pid") && root.has("_pid") ? root.optLong("_pid", 0L) : 0L;
        this.channelId = optInt(root, "_cid", 0);
        this.logo = optInt(root, "logo", 0);
        this.logoPosition = optInt(root, "logo_position", 0);
        this.logoHidden = optString("logo_hidden", root);
        this.cptR = optInt(root, "cpt_r", 0);
    }

    /**
     * A null root is ignored. The stream is looked up by the decimal resType, so resType 8 reads
     * key "8"; the fallback chain runs only when that key is absent.
     */
    public final void parseTsInfo(JSONObject root) {
        if (root != null) {
            JSONObject obj4vidcode;
            DebugLog.infoArgs("MixDownloadTask", "resObj = ", root);
            String key_restype = String.valueOf(this.resType);
            DebugLog.infoArgs("MixDownloadTask", "key_restype = ", key_restype);
            if (root.has(key_restype)) {
                // If the key exists but its value is not a JSON object, this yields null and no
                // fallback is tried.
                obj4vidcode = root.optJSONObject(key_restype);
            } else {
                DebugLog.infoObject("找不到对应的ts码流，查询替代码流", "MixDownloadTask");
                // Fallbacks are probed in the fixed order 16, 8, 4, 128, 512, and the first object
                // present wins. For example, with resType 32 missing and both "8" and "512"
                // present, "8" is used.
                if (root.optJSONObject("16") != null) {
                    DebugLog.infoObject("使用720P ts码流", "MixDownloadTask");
                    obj4vidcode = root.optJSONObject("16");
                } else if (root.optJSONObject("8") != null) {
                    DebugLog.infoObject("使用高清ts码流", "MixDownloadTask");
                    obj4vidcode = root.optJSONObject("8");
                } else if (root.optJSONObject("4") != null) {
                    DebugLog.infoObject("使用流畅ts码流", "MixDownloadTask");
                    obj4vidcode = root.optJSONObject("4");
                } else if (root.optJSONObject("128") != null) {
                    DebugLog.infoObject("使用极速ts码流", "MixDownloadTask");
                    obj4vidcode = root.optJSONObject("128");
                } else if (root.optJSONObject("512") != null) {
                    DebugLog.infoObject("使用1080p ts码流", "MixDownloadTask");
                    obj4vidcode = root.optJSONObject("512");
                } else {
                    obj4vidcode = null;
                }
            }
            if (obj4vidcode != null) {
                DebugLog.infoArgs("MixDownloadTask", "vidObj = ", obj4vidcode);
                // A missing vid or f4v_url becomes "", and a missing len becomes 0, since the
                // plain optString and optLong overloads are used.
                this.vid = obj4vidcode.optString("vid");
                this.length = obj4vidcode.optLong("len");
                this.f4vUrl = obj4vidcode.optString("f4v_url");
                return;
            }
            // When no stream is found, vid, length and f4vUrl keep whatever they held before.
            DebugLog.infoObject("vidObj == null", "MixDownloadTask");
        }
    }

    public final void parseMp4Info(JSONObject root) {
        if (root != null) {
            DebugLog.infoArgs("MixDownloadTask", "mp4ResObj = ", root);
            // Maps the ts resolution type to the matching mp4 key.
            int mp4resType;
            // For example, resType 512 maps to key "64", and any type outside the five listed,
            // such as 32, maps to "1".
            int tsResType = this.resType;
            if (tsResType == 128) {
                mp4resType = 1;
            } else if (tsResType == 4) {
                mp4resType = 32;
            } else if (tsResType == 8) {
                mp4resType = 2;
            } else if (tsResType == 16) {
                mp4resType = 64;
            } else if (tsResType == 512) {
                mp4resType = 64;
            } else {
                mp4resType = 1;
            }
            String key_mp4res = String.valueOf(mp4resType);
            DebugLog.infoArgs("MixDownloadTask", "key_mp4res = ", key_mp4res);

            JSONObject mp4Obj;
            if (root.has(key_mp4res)) {
                // A present key with a non-object value gives null here and skips the fallback
                // chain, as in parseTsInfo.
                mp4Obj = root.optJSONObject(key_mp4res);
            } else {
                DebugLog.infoObject("找不到对应的mp4码流，查询替代码流", "MixDownloadTask");
                // Fallback order is 2, 32, 1. "64" is never tried as a fallback, so it is read
                // only when resType is 16 or 512.
                if (root.optJSONObject("2") != null) {
                    DebugLog.infoObject("使用高清MP4码流", "MixDownloadTask");
                    mp4Obj = root.optJSONObject("2");
                } else if (root.optJSONObject("32") != null) {
                    DebugLog.infoObject("使用流畅MP4码流", "MixDownloadTask");
                    mp4Obj = root.optJSONObject("32");
                } else if (root.optJSONObject("1") != null) {
                    DebugLog.infoObject("使用极速MP4码流", "MixDownloadTask");
                    mp4Obj = root.optJSONObject("1");
                } else {
                    mp4Obj = null;
                }
            }
            if (mp4Obj != null) {
                DebugLog.infoArgs("MixDownloadTask", "mp4Obj = ", mp4Obj);
                // Only mp4Url is taken from the chosen object; a missing url becomes "".
                this.mp4Url = mp4Obj.optString("url");
                DebugLog.infoArgs("MixDownloadTask", "mp4_url = ", this.mp4Url);
                return;
            }
            // mp4Url then keeps its previous value.
            DebugLog.infoObject("mp4Obj == null", "MixDownloadTask");
        }
    }

    /**
     * Like parseCommonFields, it needs a non-null root and overwrites every listed field. Missing
     * keys default to -1 for video_ctype, boss_type, play_mode and pay_mark, and to -11 for
     * bullet_num.
     */
    public final void parseExtraFields(JSONObject root) {
        this.episode = optInt(root, "_od", 0);
        this.tvText = optString("_n", root);
        this.subtitle = optString("subtitle", root);
        this.image = optString("_img", root);
        // Duration and tail start point are read through the int helper and widened, so they only
        // carry values that fit an int.
        this.videoDuration = (long)optInt(root, "_dn", 0);
        this.ctype = optInt(root, "video_ctype", -1);
        this.sourceId = optString("source_id", root);
        this.vipVideo = optInt(root, "boss_type", -1);
        this.vipType = optString("vip_type", root);
        this.payMark = String.valueOf(optInt(root, "pay_mark", -1));
        this.playMode = optInt(root, "play_mode", -1);
        this.dlCacheDay = optString("dl_cache_day", root);
        this.videoTailStartPoint = (long)optInt(root, "video_tail_start_point", 0);
        this.bulletNum = optInt(root, "bullet_num", -11);
    }

    @Override
    public final String toString() {
        // Some labels differ from the field names (res_type, _a_t, clm). pps_url and isSystemCore
        // are printed as fixed text rather than read from fields.
        return "CodeRateInfo{albumId='" + this.albumId + "', tvid='" + this.tvid + "', res_type=" + this.resType + ", _blk=" + this.blockId + ", _img='" + this.image
                + "', _pc=" + this.pageCount + ", tvText='" + this.tvText + "', length=" + this.length + ", vid='" + this.vid + "', pid=" + this.pid + ", episode=" + this.episode
                + ", videoDuration=" + this.videoDuration + ", clm='" + this.channelMark + "', _tvs=" + this.tvCount + ", _a_t='" + this.albumType + "', year='" + this.year
                + "', mp4_url='" + this.mp4Url + "', pps_url='', f4v_url='" + this.f4vUrl + "', isHCDNDownloader=" + this.hcdnDownloader + ", forbidDownload="
                + this.forbidDownload + ", v2_img='" + this.v2Image + "', subtitle='" + this.subtitle + "', ctype=" + this.ctype + ", sourceId='" + this.sourceId + "', vipVideo=" + this.vipVideo
                + ", pre_img_url='" + this.preImgUrl + "', pre_img_rule='" + this.preImgRule + "', pre_img_interval=" + this.preImgInterval
                + ", isSystemCore=false, plistTitle='" + this.plistTitle + "', plistImg='" + this.plistImg + "', plistOrder=" + this.plistOrder + ", vipType ="
                + this.vipType + ", payMark =" + this.payMark + ", dl_cache_day =" + this.dlCacheDay + "}";
    }
}

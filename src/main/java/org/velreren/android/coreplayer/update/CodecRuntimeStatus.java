/*
 * Holds per-player codec capability flags, a supported-rate list and a JSON description of
 * decoders, and answers support queries from them. The rate list is filled from DEFAULT_RATE in
 * the constructor and can be reset by initRateList. Both isSupportRate and buildDefaultDecoderInfo
 * read that list. Decoder info is either set from outside or, when absent, built on demand as one
 * video entry per rate of the DLController singleton's status plus a single audio entry.
 * getDecoderInfo(int) returns a copy with the decoder type of every video entry overwritten.
 */
package org.velreren.android.coreplayer.update;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teldetix.video.mode.PlayerRate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.RateConstants;
import org.velreren.android.coreplayer.bigcore.DLController;

public class CodecRuntimeStatus {
    public static final int   BIG_CORE_LOAD_FAIL_TO_USE_SYSYTME_CORE = 5;
    public static final int   DEFAULT_TO_USE_SYSTME_CORE             = 4;
    
    public int                 zoom_ai                         = 0;
    public int                 supportMultiBit                 = 0;
    public int                 dolbyShow;
    
    public int                 mDolbyVision;
    public int                 chinadrmDolbyVision;
    public int                 intertrustDolbyVision;
    public int                 widevineDolbyVision;
    public int                 hdr;
    public int                 widevine;
    public int                 chinadrmHdr10;
    public int                 intertrustHdr10;
    public int                 widevineHdr10;
    public int                 mIqiyiHdr;
    
    public int                 liveDolbyShow;

    public int                 mTriplePlaySpeed;
    
    public int                 mediaplayer                     = 1;

    private String             decoderInfo;
    
    public static int defaultCodecType;
    public static final int   CONFIRM_PLAY_CORE_TYPE_TIMEOUT    = 7;
    public static final int   ASYNC_CONFIRM_PLAY_CORE_TYPE_TIMEOUT = 8;
    public static final int   PLAY_LOCAL_FILE_USE_SYSTME_CORE = 6;
    public JSONArray mVideoExtension;
    
    /**
     * The order here sets the order of mRateList entries and of the generated video_decoder array.
     */
    public static final int[] DEFAULT_RATE                      = {16, 8, 4, 128};
    public String mDownloadRate = "128,4,8,16";


    public int mSystemCoreReason = 0;
    public String mHDRConfigureText = "";

    /**
     * Copy-on-write, so the loops in isSupportRate and buildDefaultDecoderInfo iterate a snapshot
     * and do not throw if initRateList runs at the same time.
     */
    public final CopyOnWriteArrayList<PlayerRate> mRateList = new CopyOnWriteArrayList<>();

    public ArrayList<PlayerRate> mPanoRateList = new ArrayList<>();

    /**
     * Filling the list here means isSupportRate checks against the defaults from the start instead
     * of accepting every rate.
     */
    public CodecRuntimeStatus() {
        initRateList();
    }

    /**
     * 构建默认支持的解码类型
     */
    private String buildDefaultDecoderInfo() {
        JSONObject results = new JSONObject();

        JSONArray videoArray = new JSONArray();
        JSONArray audioArray = new JSONArray();
        JSONObject audioJson = new JSONObject();

        try {
            // Reads the singleton's status rather than this instance, so every instance builds its
            // default from the singleton's rates; an empty list there is refilled with the
            // defaults first.
            CodecRuntimeStatus status = DLController.getInstance().getCodecRuntimeStatus();
            if (status.mRateList == null || status.mRateList.isEmpty()) {
                status.initRateList();
            }
            for (PlayerRate videoRate : status.mRateList) {
                JSONObject videoJson = new JSONObject();
                // bid comes from looking up the rate's rt in CONSTRUCTIONCORE_TO_BIGCORE, and
                // every entry gets the same static defaultCodecType, so with the four defaults the
                // array holds four objects that differ only in bid.
                videoJson.put("bid", RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(videoRate.rt));
                videoJson.put("decoder_type", defaultCodecType);
                videoJson.put("v_flag", 0);
                videoJson.put("pano_type", "normal");
                videoArray.put(videoJson);
            }

            audioJson.put("aac_decoder_type", 0);
            audioJson.put("a_flag", 0);
            audioArray.put(audioJson);

            results.putOpt("video_decoder", videoArray);
            results.put("audio_decoder", audioArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return results.toString();
    }

    public String getDecoderInfo() {
        // The built string is cached; a null or empty value, including one passed to
        // setDecoderInfo, triggers a rebuild.
        if (TextUtils.isEmpty(decoderInfo)) {
            this.decoderInfo = buildDefaultDecoderInfo();
        }
        return decoderInfo;
    }

    /**
     * Clears the list and refills it with one PlayerRate per DEFAULT_RATE value, in array order,
     * discarding any rates added earlier.
     */
    public void initRateList() {
        mRateList.clear();
        for(int b : DEFAULT_RATE) {
            PlayerRate pr = new PlayerRate();
            pr.rt = b;
            mRateList.add(pr);
        }
    }

    // 是否支持1080P
    public int isSupport1080P(Context context) {
        // Returns -1 when nothing has been stored under spt_1080p.
        return SharedPrefsHelper.getInt(context, "spt_1080p", -1);
    }

    public boolean isSupportDolbyVison() {
        // Only the value 2 counts as support; 0, 1 or any other value gives false.
        return (mDolbyVision == 2);
    }

    // 获取是否支持H265
    public int isSupportH265(Context context) {
        return SharedPrefsHelper.getInt(context, "spt_h265", -1);
    }

    public boolean isSupportPanoRate(int rateType){
        // mPanoRateList starts empty, so until it is filled every rateType passes; once filled, a
        // positive rateType must match some entry's rt, and 0 or below still passes.
        if(mPanoRateList != null && mPanoRateList.size() > 0 && rateType > 0) {
            for (PlayerRate rate : mPanoRateList){
                if(rate.rt == rateType) return true;
            }
        }else {
            return true;
        }
        return false;
    }

    public boolean isSupportRate(int rateType){
        // With the defaults 16, 8, 4 and 128, a rateType of 8 returns true and 32 returns false,
        // while 0 or a negative value returns true without a lookup.
        if(mRateList != null && mRateList.size() > 0 && rateType > 0) {
            for (PlayerRate rate : mRateList){
                if(rate.rt == rateType) return true;
            }
        }else {
            return true;
        }
        return false;
    }

    public void setDecoderInfo(String info) {
        this.decoderInfo = info;
    }

    /**
     * Returns a rewritten copy and leaves the stored string as it is. Unparsable info, such as an
     * empty string, comes back unchanged. Null info falls back to a freshly built default that,
     * unlike in getDecoderInfo(), is not cached.
     */
    public String getDecoderInfo(int type) {
        if (decoderInfo != null) {
            try {
                JSONObject results = new JSONObject(decoderInfo);
                JSONArray videoArray = results.optJSONArray("video_decoder");
                if (videoArray != null) {
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject videoJson = videoArray.getJSONObject(i);
                        videoJson.put("decoder_type", type);
                    }
                }
                return results.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return decoderInfo;
        }
        return buildDefaultDecoderInfo();
    }
}

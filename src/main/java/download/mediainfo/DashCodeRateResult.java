/*
 * Parses a stream-rate response and picks a video. parseResponse checks the response code, stores
 * state and hands the program's video array to selectVideo. For the requested resType, selectVideo
 * chooses either a video id or the mp4 url of an already chosen id, each with a fallback when no
 * exact match exists.
 */
package download.mediainfo;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

public final class DashCodeRateResult extends DashCodeRateInfo {

    public String mp4Url;

    /**
     * programId starts empty, so the inherited selectAudioTrack is skipped until it is set;
     * drmType starts at -999.
     */
    public DashCodeRateResult(String albumId, String tvid, int resType) {
        this.albumId = albumId;
        this.tvId = tvid;
        this.programId = "";
        this.resType = resType;
        this.drmType = -999;
    }

    /**
     * @return 0 -> parse success
     * 1 -> program object empty
     * 2 -> response code error
     */
    public final int parseResponse(int requestType, String response) {
        // An empty response, unparsable JSON (reported through ExceptionUtils2), an unknown code,
        // or an "A00000" response without a data object all fall through to 2, the same value as
        // for "A00020". 1 arises only when data exists but has no program.
        if(!StringUtils.isEmpty(response)) {
            try {
                DebugLog.infoArgs("c", "dashcoderate result:", response);
                JSONObject object = new JSONObject(response);
                responseCode = optStringValue("code", object);
                // For "A00020" the tm value is kept in timestamp before returning.
                if (responseCode.equals("A00020")) {
                    timestamp = optLongValue("tm", object);
                    return 2;
                } else if (responseCode.equals("A00000")) {
                    JSONObject dataObj = object.optJSONObject("data");
                    if (dataObj != null) {
                        state = dataObj.optInt("st");
                        JSONObject programObj = dataObj.optJSONObject("program");
                        if (programObj != null) {
                            JSONArray videos = programObj.optJSONArray("video");
                            selectVideo(videos, requestType);
                            DebugLog.infoArgs("c", "dashcoderate response:", toString());
                            return 0;
                        } else {
                            DebugLog.infoObject("programObj == null", "c");
                            return 1;
                        }
                    }
                }
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        return 2;
    }

    /**
     * requestType 0 picks the video id, requestType 1 picks the mp4 url and its size.
     */
    public final void selectVideo( JSONArray videoArray, int requestType) {
        // For requestType 0, a video whose bid equals resTypeToBid(resType) sets videoId. Without
        // such a match, the entry with a vid and the highest bid from 100 to 600 is used; because
        // selectBid starts at 100, the fallback needs a bid above 100. For example, resType 512
        // targets bid 600, and with entries of bid 200 and 300 only, videoId becomes the vid of
        // the 300 entry.
        if (videoArray != null) {

            String selectTv = "";
            String downloadUrl = "";
            int selectSize = 0;
            int selectBid = 100;
            for (int i = 0, len = videoArray.length(); i < len; i++) {
                JSONObject videoObj = videoArray.optJSONObject(i);
                if (videoObj != null) {
                    String videoId = optStringValue("vid", videoObj);
                    int bid = optIntValue(videoObj, "bid", 0);
                    int vsize = optIntValue(videoObj, "vsize", 0);

                    if (requestType == 0) {
                        if (resTypeToBid(resType) == bid) {
                            this.videoId = videoId;
                        } else if (!StringUtils.isEmpty(videoId) && bid >= 100 && bid <= 600) {
                            if (bid > selectBid) {
                                selectBid = bid;
                                selectTv = videoId;
                            }
                        }
                    } else if (requestType == 1) {
                        String url = optStringValue("mp4Url", videoObj);

                        // Matches against the videoId already held, for example from an earlier
                        // requestType 0 pass. size is replaced by the int vsize, not added to
                        // audioSize.
                        if (TextUtils.equals(this.videoId, videoId)) {
                            this.mp4Url = url;
                            this.size = vsize;
                        } else {
                            //如果没找到对应的 downloadUrl,则取一条作为替代;
                            if (!StringUtils.isEmpty(url) && bid >= 100 && bid <= 600) {
                                downloadUrl = url;
                                selectSize = vsize;
                            }
                        }
                    }
                }
            }

            // The fallbacks apply only when no exact match filled the field; a videoId or mp4Url
            // already set before the call also blocks them.
            if(requestType == 0 && StringUtils.isEmpty(this.videoId)) {
                this.videoId = selectTv;
            } else if(requestType == 1 && StringUtils.isEmpty(this.mp4Url)) {
                this.mp4Url = downloadUrl;
                this.size = selectSize;
            }
        }
    }

}

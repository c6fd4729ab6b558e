/*
 * Turns the poster data response into share bundle entries for the waiting Callback. A network
 * error or a nonzero code calls onFail. Otherwise the process-wide ShareStatsRecorder module data
 * is reused if it already holds a poster and a non-empty poster list. If not, a new
 * ShareModuleData is parsed from the poster, posters, linePoster, highEnergyPoster and vip
 * sections and stored in its place. In both cases the poster's bundle is merged into the bean, and
 * onSuccess receives the bean.
 */
package share.poster;

import android.os.Bundle;

import com.velreren.net.adapter.HttpAdapterException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.video.module.icommunication.Callback;

import share.stats.ShareStatsRecorder;
import com.velreren.baselib.utils.JsonUtils;
import debug.DebugLog;
import network.HttpCallback;
import app.math.DataChecks;

public final class PosterDataCallback implements HttpCallback {
    public final Callback callback;
    public final ShareBean shareBean;

    public PosterDataCallback(ShareBean shareBean, Callback callback) {
        this.callback = callback;
        this.shareBean = shareBean;
    }

    @Override
    public final void onErrorResponse(HttpAdapterException err) {
        DebugLog.debug("SharePosterModel-->", " requestPosterData err, err is " + err);
        this.callback.onFail(err);
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        DebugLog.debug("SharePosterModel-->", "requestPosterData response is " + response);
        // optInt returns 0 when code is missing or not a number, so a response with no code field
        // counts as success.
        int code = response.optInt("code");
        if (response.optInt("code") != 0) {
            DebugLog.error("SharePosterModel-->", "response error code:" + code + ". errorReason:" + response.optString("errorReason"));
            this.callback.onFail("");
        } else {
            ShareStatsRecorder instance = ShareStatsRecorder.ShareStatsHolder.instance;
            ShareModuleData shareModuleData = instance.moduleData;
            // Reuse needs all three conditions: module data present, a poster, and a non-empty
            // poster list. If any one fails, the data is parsed again and the cached copy is
            // replaced.
            if (shareModuleData == null || shareModuleData.getPoster() == null || DataChecks.isCollectionEmpty(shareModuleData.getPosterList())) {
                ShareModuleData newModuleData = new ShareModuleData();
                JSONObject posterObj = JsonUtils.getJSONObject("poster", response);
                SharePosterHelper.parsePoster(posterObj, newModuleData);
                JSONArray posterListObj = JsonUtils.getJSONArray("posters", response);
                SharePosterHelper.parsePosterList(posterListObj, newModuleData);
                JSONObject linePosterObj = JsonUtils.getJSONObject("linePoster", response);
                SharePosterHelper.parseLinePoster(linePosterObj, newModuleData);
                JSONObject highEnergyPosterObj = JsonUtils.getJSONObject("highEnergyPoster", response);
                SharePosterHelper.parseHighEnergyPosters(highEnergyPosterObj, newModuleData);
                JSONObject vipPromotionDataObj = JsonUtils.getJSONObject("vipPromotionData", response);
                SharePosterHelper.parseGiftVideo(vipPromotionDataObj, JsonUtils.getJSONObject("vipShareFloat", response), newModuleData);
                newModuleData.setGroupTaskCode(JsonUtils.getString(response, "taskCode", ""));
                newModuleData.setShareTaskAlbumId(JsonUtils.getString(response, "albumId", ""));
                // Stored before the merge, so later requests, and the group task code read by
                // shareToPlatform, see this data.
                instance.moduleData = newModuleData;
                ShareModuleData.Poster posterInfo = newModuleData.getPoster();
                Bundle bundle = this.shareBean.getShareBundle();
                // Merging into the existing bundle keeps keys already on the bean, and a new
                // bundle is used only when the bean had none. When the response holds no poster
                // the bean is left unchanged, but onSuccess still fires.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (posterInfo != null) {
                    bundle.putAll(posterInfo.posterBundle);
                    this.shareBean.setShareBundle(bundle);
                }

            } else {
                ShareModuleData.Poster posterInfo2 = shareModuleData.getPoster();
                Bundle bundle = this.shareBean.getShareBundle();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (posterInfo2 != null) {
                    bundle.putAll(posterInfo2.posterBundle);
                    this.shareBean.setShareBundle(bundle);
                }

            }

            this.callback.onSuccess(this.shareBean);
        }

    }
}

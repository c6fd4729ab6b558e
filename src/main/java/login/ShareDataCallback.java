/*
 * Callback that holds one untyped target and serves two unrelated flows. As an HttpCallback it
 * treats the target as a ShareRetryCallback: a response becomes a ShareModuleData, and a network
 * error reports null. As a ResultCallback it treats the target as a SecondVerifyPage and reports
 * the outcome of an upstream SMS status check. The constructor argument must match the interface
 * the caller uses, or the cast throws ClassCastException.
 */
package login;

import android.os.Message;

import com.velreren.net.adapter.HttpAdapterException;

import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareModuleData;

import com.velreren.baselib.utils.JsonUtils;

import device.ResultCallback;
import network.HttpCallback;
import share.log.ShareLog;
import share.platform.ShareRetryCallback;
import share.poster.SharePosterHelper;
import app.common.Logger2;

public final class ShareDataCallback implements ResultCallback, HttpCallback {

    public final Object callback;

    public ShareDataCallback(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpAdapterException error) {
        ShareLog.log("SharePosterModel-->", "requestShareDataFallback data response is network error " + error.getMessage());
        ((ShareRetryCallback) callback).onSuccess(null);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        ShareModuleData shareMessage = new ShareModuleData();
        shareMessage.setInitTime(System.currentTimeMillis());
        // Risk level, task code, poster, posters and platform are read from the nested data
        // object. albumId and the line, high-energy and VIP promotion entries are read from the
        // top-level response.
        JSONObject jsonObject = JsonUtils.optJsonObject("data", responseJson);
        String r_level = JsonUtils.optStringOr(jsonObject, "r_level", "");
        shareMessage.setRiskLevel(r_level);
        String taskCode = JsonUtils.optStringOr(jsonObject, "taskCode", "");
        shareMessage.setGroupTaskCode(taskCode);
        String albumId = JsonUtils.optStringOr(responseJson, "albumId", "");
        shareMessage.setShareTaskAlbumId(albumId);
        SharePosterHelper.parsePoster(JsonUtils.optJsonObject("poster", jsonObject), shareMessage);
        SharePosterHelper.parsePosterList(JsonUtils.optJsonArray("posters", jsonObject), shareMessage);
        SharePosterHelper.parsePlatformDataList(JsonUtils.optJsonArray("platform", jsonObject), shareMessage);
        SharePosterHelper.parseLinePoster(JsonUtils.optJsonObject("linePoster", responseJson), shareMessage);
        SharePosterHelper.parseHighEnergyPosters(JsonUtils.optJsonObject("highEnergyPoster", responseJson), shareMessage);
        SharePosterHelper.parseGiftVideo(JsonUtils.optJsonObject("vipPromotionData", responseJson),
                JsonUtils.optJsonObject("vipShareFloat", responseJson), shareMessage);
        ((ShareRetryCallback) callback).onSuccess(shareMessage);
    }

    @Override
    public void onFailed(Object response) {
        // Only logs. MessageCheckTask sends another check on its next run until it reaches its
        // tick limit.
        Logger2.info("UniversalSecondVerifyPage", "check message fail");
    }

    @Override
    public void onSuccess(Object data) {
        String token = (String) data;
        SecondVerifyPage page = ((SecondVerifyPage) callback);
        // Acts only while the page is still counting down, so a success that arrives after the
        // timeout or after an earlier success is ignored. It stores the token, posts message what
        // -1, then cancels and clears the polling task.
        if (page.countingDown) {
            page.pendingToken = token;
            Message message = new Message();
            message.what = -1;
            page.smsHandler.sendMessage(message);
            page.countDownTask.cancel();
            page.countDownTask = null;
            page.countingDown = false;
            Logger2.info("UniversalSecondVerifyPage", "check message success");
        }
    }
}

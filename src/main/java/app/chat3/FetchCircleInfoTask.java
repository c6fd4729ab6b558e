/*
 * Fetches a circle's basic wall data on the calling thread, parses the JSON payload and passes the
 * parsed entity to the chat activity on the UI thread inside a MultiTask. Every failure path only
 * logs. A null or unsuccessful result does nothing. A null parse logs the icon-update failure and
 * a warning. Malformed JSON logs the exception message.
 */
package app.chat3;

import android.app.Activity;

import app.zaldaza.MultiTask;
import app.debug.EvvolioLog;
import app.im.http.ImHttpHelper;
import app.jsonresponse.ApiResult;
import app.wall.BasicWallParser;

import com.iqiyi.im.core.entity.BasicWallDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchCircleInfoTask implements Runnable {
    public final ChatMsgPresenter presenter;
    public final long circleId;

    public FetchCircleInfoTask(ChatMsgPresenter chatMsgPresenter, long circleId) {
        this.presenter = chatMsgPresenter;
        this.circleId = circleId;
    }

    @Override
    public final void run() {
        ChatMsgPresenter chatMsgPresenter = this.presenter;
        long circleId = this.circleId;
        EvvolioLog.infoVarargs("IMChatMsgPresenter", "fetchCircleBasicInfo circleId ", circleId);
        // The helper returns the result directly, so run() blocks until the reply arrives.
        ApiResult apiResult = ImHttpHelper.fetchBasicWall(String.valueOf(circleId));
        if (apiResult != null && apiResult.isSuccess()) {
            try {
                BasicWallDataEntity parseBasicWallData = BasicWallParser.parseWallData(new JSONObject(apiResult.data));
                if (parseBasicWallData != null) {
                    Activity activity = chatMsgPresenter.activity;
                    activity.runOnUiThread(new MultiTask(1, activity, parseBasicWallData));
                    return;
                }
                EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onUpdateChatCircleIconFail");
                EvvolioLog.warn("IMChatMsgPresenter", "fail to parse circle info");
            } catch (JSONException e) {
                EvvolioLog.errorVarargs("IMChatMsgPresenter", "parse circle info exception ", e.getMessage());
            }
        }
    }
}

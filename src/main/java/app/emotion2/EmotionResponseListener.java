/*
 * Handles the results of two kinds of HTTP request, chosen by type. For type 0, a JSON result goes
 * to a FetchEmotionTask posted on the job manager, while a null result or any error reports null
 * to the holder's Expressions callback. For other types, a status response becomes a MessageEntity
 * stored on the chat activity; it is shown right away only when the activity has finished loading
 * and has no history. Errors for these requests are only logged. The target must match the type,
 * because each branch casts it without a check.
 */
package app.emotion2;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import app.emotion.CallbackHolder;
import app.emotion.FetchEmotionTask;
import app.common.MessageIdGenerator;
import app.debug.EvvolioLog;
import network.ResponseListener;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.exception.HttpException;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

/**
 * type decides the handling and the class of target. 0 expects an EmotionFetchHolder; any other
 * value expects the IMFeiGeChatActivity itself.
 */
public final class EmotionResponseListener implements ResponseListener {

    // 0: feed emotion request, otherwise: user custom state request
    public final int type;

    /**
     * Either an EmotionFetchHolder or an IMFeiGeChatActivity, cast on each call, so a mismatch
     * with type fails with ClassCastException on the first response.
     */
    public final Object target;

    public EmotionResponseListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.type) {
            case 0:
                JSONObject result = (JSONObject) obj;
                CallbackHolder holder = ((EmotionFetchHolder) this.target).fetcher;
                if (result != null) {
                    // A non-null result is posted as a job tagged fetchFeedEmotion rather than
                    // handled inside the response callback.
                    FetchEmotionTask task = new FetchEmotionTask(holder, result);
                   JobManagerUtils.postRunnable(task, 1, 0, "", "fetchFeedEmotion");
                } else {
                    Expressions.Callback callback = holder.callback;
                    // A null result is reported as a null callback value, the same signal that
                    // onErrorResponse gives, so the caller sees a single failure path.
                    if (callback != null)
                        callback.onCallback(null);
                    DebugLog.debug("Feed", "EmotionTool - fetchFeedEmotion null");
                    return;
                }
                return;

            default:
                JSONObject param = (JSONObject) obj;
                // Responses without a code key are ignored silently; only the code A00000 counts
                // as success, and any other code is just logged.
                if (param != null && param.has("code")) {
                    // targetContent starts empty and serves as the default for the reads below, so
                    // those reads must run before it is replaced by the tag name.
                    String targetContent = "";
                    String code = JsonUtils.readString(param, "code", targetContent);
                    if (code.equals("A00000")) {
                        JSONObject dataObj = JsonUtils.readObject("data", param);
                        long uid = JsonUtils.readLong(dataObj, "uid", 0);
                        long commentid = JsonUtils.readLong(dataObj, "commentId", 0);
                        String content = JsonUtils.readString(dataObj, "content", targetContent);
                        String addTime = JsonUtils.readString(dataObj, "addTimeDisplay", targetContent);
                        String extra = JsonUtils.readString(dataObj, "ext", targetContent);
                        try {
                            // ext holds a JSON string whose statusTag.name becomes the tag; if ext
                            // does not parse, the exception is printed and the tag stays empty.
                            JSONObject tagObj = JsonUtils.readObject("statusTag", new JSONObject(extra));
                            targetContent = JsonUtils.readString(tagObj, "name", targetContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        IMFeiGeChatActivity imFeiGeChatActivity = (IMFeiGeChatActivity) this.target;
                        EvvolioLog.errorVarargs("IMFeiGeChatActivity", "callbackSuccess: ", uid, commentid, targetContent, content, addTime);
                        // A message is built when either the content or the tag is non-empty; if
                        // both are empty, nothing is stored on the activity.
                        if (!StringUtils.isEmpty(content) || !StringUtils.isEmpty(targetContent)) {
                            long targetlong = imFeiGeChatActivity.sessionId;
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMessage(content);
                            messageEntity.setCustomStateTag(targetContent);
                            messageEntity.setGirl(false);
                            String sessionIdText = Long.toString(targetlong);
                            messageEntity.setMessageId(MessageIdGenerator.generate(sessionIdText, content));
                            messageEntity.setStoreStatus(0);
                            messageEntity.setSendStatus(102);
                            messageEntity.setItype(38);
                            messageEntity.setPublicTime(addTime);
                            messageEntity.setDate(0);
                            // The entity is parked first. For example, loadFinished false leaves
                            // it in pendingEntity, while loadFinished true with hasHistoryMessages
                            // true clears it without adding it to the adapter.
                            imFeiGeChatActivity.pendingEntity = messageEntity;
                            if (imFeiGeChatActivity.loadFinished) {
                                if (!imFeiGeChatActivity.hasHistoryMessages) {
                                    imFeiGeChatActivity.chatAdapter.messages.add(messageEntity);
                                    imFeiGeChatActivity.chatAdapter.notifyDataSetChanged();
                                }

                                imFeiGeChatActivity.pendingEntity = null;
                            }
                        }

                        EvvolioLog.debugWithTag("IMHttpHelper", "get user custom state msg success:  " + param);
                    } else {
                        EvvolioLog.debugWithTag("IMHttpHelper", "get user custom msg failed:  code: ".concat(code));
                    }
                }

                return;

        }
    }

    @Override
    public final void onErrorResponse(HttpException exception) {
        switch (type) {
            case 0:
                DebugLog.debugFormat("EmotionEntryRequest", "Fail to get the error =  ",
                        exception.getMessage());
                // Errors notify the callback with null, matching the null-result path of
                // onResponse.
                CallbackHolder holder = ((EmotionFetchHolder) this.target).fetcher;
                exception.getMessage();
                Expressions.Callback callback = holder.callback;
                if (callback != null)
                    callback.onCallback(null);
                DebugLog.debug("Feed", "EmotionTool - fetchFeedEmotion err");
                return;

            default:
                // For status requests, errors are only logged and the activity is left untouched.
                String targetStr = exception.getMessage();
                EvvolioLog.errorWithTag("IMHttpHelper", targetStr);
                return;

        }
    }
}

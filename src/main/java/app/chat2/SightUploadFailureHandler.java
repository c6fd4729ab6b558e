/*
 * Handles a failed media upload for one chat message. onUploadFailed first shows a limit message
 * through the callback when the error is the upload-limit code. Then, for any error, it sets
 * status 104 on the message, stores it through ChatHandler.updateSendStatus, reports the message
 * to the callback and posts a 3002 event carrying it.
 */
package app.chat2;

import android.text.TextUtils;

import com.iqiyi.qyimsdk.R;

import app.chat3.ChatMessageCallback;
import app.card.rules.EventBusRowFactory;
import app.debug.EvvolioLog;
import app.message2.MessagePacket;
import app.util.PlayerHelper;

/**
 * 媒体上传失败处理器
 *
 * <ol>
 *   <li>上传数量限制错误 → 通过回调提示用户</li>
 *   <li>标记消息为发送失败并通知回调</li>
 *   <li>通过EventBus派发消息状态事件</li>
 * </ol>
 */
public final class SightUploadFailureHandler {

    /** 消息发送回调 */
    public final ChatMessageCallback callback;
    /** 飞鸽聊天Activity上下文 */
    public final com.iqiyi.im.ui.activity.IMFeiGeChatActivity activity;
    /** 关联的消息实体 */
    public final com.iqiyi.im.core.entity.MessageEntity message;
    /** 本地文件路径 */
    public final String localPath;

    public SightUploadFailureHandler(ChatMessageCallback callback,
                                     com.iqiyi.im.ui.activity.IMFeiGeChatActivity activity,
                                     com.iqiyi.im.core.entity.MessageEntity message,
                                     String localPath) {
        this.callback = callback;
        this.activity = activity;
        this.message = message;
        this.localPath = localPath;
    }

    /**
     * 上传失败回调入口
     *
     * <p>若为上传数量限制错误，通过回调提示用户；
     * 统一标记消息为发送失败状态，更新发送状态、通知回调和EventBus。</p>
     *
     * @param error 上传失败错误信息
     */
    public final void onUploadFailed(String error) {
        EvvolioLog.info("ChatHandler", "sendMediaMessage, uploadFailed: " + error);
        // TextUtils.equals accepts null, so a null error skips the prompt and goes on to mark the
        // message failed.
        if (TextUtils.equals(error, "V_UPLOAD_LIMIT")) {
            // Logged-in and anonymous users get different limit strings.
            if (PlayerHelper.isLoggedIn()) {
                callback.sendError(activity, activity.getString( R.string.im_qz_feed_sight_max_reached));
            } else {
                callback.sendError(activity, activity.getString( R.string.im_qz_feed_sight_max_reached_anonymous));
            }
        }
        // 更新发送状态
        message.setSendStatus(104);
        long sessionId = message.getSessionId();
        ChatHandler.updateSendStatus(message.getChatType(), 104, sessionId, message.getMessageId(), message.getBusiness());
        callback.sendReport(activity, message);
        // 派发消息状态事件
        MessagePacket event = new MessagePacket(3002);
        event.payload = message;
        EventBusRowFactory.postEvent(event);
    }
}

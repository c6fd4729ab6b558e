package app.im.model;

import app.card.rules.EventBusRowFactory;
import app.chat.util.ChatUtils;
import app.debug.EvvolioLog;
import app.message2.MessagePacket;

/**
 * 类描述：隐藏开关回调
 */
public final class CancelConfirmCallback implements ResultCallback {
    public final long targetId;
    public final int sessionType;
    public final long maxStoreId;

    public CancelConfirmCallback(int sessionType, long targetUserId, long maxStoreId) {
        this.targetId = targetUserId;
        this.sessionType = sessionType;
        this.maxStoreId = maxStoreId;
    }

    @Override
    public void onSuccess(Long result) {
        String tag = "f";
        EvvolioLog.errorWithTag(tag, "Cancel confirm no display success...");
        ChatUtils.updateLocalHiddenStatus(targetId, sessionType, false, 0L, maxStoreId);
        EventBusRowFactory.postEvent(new MessagePacket(3007));
    }

    @Override
    public void onFail() {
        String tag = "f";
        EvvolioLog.errorWithTag(tag, "Cancel confirm no display failure...");
    }
}

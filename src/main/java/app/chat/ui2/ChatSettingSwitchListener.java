/*
 * Applies a settings toggle to the chat setting screen's accountEntity, then calls
 * updateBlacklistStatus on that activity.
 */
package app.chat.ui2;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;

import app.im.model.StateChangeListener;

public final class ChatSettingSwitchListener implements StateChangeListener {
    public final IMChatSettingActivity activity;

    public ChatSettingSwitchListener(IMChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int id, boolean opened) {
        IMChatSettingActivity activity = this.activity;
        // Only id 2 sets msgIgnore, and every other id sets msgTop. updateBlacklistStatus runs
        // after either branch.
        if (id == 2) {
            // 消息免打扰
            activity.accountEntity.setMsgIgnore(opened);

        } else {
            // 聊天置顶
            activity.accountEntity.setMsgTop(opened);
        }
        activity.updateBlacklistStatus();
    }
}

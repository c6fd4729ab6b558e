package chatsetting;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;

import org.velreren.basecore.widget.ToastUtils;

/**
 * Shows the answer of the blacklist status query on the chat settings page's switch.
 */
public final class BlackListStatusCallback {
    public final IMChatSettingActivity activity;

    public BlackListStatusCallback(IMChatSettingActivity activity) {
        this.activity = activity;
    }

    public void onBlockStatus(boolean blocked) {
        activity.blacklistSwitch.setSelected(blocked);
    }

    public void onFailed() {
        ToastUtils.defaultToast(activity, "获取黑名单状态失败");
    }
}

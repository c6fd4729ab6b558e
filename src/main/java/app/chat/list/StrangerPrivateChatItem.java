package app.chat.list;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.qyimsdk.bean.MessageModule;

import app.message.ChatSessionHelper;
import app.pingback4.ImPingbackSender;

import java.util.ArrayList;

/**
 * The stranger list (private letters from users the account does not follow, page
 * "msg_stranger"): a tap opens the private chat.
 */
public final class StrangerPrivateChatItem extends MessageModuleAdapter {

    public StrangerPrivateChatItem(FragmentActivity context, ArrayList modules) {
        super(context, modules);
    }

    @Override
    public String getEventSource(MessageModule module) {
        return "private_chat";
    }

    @Override
    public String getPageName() {
        return "msg_stranger";
    }

    @Override
    public void onItemClick(MessageModule data, int position) {
        ChatSessionHelper.openSession((Activity) this.context, data.sessionId, data.unreadCount, data.chatType);
        ImPingbackSender.sendModuleStat("20", getPageName(), getEventSource(data), "private_".concat(getBadgeType(data)), data);
    }

    /** These sessions are the ones already folded away from the message home. */
    @Override
    public boolean canHideSession(MessageModule module) {
        return false;
    }

    @Override
    public boolean hasLongClickMenu(MessageModule module) {
        return module.type == MessageModule.ModuleType.PRIVATE_LETTER;
    }

    @Override
    public void reportEvent(MessageModule module, String suffix, String rSeat) {
        ImPingbackSender.sendModuleStat("20", getPageName(), getEventSource(module), rSeat, module);
    }
}

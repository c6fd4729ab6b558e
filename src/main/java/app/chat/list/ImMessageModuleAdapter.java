/*
 * Message-home version of MessageModuleAdapter. Per MessageModule type, it decides whether a row
 * can be hidden, whether it gets a long-press menu, which pingback source names it, and what a tap
 * does. onItemClick branches four ways. Group chats go through a JSON route to a registered page
 * and clear their highlight. Private letters open a chat session. Stranger aggregation swaps a
 * StrangerFragment into the host HomeFragment. Every other type falls through to the system-notice
 * path. Each branch sends its own pingback, with an rseat built from a type prefix and
 * getBadgeType.
 */
package app.chat.list;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.imagepipeline.cache.u;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.qyim.R;
import com.iqiyi.qyimsdk.bean.MessageModule;

import app.pingback4.ImPingbackSender;
import app.message.ChatSessionHelper;
import app.debug.EvvolioLog;
import app.messagecenter.HomeFragment;
import app.messagecenter.HomeFragmentCallback;
import app.messagecenter.StrangerFragment;
import app.ui.util.NullStrings;
import app.im.model.MsgCenterHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.router.router.ActivityRouter;

public final class ImMessageModuleAdapter extends MessageModuleAdapter {
    /**
     * Host fragment. onItemClick casts it to HomeFragment; if it is null, a stranger tap skips the
     * fragment switch but still sends its pingback.
     */
    public final HomeFragmentCallback fragmentHost;

    public ImMessageModuleAdapter(FragmentActivity context, ArrayList modules, HomeFragment callback) {
        super(context, modules);
        this.fragmentHost = callback;
        EvvolioLog.debugWithTag("BaseMessageModuleAdapter", "IMMessageModuleAdapter ");
    }

    @Override
    public final boolean canHideSession(MessageModule module) {
        // Hiding is allowed only for chatType 0 sessions with push turned off. For example,
        // chatType 0 with push disabled gives true, while a push-enabled session or a non-zero
        // chatType gives false.
        if (MsgCenterHelper.getInstance().isPushEnabled(module.sessionId) || module.chatType != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean hasLongClickMenu(MessageModule module) {
        MessageModule.ModuleType type = module.type;
        // Private letters always get the menu. Group chats get it unless the user is both in the
        // group and in NORMAL status. All other types get none.
        if (type == MessageModule.ModuleType.PRIVATE_LETTER) {
            return true;
        }
        if (type != MessageModule.ModuleType.CHAT_GROUP) {
            return false;
        }
        if (module.inGroup && "NORMAL".equals(module.groupStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getEventSource(MessageModule module) {
        MessageModule.ModuleType type = module.type;
        // The name returned here is the block that reportEvent sends. For example,
        // PRIVATE_LETTER_AGGREGATION gives stranger_message, and any unlisted type falls back to
        // system_notice.
        if (type == MessageModule.ModuleType.PRIVATE_LETTER) {
            return "private_chat";
        }
        if (type == MessageModule.ModuleType.PRIVATE_LETTER_AGGREGATION) {
            return "stranger_message";
        }
        if (type == MessageModule.ModuleType.CHAT_GROUP) {
            return "group_chat";
        }
        return "system_notice";
    }

    @Override
    public final String getPageName() {
        return "msg_home";
    }

    @Override
    public final void onItemClick(MessageModule data, int position) {
        MessageModule.ModuleType type = data.type;
        MessageModule.ModuleType moduleType = MessageModule.ModuleType.CHAT_GROUP;
        Context ctx = this.context;
        if (type == moduleType) {
            ImPingbackSender instance = ImPingbackSender.getInstance();
            // For a badge type B, the rseat is group_B; the other branches use private_, stranger_
            // and system_ in the same way.
            String str = "group_".concat(getBadgeType(data));
            instance.sendModuleStat("20", "msg_home", "group_chat", str, data);
            notifyItemChanged(position);
            String supportChatGroup = "145";
            String groupRouter = data.groupId;
            // A null or empty group id skips routing and is only logged; the highlight is still
            // cleared below.
            if (!(groupRouter == null || groupRouter.length() == 0)) {
                try {
                    // Router payload: an outer biz_id and biz_plugin, plus a nested biz_params
                    // object with sub id 3, the group_id query and the statistics string. For
                    // example, group id 88 gives group_id=88.
                    JSONObject params = new JSONObject();
                    params.put("biz_id", supportChatGroup);
                    params.put("biz_plugin", "qiyibase");
                    JSONObject bizParams = new JSONObject();
                    bizParams.put("biz_sub_id", 3);
                    bizParams.put("biz_params", "group_id=".concat(groupRouter));
                    bizParams.put("biz_statistics", "s2=msg_home&s3=group_chat");
                    params.put("biz_params", bizParams);
                    ActivityRouter.getInstance().start(ctx, params.toString());
                } catch (JSONException e) {
                    // A JSON failure is only logged; the tap still goes on to clear the highlight.
                    EvvolioLog.errorWithException("BaseMessageModuleAdapter", "jumpToRegisteredPage error: ", e);
                }
            } else {
                EvvolioLog.errorWithTag("BaseMessageModuleAdapter", "group id is null");
            }
            // Clears the highlight on the module shown in the list and, when a stored group
            // session is found, on that session as well.
            data.highLight = "";
            MsgCenterHelper instance2 = MsgCenterHelper.getInstance();
            String gId = data.groupId;
            if (!NullStrings.isEmptyOrNull(gId)) {
                FeigeSessionEntity groupSession = instance2.findChatGroupSession(gId);
                if (groupSession != null) {
                    groupSession.setHighLight("");
                }
            }
            return;
        }
        boolean isStrange;
        if (data.type == MessageModule.ModuleType.PRIVATE_LETTER) {
            // The cast needs the adapter's context to be an Activity; the constructor receives a
            // FragmentActivity, which satisfies it.
            ChatSessionHelper.openSession((Activity) ctx, data.sessionId, data.unreadCount, data.chatType);
            ImPingbackSender instance = ImPingbackSender.getInstance();
            String str2 = "private_".concat(getBadgeType(data));
            instance.sendModuleStat("20", "msg_home", "private_chat", str2, data);
            return;
        }
        if (data.type == MessageModule.ModuleType.PRIVATE_LETTER_AGGREGATION) {
            // A session id of 0 is treated as an empty stranger group. A toast is shown, and the
            // method returns before the fragment switch and the pingback.
            if (data.sessionId == 0) {
                isStrange = true;
            } else {
                isStrange = false;
            }
            if (isStrange) {
                ToastUtils.defaultToast(ctx, R.string.im_not_followed_empty_toast);
                return;
            }
            HomeFragmentCallback fragmentHostTemp = this.fragmentHost;
            if (fragmentHostTemp != null) {
                HomeFragment homeFragment = (HomeFragment) fragmentHostTemp;
                // The StrangerFragment is created once and reused on later taps.
                if (homeFragment.strangerFragment == null) {
                    homeFragment.strangerFragment = new StrangerFragment();
                }
                Fragment f = homeFragment.getChildFragmentManager().findFragmentById(R.id.fragment_container);
                // The transaction runs only when the container does not already hold a
                // StrangerFragment, so repeated taps do not stack duplicates on the back stack.
                if (f == null || !StrangerFragment.class.isInstance(f)) {
                    StrangerFragment strangerFragment = homeFragment.strangerFragment;
                    FragmentTransaction transaction = homeFragment.getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment_container, strangerFragment, "IMStrangerFragment");
                    // Putting it on the back stack lets Back remove it and show the container's
                    // earlier content again.
                    transaction.addToBackStack("IMStrangerFragment");
                    transaction.commit();
                    homeFragment.currentFragment = homeFragment.strangerFragment;
                    EvvolioLog.debugWithTag("IMHomeFragment", "switched to IMStrangerFragment");
                }
            }
            ImPingbackSender instance = ImPingbackSender.getInstance();
            String str3 = "stranger_".concat(getBadgeType(data));
            instance.sendSimple("20", "msg_home", "stranger_message", str3);
            return;
        }
        // Any other type, such as a system notice, is passed to u.b with its session id and unread
        // count, then reported through sendWithUpid keyed by the session id.
        u.b(ctx, data.sessionId, 0, data.unreadCount, true, false);
        ImPingbackSender instance = ImPingbackSender.getInstance();
        String systemRseat = "system_".concat(getBadgeType(data));
        instance.sendWithUpid("20", data.sessionId, "msg_home", "system_notice", systemRseat);
    }

    @Override
    public final void reportEvent(MessageModule messageModule, String suffix, String rSeat) {
        // Private letters and group chats report through sendModuleStat with the whole module. All
        // other types report through sendWithUpid with only the session id.
        MessageModule.ModuleType type = messageModule.type;
        if (type != MessageModule.ModuleType.PRIVATE_LETTER && type != MessageModule.ModuleType.CHAT_GROUP) {
            ImPingbackSender instance = ImPingbackSender.getInstance();
            String eventSource = getEventSource(messageModule);
            long sessionId = messageModule.sessionId;
            instance.sendWithUpid("20", sessionId, "msg_home", eventSource, rSeat);
            return;
        }
        ImPingbackSender instance = ImPingbackSender.getInstance();
        String eventSource = getEventSource(messageModule);
        instance.sendModuleStat("20", "msg_home", eventSource, rSeat, messageModule);
    }
}

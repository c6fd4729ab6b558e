/*
 * Builds ImPingbackEvent objects for common cases and sends each one at once through send3.
 * getInstance lazily creates one shared instance with double-checked locking, while the send
 * methods are static and keep no state.
 */
package app.pingback4;

import app.util.PlayerHelper;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.MessageParser;
import com.iqiyi.qyimsdk.bean.MessageModule;

public final class ImPingbackSender {
    public static ImPingbackSender instance;

    public static ImPingbackSender getInstance() {
        if (instance == null) {
            synchronized (ImPingbackSender.class) {
                if (instance == null) {
                    instance = new ImPingbackSender();
                }
            }
        }
        return instance;
    }


    public static void sendSimple(String type, String rpage, String block, String rseat) {
        ImPingbackEvent event = new ImPingbackEvent();
        event.type = type;
        event.rpage = rpage;
        event.block = block;
        event.rseat = rseat;
        event.send3();
    }


    /**
     * Same as sendSimple, plus upid, which holds the uid written as a decimal string.
     */
    public static void sendWithUpid(String type, long uid, String rpage, String block, String rseat) {
        ImPingbackEvent event = new ImPingbackEvent();
        event.type = type;
        event.rpage = rpage;
        event.block = block;
        event.rseat = rseat;
        event.upid = String.valueOf(uid);
        event.send3();
    }


    public static void sendMessageDetail(String type, MessageEntity message) {
        // A null message sends nothing.
        if (message == null) {
            return;
        }

        String itype = MessageParser.parseMessageItype(message.getBody());

        ImPingbackEvent event = new ImPingbackEvent();
        event.type = type;
        event.rpage = "msg_msgdetail";

        event.block = "notice_letter";
        // putIfNotEmpty drops an empty rseat, so this event carries no rseat.
        event.rseat = "";

        event.upid = "" + message.getSessionId();
        event.messageId = message.getMessageId();
        event.ctp = itype;

        event.send3();
    }


    public static void sendModuleStat(String type, String rpage, String block, String rseat, MessageModule module) {
        ImPingbackEvent event = new ImPingbackEvent();
        event.type = type;
        event.rpage = rpage;
        event.block = block;
        event.rseat = rseat;
        // Private-letter modules report the fixed upid "200000001"; other modules report their
        // session id. module must be non-null.
        event.upid = module.type == MessageModule.ModuleType.PRIVATE_LETTER ? "200000001" : ("" + module.sessionId);

        // Session type codes: a private letter with chatType 0, 1 or 2 maps to 1, 2 or 3, and any
        // other chatType maps to 0. Chat groups map to 5, and every other module type keeps 4.
        int sessionType = 4;
        if (module.type == MessageModule.ModuleType.PRIVATE_LETTER) {
            switch (module.chatType) {
                case 0:
                    sessionType = 1;
                    break;
                case 1:
                    sessionType = 2;
                    break;
                case 2:
                    sessionType = 3;
                    break;
                default:
                    sessionType = 0;
                    break;
            }
        } else if (module.type == MessageModule.ModuleType.CHAT_GROUP) {
            sessionType = 5;
        }
        event.sessionType = String.valueOf(sessionType);

        event.pu = String.valueOf(PlayerHelper.getUserIdLong());
        // Non-positive counts become "0" (for example, -3 gives "0" and 7 gives "7"), so
        // unreadcount is always sent.
        event.unreadCount = module.unreadCount > 0 ? "" + module.unreadCount : "0";
        event.groupId = module.groupId;
        event.gchatHighlight = module.highLight;

        event.send3();
    }
}

/*
 * Turns a FeigeSessionEntity into a MessageModule, picking type and chatType from the isGroup flag
 * and then copying the entity's fields. isFlagged separately reports whether a SessionEntity is a
 * stranger or hidden. Both helpers are static and the singleton holds no state, so callers need no
 * instance to use them.
 */
package app.im.model;

import android.text.TextUtils;

import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.core.utils.StatsFileStore;
import com.iqiyi.qyimsdk.bean.MessageModule;

import entity.SessionEntity;

public final class SessionModuleBuilder {
    public static volatile SessionModuleBuilder instance = null;

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static SessionModuleBuilder getInstance() {
        if (instance == null) {
            synchronized (SessionModuleBuilder.class) {
                if (instance == null) {
                    instance = new SessionModuleBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * A null entity still gives a module, with only type and chatType set: a group is CHAT_GROUP
     * with chatType 3, anything else is NORMAL with chatType 0.
     */
    public static MessageModule createModule(FeigeSessionEntity feigeSessionEntity, boolean isGroup) {
        MessageModule messageModule = new MessageModule();
        if (isGroup) {
            messageModule.type = MessageModule.ModuleType.CHAT_GROUP;
            messageModule.chatType = 3;
        } else {
            messageModule.type = MessageModule.ModuleType.NORMAL;
            messageModule.chatType = 0;
        }
        if (feigeSessionEntity != null) {
            messageModule.unreadCount = feigeSessionEntity.getUnreadCount();
            messageModule.sessionId = feigeSessionEntity.getAccountId();
            messageModule.officeIdentify = feigeSessionEntity.getMarkIcon();
            messageModule.moduleContent = feigeSessionEntity.getLastMsgContent();
            messageModule.date = feigeSessionEntity.getLastMsgTime();
            // Only a sticky value of exactly 1 counts as pinned; any other value gives false.
            messageModule.isTop = feigeSessionEntity.getIsSticky() == 1;
            messageModule.topClickTime = feigeSessionEntity.getStickyTime();
            messageModule.alertStyle = feigeSessionEntity.getAlertStyle();
            // For aggregate sessions the nickname goes before the last message, so nickName "Ann"
            // and content "hi" give "Ann: hi". If either is empty, the plain content from the
            // earlier copy stays.
            if (feigeSessionEntity.getIsAggregate() == 1) {
                String nickName = feigeSessionEntity.getNickName();
                String lastMsgContent = feigeSessionEntity.getLastMsgContent();
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(lastMsgContent)) {
                    messageModule.moduleContent = nickName + ": " + lastMsgContent;
                }
                // While StatsFileStore.dirty is set, the entity's unread count is replaced by a
                // recount from AggregatePageManager for this account.
                if (StatsFileStore.dirty) {
                    messageModule.unreadCount = AggregatePageManager.getInstance().countUnread(feigeSessionEntity.getAccountId());
                }
            }
            messageModule.moduleName = feigeSessionEntity.getAccountName();
            messageModule.moduleIcon = feigeSessionEntity.getAccountIcon();
            messageModule.isIgnore = feigeSessionEntity.getIsNoDisturb() == 1;
            messageModule.groupId = feigeSessionEntity.getGroupId();
            messageModule.groupStatus = feigeSessionEntity.getGroupStatus();
            messageModule.highLight = feigeSessionEntity.getHighLight();
            messageModule.inGroup = feigeSessionEntity.isInGroup();
            messageModule.playStatus = feigeSessionEntity.getPlayStatus();
        }
        return messageModule;
    }

    /**
     * The entity must not be null; either flag alone is enough to return true.
     */
    public static boolean isFlagged(SessionEntity sessionEntity) {
        return sessionEntity.isStranger || sessionEntity.hidden;
    }
}

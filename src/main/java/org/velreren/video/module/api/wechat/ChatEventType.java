/*
 * Declares the chat event kinds as a marker interface with the nested Local enum, so
 * IChatEventObserver.onEventReceive receives the interface type and observers compare it against
 * these constants.
 */
package org.velreren.video.module.api.wechat;

/** A kind of chat event that ChatEventManager hands to its observers. */
public interface ChatEventType {
    /** Events raised inside the app. */
    enum Local implements ChatEventType {
        /**
         * The constants carry no data of their own; any details travel in the Bundle passed next
         * to the type. ordinal() follows declaration order, so inserting a constant shifts the
         * ordinals of every constant after it.
         */
        ANNOUNCEMENT_VIEWED,
        CHAT_MSG_DELETE,
        CLEAR_APPLY_COUNT,
        FAKE_WRITE_MSG,
        GROUP_ANNOUNCEMENT_DELETE,
        GROUP_ANNOUNCEMENT_MODIFY,
        GROUP_BANNED,
        GROUP_DESC_MODIFY,
        GROUP_DISSOLVED,
        GROUP_ICON_MODIFY,
        GROUP_JOIN_TYPE_MODIFY,
        GROUP_NAME_DELETE,
        GROUP_NAME_MODIFY,
        IM_CENTER_CREATE_GROUP,
        IM_CENTER_MODIFY_MUTE,
        IM_CENTER_MODIFY_STICK,
        IM_CENTER_NEW_MSG,
        INSERT_AT_ALL,
        INSERT_AT_USER,
        INSERT_QUOTE,
        LEAVE_GROUP,
        MEMBER_REMOVED,
        MSG_SEND_FAILED,
        MSG_SEND_SUCCESS,
        NEW_MESSAGE,
        NICK_NAME_MODIFY,
        RELATED_EPISODE_MODIFY,
        RELATED_STAR_MODIFY,
        SHOW_MAIN_CHAT_KEYBOARD,
        TASK_CHANGE,
        TASK_CREATE,
        TASK_SETTLE,
        USER_APPLY_JOIN,
        USER_JOIN_GROUP,
        WEBVIEW_NOTIFY_REFRESH,
        WITHDRAW_MEMBER_AND_KICK_MSG,
        WITHDRAW_MEMBER_MSG,
        WITHDRAW_SELF_MSG
    }
}

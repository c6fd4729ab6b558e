/*
 * Turns an intent carrying chat messages as JSON into typed local events for registered observers.
 * dispatchRemoteChatIntent first checks a remote config flag. It then parses the "im_content"
 * extra into a list and hands the list to chatHelper. Next it runs one filter per message kind,
 * and for each match either evicts the group from GroupCache or fills a Bundle and calls
 * notifyObservers. A final NEW_MESSAGE event carries the whole batch. Observers live in the shared
 * observers map as weak references per event type; registerObserver adds them, unregisterObserver
 * prunes them, and buildGroupMsgJson serializes one group's messages into a JSONObject.
 */
package chat2

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import app.chat.request.GroupCache
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import debug.DebugLog
import org.velreren.context.QyContext
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.api.wechat.IChatEventObserver
import logging.ErrorReporter
import app.lorlelio.LorleLio
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has only a private constructor; all state and behavior sit in the companion object, so callers
 * use its static members directly.
 */
class ChatEventManager private constructor() {

    companion object {
        /**
         * Maps each event type to its observers in registration order. The references are weak, so
         * this map does not keep an observer alive, and an observer may vanish without
         * unregistering. A list is created on first registration for a type and is later only
         * emptied, never removed from the map.
         */
        @JvmField
        val observers = LinkedHashMap<ChatEventType, MutableList<WeakReference<IChatEventObserver>>>()

        /**
         * Receives every parsed batch before any observer is notified.
         */
        @JvmField
        val chatHelper: NewMsgBatcher = NewMsgBatcher()

        @JvmStatic
        fun dispatchRemoteChatIntent(intent: Intent) {
            // The flag is read from a different config section depending on the running package
            // name, but the same key is read in both cases.
            if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
                val enabled = LorleLio.getReader().getValue("qy_evvolio_chat", "messageCenterEntranceEnabled")
                // Only the exact strings "1" or "true" enable dispatch; a missing value or any
                // other text drops the intent silently, before parsing or logging.
                if (enabled != "1" && enabled != "true") {
                    return
                }
            } else {
                val enabled = LorleLio.getReader().getValue("m_qiyi_chat", "messageCenterEntranceEnabled")
                if (enabled != "1" && enabled != "true") {
                    return
                }
            }

            try {
                // The extra is first parsed as a list; if that throws, it is reparsed as a single
                // object and wrapped. So [{...},{...}] gives two entries and {...} gives one. A
                // failure in the fallback parse propagates to the outer catch.
                val entries: MutableList<ChatMsgEntity> = try {
                    Gson().fromJson<MutableList<ChatMsgEntity>>(
                        intent.getStringExtra("im_content"),
                        object : TypeToken<MutableList<ChatMsgEntity>>() {}.type
                    )
                } catch (e: Throwable) {
                    // the content may hold a single message instead of a list
                    val single: ChatMsgEntity = Gson().fromJson(
                        intent.getStringExtra("im_content"),
                        object : TypeToken<ChatMsgEntity>() {}.type
                    )
                    mutableListOf(single)
                }

                DebugLog.debug("ChatEventManager", "onChatRemoteSingleReceive， size:" + entries.size + ", content:" + entries)
                // Runs before the per-kind filters, so the batcher sees the batch even if a later
                // step throws.
                chatHelper.onMessagesReceived(entries)

                // Each filter below scans the whole batch on its own, so events reach observers
                // grouped by kind rather than in message order. An entry matching several
                // predicates is handled in each matching block. Example: with the batch [join,
                // kicked], the kicked entry is handled before the join entry.
                val kickedEntries = entries.filter { it -> it.isUserKickedMsg() }
                for (entry in kickedEntries) {
                    // Kicked entries notify no observer; they only evict the group from
                    // GroupCache, and the lambda passed along only logs.
                    GroupCache.evictGroup(entry.groupId) {
                        DebugLog.debug("ChatEventManager", "group updated for kicked msg:" + entry)
                    }
                    DebugLog.debug("ChatEventManager", "receive kicked msg:" + entry)
                }

                val dissolvedEntries = entries.filter { it -> it.isGroupDismissMsg() }
                for (entry in dissolvedEntries) {
                    val local = ChatEventType.Local.GROUP_DISSOLVED
                    val bundle = Bundle()
                    // Every bundle built in this method sets chat_event_type to this same value.
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    // Unlike the banned-group event, the dissolved event also carries the uid from
                    // exObj.
                    bundle.putString("uid", entry.exObj.uid)
                    bundle.putString("group_id", entry.groupId)
                    bundle.putString("text", entry.exObj.ownText)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive dissolved msg:" + entry)
                }

                //2. 群封禁
                val groupBannedEntries = entries.filter { it -> it.isGroupBannedMsg() }
                for (entry in groupBannedEntries) {
                    val local = ChatEventType.Local.GROUP_BANNED
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    bundle.putString("text", entry.exObj.ownText)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group banned msg:" + entry)
                }

                //3. 群名变更
                val nameChangeEntries = entries.filter { it -> it.isGroupNameChangeMsg() }
                for (entry in nameChangeEntries) {
                    val local = ChatEventType.Local.GROUP_NAME_MODIFY
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    bundle.putString("group_name", entry.exObj.groupName)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group name changed msg:" + entry)
                }

                val iconChangeEntries = entries.filter { it -> it.isGroupIconChangeMsg() }
                for (entry in iconChangeEntries) {
                    val local = ChatEventType.Local.GROUP_ICON_MODIFY
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    bundle.putString("group_icon", entry.exObj.groupAvatar)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group icon changed msg:" + entry)
                }

                val descChangeEntries = entries.filter { it -> it.isGroupDescChangeMsg() }
                for (entry in descChangeEntries) {
                    val local = ChatEventType.Local.GROUP_DESC_MODIFY
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    bundle.putString("group_desc", entry.exObj.groupDescription)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group desc changed msg:" + entry)
                }

                //4. 用户申请加群
                val applyEntries = entries.filter { it -> it.isUserApplyJoinMsg() }
                for (entry in applyEntries) {
                    val local = ChatEventType.Local.USER_APPLY_JOIN
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive user apply join msg:" + entry)
                }

                //5. 用户退群
                val leaveEntries = entries.filter { it -> it.isUserLeaveMsg() }
                for (entry in leaveEntries) {
                    val local = ChatEventType.Local.LEAVE_GROUP
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    bundle.putString("uid", entry.exObj.uid)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive user leave msg:" + entry)
                }

                //6. 用户加群
                val comeinEntries = entries.filter { it -> it.isUserJoinMsg() }
                for (entry in comeinEntries) {
                    // Join entries, like kicked ones, only evict the group and notify no observer.
                    GroupCache.evictGroup(entry.groupId) {
                        DebugLog.debug("ChatEventManager", "group updated for user join msg:" + entry)
                    }
                    DebugLog.debug("ChatEventManager", "receive user join msg:" + entry)
                }

                val announcementEntries = entries.filter { it -> it.isAnnouncementMsg() }
                for (entry in announcementEntries) {
                    val local = ChatEventType.Local.GROUP_ANNOUNCEMENT_MODIFY
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    // Here message_id is the entry's own id, whereas the withdraw events below
                    // take it from exObj.msgId.
                    bundle.putString("message_id", entry.id)
                    // A null exObj.empty is passed as false.
                    bundle.putBoolean("isEmpty", entry.exObj.empty == true)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group announcement msg:" + entry)
                }

                val calbeTraEntries = entries.filter { it -> it.isCalbeTraChangeMsg() }
                for (entry in calbeTraEntries) {
                    val local = ChatEventType.Local.RELATED_STAR_MODIFY
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    // Only the name is set on the item; its other properties keep their defaults.
                    bundle.putSerializable("related_star", CalbeTraEntity.Item(name = entry.exObj.starName))
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive related star change msg:" + entry)
                }

                val announcementDelEntries = entries.filter { it -> it.isGroupAnnouncementDelMsg() }
                for (entry in announcementDelEntries) {
                    val local = ChatEventType.Local.GROUP_ANNOUNCEMENT_DELETE
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group announcement del msg:" + entry)
                }

                val nameDelEntries = entries.filter { it -> it.isGroupNameDelMsg() }
                for (entry in nameDelEntries) {
                    val local = ChatEventType.Local.GROUP_NAME_DELETE
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive group name del msg:" + entry)
                }

                val withdrawSelfEntries = entries.filter { it -> it.isWithdrawSelfMsg() }
                for (entry in withdrawSelfEntries) {
                    val local = ChatEventType.Local.WITHDRAW_SELF_MSG
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    // This is the only withdraw event that also attaches the full entry, alongside
                    // the message_id taken from exObj.
                    bundle.putSerializable("message_entity", entry)
                    bundle.putString("message_id", entry.exObj.msgId)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive withdraw self msg:" + entry)
                }

                val withdrawMemberEntries = entries.filter { it -> it.isWithdrawMemberMsg() }
                for (entry in withdrawMemberEntries) {
                        val local = ChatEventType.Local.WITHDRAW_MEMBER_MSG
                        val bundle = Bundle()
                        bundle.putString("chat_event_type", "chat_event_from_single")
                        bundle.putString("group_id", entry.groupId)
                        bundle.putString("message_id", entry.exObj.msgId)
                        notifyObservers(local, bundle)
                        DebugLog.debug("ChatEventManager", "receive withdraw member msg:" + entry)
                }

                val withdrawMemberAndKickEntries = entries.filter { it -> it.isWithdrawMemberAndKickMsg() }
                for (entry in withdrawMemberAndKickEntries) {
                    val local = ChatEventType.Local.WITHDRAW_MEMBER_AND_KICK_MSG
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    bundle.putString("group_id", entry.groupId)
                    // This event carries kicked_uid instead of a message id.
                    bundle.putString("kicked_uid", entry.exObj.kickedUid)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive withdraw member and kick msg:" + entry)
                }

                val chatDeleteEntries = entries.filter { it -> it.isChatMsgDelete() }
                for (entry in chatDeleteEntries) {
                    val local = ChatEventType.Local.CHAT_MSG_DELETE
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    // The delete event has no group_id; observers get only the entry's own id.
                    bundle.putString("message_id", entry.id)
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive chat delete msg:" + entry)
                }

                // The three task events carry only chat_event_type, with no group or message id.
                // One identical event is sent per matching entry.
                val taskCreateEntries = entries.filter { it -> it.isTaskCreateMsg() }
                for (entry in taskCreateEntries) {
                    val local = ChatEventType.Local.TASK_CREATE
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive task create msg:" + entry)
                }

                val taskChangeEntries = entries.filter { it -> it.isTaskChangeMsg() }
                for (entry in taskChangeEntries) {
                    val local = ChatEventType.Local.TASK_CHANGE
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive task change msg:" + entry)
                }

                val taskSettleEntries = entries.filter { it -> it.isTaskSettleMsg() }
                for (entry in taskSettleEntries) {
                    val local = ChatEventType.Local.TASK_SETTLE
                    val bundle = Bundle()
                    bundle.putString("chat_event_type", "chat_event_from_single")
                    notifyObservers(local, bundle)
                    DebugLog.debug("ChatEventManager", "receive task settle msg:" + entry)
                }

                // Sent last, after all kind-specific events. It carries every parsed entry as an
                // array, including entries already dispatched above.
                val newMsgBundle = Bundle()
                newMsgBundle.putString("chat_event_type", "chat_event_from_single")
                newMsgBundle.putSerializable("message_entity", entries.toTypedArray())
                notifyObservers(ChatEventType.Local.NEW_MESSAGE, newMsgBundle)
            } catch (e: Throwable) {
                // Any throw from parsing or from an observer callback ends the dispatch here, so
                // events after the failing step are not sent; the error is logged and reported.
                DebugLog.errorException("ChatEventManager", e)
                ErrorReporter.logException("CHAT_TOGETHER", "ChatEventManager", e)
            }

        }

        @JvmStatic
        fun registerObserver(observer: IChatEventObserver?, vararg type: ChatEventType) {
            if (observer == null) {
                return
            }
            // no explicit types means all local event types
            val typeList = if (type.isEmpty()) ChatEventType.Local.values().asIterable() else type.asIterable()

            // Registering for several types adds one weak reference per type; unregisterObserver
            // later removes it from all of them.
            for (chatEventType in typeList) {
                val list = observers.getOrPut(chatEventType) { mutableListOf() }

                // The equality check skips an observer already present for this type, so
                // registering twice leaves one entry. Cleared references never match and stay in
                // the list.
                list.find { it: WeakReference<IChatEventObserver> -> it.get() == observer } ?: list.add(
                    WeakReference(observer)
                )
            }
        }

        /**
         * Scans every type's list, so one call removes the observer from all types it was
         * registered for. Passing null removes only references whose observer has been collected.
         * Lists emptied this way stay in the map.
         */
        @JvmStatic
        fun unregisterObserver(observer: IChatEventObserver?) {
            for (entry in observers.entries) {
                val iterator = entry.value.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // also drops references whose observer has been collected
                    if (item.get() == null || item.get() == observer) {
                        iterator.remove()
                    }
                }
            }
        }

        /**
         * Calls observers synchronously on the caller's thread in registration order, skipping
         * collected references. A type with no list, or with no live observers, does nothing. Each
         * observer receives the same bundle instance, possibly null, so a change made by one
         * observer is seen by later ones.
         */
        @JvmStatic
        fun notifyObservers(type: ChatEventType, bundle: Bundle?) {
            val list = observers[type]
            if (list == null) {
                return
            }
            list.forEach { reference ->
                val value = reference.get()
                if (value != null) {
                    value.onEventReceive(type, bundle)
                }
            }
        }

        /**
         * One group's entry of an IM_CENTER_NEW_MSG "group_info" array: the group id and the
         * messages, each written as Gson writes a ChatMsgEntity (the form "im_content" brings).
         */
        @JvmStatic
        fun buildGroupMsgJson(groupId: String?, messages: List<ChatMsgEntity>): JSONObject {
            val json = JSONObject()
            // org.json drops the key when groupId is null rather than storing a null value.
            json.put("groupId", groupId)
            // The Gson output is reparsed into a JSONArray so the messages nest as JSON rather
            // than as one string; for example, two messages give "messages":[{...},{...}].
            json.put("messages", JSONArray(Gson().toJson(messages)))
            return json
        }
    }
}

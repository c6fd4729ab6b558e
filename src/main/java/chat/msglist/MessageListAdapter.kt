/*
 * Feeds a RecyclerView with one flat list that mixes chat messages, time separators and a
 * group-creation card. The items list is the single backing store, and each row has one path
 * through it. getItemViewType sorts the entity into a ChatMsgItemType, onCreateViewHolder inflates
 * the layout and holder for that type, and bindHolder hands the holder pageTag and the entity,
 * then sends a one-time exposure pingback. Every insertion path runs the incoming entities through
 * buildWithTimestamps, which drops already-present messages and adds separators, then notifies
 * exactly the inserted range. Pingbacks merge fixed page parameters read from messageView with
 * per-event extras.
 */
package chat.msglist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.ChatTimestampEntity
import app.model3.CreateGroupSuccessCardEntity
import app.model3.EntityInfo
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.adapter.viewholder.AnnouncementViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.BaseChatViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.ChatMsgViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.ChatMsgItemType
import com.iqiyi.interact.wechat.chat.adapter.viewholder.GroupCreateSuccessCardViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.MixedMessageViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.TaskViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.TextNoticeViewHolder
import com.iqiyi.interact.wechat.chat.adapter.viewholder.TimeViewHolder
import com.iqiyi.interact.wechat.chat.view.WeChatMsgView
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.velreren.baselib.utils.NumberUtils
import kotlin.math.abs
import org.velreren.android.pingback.biz.PingbackMaker

/**
 * Adapter whose rows are EntityInfo objects; the view type, the holder class and the bound data
 * all derive from the entity at a position.
 */
@SuppressLint("NotifyDataSetChanged")
class MessageListAdapter(val messageView: WeChatMsgView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into each holder's themeMode at bind time, so a change reaches only rows bound
     * afterwards.
     */
    var pageTag: String? = null
    var hasMore = false

    /**
     * Positions in this list are the adapter positions; change it only through the methods below
     * so every change is matched by a notify call of the same range.
     */
    val items = ArrayList<EntityInfo>()

    /**
     * Skips separators and cards; null when the list holds no message. The prepend path uses it as
     * the boundary to compare against.
     */
    fun findFirstMsg(): ChatMsgEntity? {
        return items.firstOrNull { it is ChatMsgEntity } as? ChatMsgEntity
    }

    /**
     * Keeps list order and excludes system messages.
     */
    fun getUserMsgs(): List<ChatMsgEntity> {
        return items.filterIsInstance<ChatMsgEntity>().filter { it.type == ChatMsgEntity.MessageType.USER.type }
    }

    override fun getItemCount(): Int = items.size

    /**
     * An out-of-range position or an entity kind with no branch maps to EMPTY_MSG rather than
     * throwing; for example, a self-sent SYSTEM announcement gives GROUP_ANNOUNCEMENT_SELF.
     */
    override fun getItemViewType(position: Int): Int {
        val entity: EntityInfo? = items.getOrNull(position)
        val chatMsgItemType: ChatMsgItemType = when (entity) {
            null -> ChatMsgItemType.EMPTY_MSG
            is ChatMsgEntity -> {
                when (entity.type) {
                    ChatMsgEntity.MessageType.USER.type -> {
                        // A user message that is neither text nor image gets the fixed unsupported
                        // row.
                        if (entity.isText() || entity.isImage()) {
                            if (!entity.isSelfMsg) ChatMsgItemType.COMMON_MSG else ChatMsgItemType.COMMON_MSG_SELF
                        } else {
                            // neither text nor image
                            ChatMsgItemType.UNSUPPORTED_MSG
                        }
                    }

                    ChatMsgEntity.MessageType.SYSTEM.type -> {
                        // && binds tighter than ||, so the exObj.empty check applies only to
                        // group-description changes; one whose empty is true or null falls through
                        // to the later branches.
                        if (entity.isUserJoinMsg() ||
                            entity.isGroupDescChangeMsg() && entity.exObj.empty == false ||
                            entity.isGroupNameChangeMsg() ||
                            entity.isUserApplyJoinMsg() ||
                            entity.isCalbeTraChangeMsg() ||
                            entity.isUserKickedMsg() ||
                            entity.isWithdrawSelfMsg() ||
                            entity.isWithdrawMemberMsg() || entity.isWithdrawMemberAndKickMsg()
                        ) {
                            ChatMsgItemType.COMMON_SYSTEM_MSG
                        } else if (entity.isAnnouncementMsg()) {
                            if (!entity.isSelfMsg) {
                                ChatMsgItemType.GROUP_ANNOUNCEMENT
                            } else {
                                ChatMsgItemType.GROUP_ANNOUNCEMENT_SELF
                            }
                        } else if (entity.isTaskCreateMsg() || entity.isTaskChangeMsg() || entity.isTaskSettleMsg()) {
                            if (!entity.isSelfMsg) {
                                ChatMsgItemType.TASK_CREATE_OR_CHANGE
                            } else {
                                ChatMsgItemType.TASK_CREATE_OR_CHANGE_SELF
                            }
                        } else {
                            // A system message of a kind not listed above renders as the empty
                            // row.
                            ChatMsgItemType.EMPTY_MSG
                        }
                    }

                    else -> {
                        ChatMsgItemType.EMPTY_MSG
                    }
                }
            }

            is ChatTimestampEntity -> ChatMsgItemType.TIMESTAMP
            is CreateGroupSuccessCardEntity -> ChatMsgItemType.GROUP_CREATE_SUCCESS_GUIDE_CARD
            else -> ChatMsgItemType.EMPTY_MSG
        }


        // onCreateViewHolder maps this int back to the enum constant.
        return chatMsgItemType.type
    }

    /**
     * A null fakeId matches the first message whose fakeId is also null.
     */
    fun findMsgByFakeId(fakeId: String?): ChatMsgEntity? {
        return items.firstOrNull { it is ChatMsgEntity && it.exObj.fakeId == fakeId } as? ChatMsgEntity
    }

    fun findMsgById(id: String?): ChatMsgEntity? {
        return items.firstOrNull { it is ChatMsgEntity && it.id == id } as? ChatMsgEntity
    }

    /**
     * Base parameters for every pingback; grouptype is "0" only when inGroup is exactly false, so
     * a null inGroup reports "1".
     */
    fun getPingbackParams(): Map<String, String?> {
        return mutableMapOf(
            "rpage" to "gchat_session",
            "s2" to messageView.s2,
            "groupid" to messageView.groupInfo.groupId,
            "grouptype" to if (messageView.groupInfo.inGroup == false) "0" else "1",
            "star_id" to messageView.groupInfo.calbeTra?.qipuId
        )
    }

    /**
     * Returns -1 when no message has this id.
     */
    fun indexOfMsgId(msgId: String?): Int {
        return items.indexOfFirst { it is ChatMsgEntity && it.id == msgId }
    }

    /**
     * Tries an exact match on a message's timestamp first; otherwise it scans every adjacent pair,
     * including non-message rows via timeStamp, and returns the index after the last pair that
     * brackets the value. With stamps 100, 200, 300 and a query of 250, pair (200, 300) at index 1
     * gives 2; -1 if no pair brackets it. Each value is parsed with NumberUtils.parseLong and a 0L
     * fallback argument.
     */
    fun indexOfTimestamp(timestamp: String?): Int {
        val realIndex = items.indexOfFirst { it is ChatMsgEntity && it.timestamp == timestamp }
        if (realIndex == -1) {
            // lookup the lower bound; the last enclosing pair wins
            var foundIndex = -1
            items.forEachIndexed { index, _ ->
                if (index < items.lastIndex) {
                    val current = items.getOrNull(index)
                    val next = items.getOrNull(index + 1)
                    val currentStamp = NumberUtils.parseLong(0L, current?.timeStamp)
                    val nextStamp = NumberUtils.parseLong(0L, next?.timeStamp)
                    val stamp = NumberUtils.parseLong(0L, timestamp)
                    if (currentStamp <= stamp && stamp <= nextStamp) {
                        foundIndex = index + 1
                    }
                }
            }
            return foundIndex
        }
        return realIndex
    }

    fun prependItems(list: List<EntityInfo>) {
        // isPrepend true makes any boundary separator go at the end of the new block, just above
        // the old first row.
        val realList: List<EntityInfo> = buildWithTimestamps(list, true)
        items.addAll(0, realList)
        notifyItemRangeInserted(0, realList.size)
    }

    fun insertItems(position: Int, list: List<EntityInfo>) {
        // Only an existing index is accepted, so position == items.size is ignored; use
        // appendItems for the tail. The boundary separator is judged against the list's last
        // message, not the row at position.
        if (position in 0..<items.size) {
            val realList: List<EntityInfo> = buildWithTimestamps(list, false)
            items.addAll(position, realList)
            notifyItemRangeInserted(position, realList.size)
        }
    }

    fun appendItems(list: List<EntityInfo>) {
        // Captured before addAll so the notified range starts at the first new row.
        val oldSize = items.size
        val realList: List<EntityInfo> = buildWithTimestamps(list, false)

        items.addAll(realList)

        notifyItemRangeInserted(oldSize, realList.size)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException if a holder is not a BaseChatViewHolder.
        @Suppress("UNCHECKED_CAST")
        bindHolder(viewHolder as BaseChatViewHolder<EntityInfo>)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown viewType falls back to the empty row.
        val chatMsgItemType = ChatMsgItemType.entries.firstOrNull { it.type == viewType } ?: ChatMsgItemType.EMPTY_MSG
        // The when is used as a value over the enum without an else, so a new ChatMsgItemType
        // constant will not compile until it gets a branch here.
        val viewHolder: RecyclerView.ViewHolder = when (chatMsgItemType) {
            // The unsupported-message row only shows its fixed layout, so the plain holder serves.
            ChatMsgItemType.UNSUPPORTED_MSG -> ChatMsgViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_unsupported, viewGroup, false),
                this)

            // Covers null positions and unrecognised system messages.
            ChatMsgItemType.EMPTY_MSG -> ChatMsgViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_empty, viewGroup, false),
                this)

            // Incoming and self messages share MixedMessageViewHolder and differ only in layout.
            ChatMsgItemType.COMMON_MSG ->
                MixedMessageViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.we_chat_item_msg_common, viewGroup, false),
                    this)

            ChatMsgItemType.COMMON_MSG_SELF ->
                MixedMessageViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.we_chat_item_msg_common_self, viewGroup, false), this)

            ChatMsgItemType.COMMON_SYSTEM_MSG -> TextNoticeViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.we_chat_item_msg_common_system,
                        viewGroup,
                        false
                    ),
                this
            )

            ChatMsgItemType.GROUP_ANNOUNCEMENT -> AnnouncementViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_group_announcement, viewGroup, false),
                this
            )

            ChatMsgItemType.GROUP_ANNOUNCEMENT_SELF -> AnnouncementViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_group_announcement_self, viewGroup, false),
                this
            )

            ChatMsgItemType.TIMESTAMP -> TimeViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_time_stamp, viewGroup, false),
                this
            )

            ChatMsgItemType.GROUP_CREATE_SUCCESS_GUIDE_CARD -> GroupCreateSuccessCardViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_create_guide_card, viewGroup, false),
                this
            )

            ChatMsgItemType.TASK_CREATE_OR_CHANGE -> TaskViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_task_create_or_change, viewGroup, false),
                this
            )

            ChatMsgItemType.TASK_CREATE_OR_CHANGE_SELF -> TaskViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.we_chat_item_msg_task_create_or_change_self, viewGroup, false),
                this
            )

        }
        return viewHolder
    }

    /**
     * A null item is ignored. A lone item goes through the same dedupe and separator path, so a
     * duplicate id yields an empty block and a zero-size notify.
     */
    fun appendItem(item: EntityInfo?) {
        if (item == null) {
            return
        }
        val realList: List<EntityInfo> = buildWithTimestamps(mutableListOf(item), false)
        val oldLength = items.size
        items.addAll(realList)
        notifyItemRangeInserted(oldLength, realList.size)
    }

    /**
     * Keeps only messages and group-creation cards and drops every other entity. It skips any item
     * whose entityId equals the id of a message already in items, and puts a separator before an
     * item stamped more than 60000 ms after the previous kept item. For stamps 0, 30000 and
     * 100000, only the third gets one (70000 > 60000). An unparsable stamp resets preStamp to
     * null, so the next item gets no separator either.
     */
    fun buildWithTimestamps(
        list: List<EntityInfo>,
        isPrepend: Boolean
    ): ArrayList<EntityInfo> {

        // Empty input returns a new empty list.
        if (list.isEmpty()) {
            return ArrayList()
        }
        val realList = ArrayList<EntityInfo>()
        var preStamp: Long? = null
        for (item in list) {
            if (item is ChatMsgEntity || item is CreateGroupSuccessCardEntity) {
                val curStamp = item.timeStamp?.toLongOrNull()
                // Dedupe checks only rows already in items, not repeats within the incoming list.
                if (items.filterIsInstance<ChatMsgEntity>()
                        .any { it.id == item.entityId }
                ) {
                    continue
                }
                val intervalMs = 60000L
                if (preStamp != null && curStamp != null && curStamp - preStamp > intervalMs) {
                    realList.add(ChatTimestampEntity(item.timeStamp))
                }
                realList.add(item)
                preStamp = curStamp
            }
        }
        // Adds one separator at the seam between the new block and the existing rows, unless the
        // existing row on that side is already a separator.
        if (realList.isNotEmpty()) {
            val intervalMs = 60000L
            if (isPrepend) {
                // Compares the last incoming message, taken from the raw list so a dropped
                // duplicate still counts, with the current first message. With no existing message
                // it adds the incoming stamp; on a gap over 60000 ms it adds the existing first
                // message's stamp.
                if (items.firstOrNull() !is ChatTimestampEntity) {
                    val initialTimeStampOfList = findFirstMsg()?.timestamp?.toLongOrNull()
                    val firstTimeStamp =
                        list.lastOrNull { it is ChatMsgEntity }?.let { it as? ChatMsgEntity }?.timestamp
                    if (firstTimeStamp != null) {
                        if (initialTimeStampOfList == null) {
                            realList.add(ChatTimestampEntity(firstTimeStamp))
                        } else if (abs(NumberUtils.parseLong(0L, firstTimeStamp) - initialTimeStampOfList) > intervalMs) {
                            realList.add(ChatTimestampEntity(initialTimeStampOfList.toString()))
                        }
                    }
                }

            } else {
                // Compares the first incoming message with the current last message and puts any
                // separator at index 0 of the block. For a last stamp of 1000000 and an incoming
                // 1090000, the 90000 ms gap adds a separator carrying 1090000.
                if (items.lastOrNull() !is ChatTimestampEntity) {
                    // insert a time stamp if current list last item is msg.
                    val endStamp = findLastMsg()?.timestamp?.toLongOrNull()
                    val lastTimestamp =
                        list.firstOrNull { it is ChatMsgEntity }?.let { it as? ChatMsgEntity }?.timestamp

                    if (lastTimestamp != null) {
                        if (endStamp == null) {
                            // no stamp to compare with, should add a time stamp
                            realList.add(0, ChatTimestampEntity(lastTimestamp))
                        } else {
                            if (abs(NumberUtils.parseLong(0L, lastTimestamp) - endStamp) > intervalMs) {
                                realList.add(0, ChatTimestampEntity(lastTimestamp))
                            }
                        }
                    }

                }
            }
        }

        return realList
    }

    /**
     * Returns the last message, skipping separators and cards; null when none exists.
     */
    fun findLastMsg(): ChatMsgEntity? {
        return items.lastOrNull { it is ChatMsgEntity } as? ChatMsgEntity
    }

    /**
     * Reads absoluteAdapterPosition rather than a passed position. When that is
     * RecyclerView.NO_POSITION (-1), getOrNull returns null and nothing is bound.
     */
    fun bindHolder(holder: BaseChatViewHolder<EntityInfo>) {
        val position = holder.absoluteAdapterPosition
        val itemMsg = items.getOrNull(position)
        if (itemMsg != null) {
            // Set before entity and before unbind and bind, so bindItem sees both.
            holder.themeMode = pageTag
            holder.entity = itemMsg
            // Clears what a recycled holder showed for its previous entity before binding the new
            // one.
            holder.unbindItem()
            holder.bindItem()
        }
        // The showed flag lives on the entity object, so each instance reports its exposure once;
        // a new instance with the same id reports again.
        if (itemMsg is ChatMsgEntity && !itemMsg.showed) {
            sendPingback(
                "36", "gchat_msg",
                mutableMapOf(
                    "msg_id" to itemMsg.id.toString(),
                    "upid" to itemMsg.sender?.uid.toString(),
                    "yqk_msgtype" to itemMsg.pingbackMsgType()
                ), "0"
            )
            itemMsg.showed = true
        }
    }

    /**
     * Removes only the first match and does nothing if the id is absent.
     */
    fun removeMsgById(msgId: String?) {
        val index = items.indexOfFirst { it is ChatMsgEntity && it.id == msgId }
        if (index in 0..<items.size) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Builds the map from block and rseat, then getPingbackParams, then extra; later putAll calls
     * overwrite, so extra wins on a key clash.
     */
    fun sendPingback(
        pingbackType: String,
        block: String,
        extra: Map<String, String?> = LinkedHashMap(),
        rseat: String
    ) {
        PingbackMaker.act(
            pingbackType,
            mutableMapOf<String, String?>(
                "block" to block,
                "rseat" to rseat
            ).also {
                it.putAll(getPingbackParams())
                it.putAll(extra)
            }
        )
            .send()
    }

    /**
     * Non-empty payloads go only to bindPayloads, which leaves entity and themeMode as they were;
     * empty payloads fall back to a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        holder as BaseChatViewHolder<*>
        holder.bindPayloads(payloads)
    }

}

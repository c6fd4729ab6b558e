/*
 * Binds a list of chat messages to a RecyclerView, choosing a row layout for each message and
 * filling it in. Messages come in through the constructor, insertMessages (older history at a
 * position) and addMessage (a single new message). Each of these runs indexMessage, which records
 * the message's position by id and decides whether its row shows a timestamp. Because indexMessage
 * shares lastTimestampMillis between calls, a run of calls must start from a reset value and go in
 * list order. getItemViewType maps each message's itype and sender side through viewTypeTable,
 * rewriting helper or unsupported messages into plain text on the way, and onCreateViewHolder and
 * onBindViewHolder must agree on the holder class for each resulting view type.
 */
package app.chat.list2;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.MsgPPHelper;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.design.AuthTypeUtils;
import app.chat.holder.HideTipClickListener;
import app.chat.holder.AudioLeftHolder;
import chatholder.AudioRightClickListener;
import app.chat.holder.AudioRightHolder;
import app.chat.holder.AvatarClickListener2;
import app.chat.holder.CardLeftHolder;
import app.chat.holder.CardRightHolder;
import app.chat.holder.CardViewHolder;
import app.chat.holder.CustomStateHolder;
import app.chat.holder.ForbiddenTipsHolder;
import app.chat.holder.ImageLeftHolder;
import app.chat.holder.ImageMessageHolder;
import app.chat.holder.LeftSightMessageHolder;
import app.chat.holder.LeftTextMessageHolder;
import app.chat.holder.LinkMessageHolder;
import app.chat.holder.MessageImageHolder;
import chatholder.NotifyMessageHolder;
import app.chat.holder.PPHelperMessageHolder;
import app.chat.holder.PPHelperSendingHolder;
import app.chat.holder.RichLinkMessageHolder;
import app.chat.holder.RichTextViewHolder;
import app.chat.holder.RightSightMessageHolder;
import app.chat.holder.RightTextMessageHolder;
import app.chat.holder.SeparatorHolder;
import app.chat.holder.TextLeftHolder;
import app.chat.holder.TextMessageHolder;
import app.chat.holder.TextRightHolder;
import app.contacts.RosterDao;
import debug.DebugLog;
import app.display.DensityUtils;
import app.media3.FrescoUtils;
import app.debug.EvvolioLog;
import app.pingback4.ImPingbackEvent;
import preprocess.PreProcessHolder;
import logging.ErrorReporter;
import app.ui.util.AppUtils;
import app.ui.util.ScreenUtils2;

/**
 * Row content comes from the shared messages list, and the view type is chosen per message by
 * getItemViewType. Binding also sends ImPingbackEvent reports once per message, and in chats with
 * chatType 0 it attaches a click listener to rows whose type is not supported.
 */
public final class FeiGeChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed as [itype][0 for received, 1 for sent]. Rows the constructor leaves unfilled stay 0
     * as Java zero-initializes them, so such an itype falls through to view type 0 on both sides,
     * and an itype outside 0..39 that getItemViewType does not convert indexes past the table.
     */
    public final int[][] viewTypeTable = new int[40][2];

    /**
     * The list passed to the constructor, stored by reference, so the caller and this adapter see
     * the same insertions.
     */
    public final List<MessageEntity> messages;

    public final long sessionId;
    public final int chatType;

    /**
     * Message id to list position, written by indexMessage. Messages with itype 30 or 38 are left
     * out, which is why insertMessages treats them as never seen before.
     */
    public final HashMap<String, Integer> positionByMessageId = new HashMap<>();
    /**
     * Filled on every bind with the holder that last showed each message id. A recycled holder can
     * appear here under several ids.
     */
    public final HashMap<String, RecyclerView.ViewHolder> holdersByMessageId = new HashMap<>();

    public final Handler handler = new Handler();

    public final IMFeiGeChatActivity activity;

    /**
     * Date of the last message that was given a visible timestamp. Callers reset it to 0 before a
     * full pass of indexMessage, so the first message of the pass always shows its time.
     */
    public long lastTimestampMillis = 0;

    /**
     * Position used by onBindViewHolder to set orgProxy for platform accounts. insertMessages
     * seeds it from the unread count only while it is still 0, and addMessage increments it.
     */
    public int newestPosition = 0;

    /**
     * Shared by getSessionTime and getMessageTime: hour and minute for today, month-day within the
     * current year, full date otherwise.
     */
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat dateFormat_yue = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static SimpleDateFormat dateFormat_nian = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Messages already reported by onBindViewHolder. The constructor replaces this with the
     * caller's set when one is given, so any adapter that shares that set does not report a
     * message twice.
     */
    public Set<MessageEntity> reportedMessages = new HashSet<>();

    /**
     * Indexes every initial message in list order and fills viewTypeTable before any row is
     * created, because getItemViewType reads the table on the first layout.
     */
    public FeiGeChatAdapter(
            IMFeiGeChatActivity activity,
            ArrayList<MessageEntity> allMessages,
            Set<MessageEntity> reportedMessages,
            long sessionId,
            int chatType) {
        this.activity = activity;
        this.messages = allMessages;
        this.sessionId = sessionId;
        this.chatType = chatType;

        EvvolioLog.debugWithTag("FeiGeChatAdapter", "FeiGeChatAdapter created, sessionId=" + sessionId 
                + ", chatType=" + chatType + ", isPrivateChat=" + (chatType == 0));

        // viewTypeTable[itype] = {收到的消息的视图类型, 自己发送的消息的视图类型}
        viewTypeTable[0][0] = 0;
        viewTypeTable[0][1] = 1;
        viewTypeTable[1][0] = 4;
        viewTypeTable[1][1] = 5;
        viewTypeTable[2][0] = 2;
        viewTypeTable[2][1] = 3;
        viewTypeTable[18][0] = 20;
        viewTypeTable[18][1] = 21;
        viewTypeTable[21][0] = 24;
        viewTypeTable[21][1] = 24;
        viewTypeTable[3][0] = 8;
        viewTypeTable[3][1] = 9;
        viewTypeTable[30][0] = 33;
        viewTypeTable[30][1] = 33;
        viewTypeTable[33][0] = 34;
        viewTypeTable[33][1] = 35;
        viewTypeTable[37][0] = 100;
        viewTypeTable[37][1] = 101;
        viewTypeTable[38][0] = 102;
        viewTypeTable[38][1] = 102;
        viewTypeTable[39][0] = 103;
        viewTypeTable[39][1] = 103;

        // An empty or absent list skips indexing, and positionByMessageId stays empty until
        // insertMessages or addMessage adds to it.
        if (!AppUtils.isEmpty(allMessages)) {
            lastTimestampMillis = 0;
            int position = 0;
            for (MessageEntity msg : allMessages) {
                // Positions follow list order 0, 1, 2…, so timestamp gaps are measured from one
                // entry to the next in that order.
                indexMessage(position++, msg);
            }

            // The last list element is the one logged, and only when its itype is not 1.
            MessageEntity firstMsg = allMessages.get(allMessages.size() - 1);
            if (firstMsg != null) {
                if (firstMsg.getItype() != 1) {
                    EvvolioLog.info("FeiGeChatAdapter", "lastReadedMessage" + allMessages.get(allMessages.size() - 1).getMessageId() + ","
                            + allMessages.get(allMessages.size() - 1).getDate());
                }
            }
        }

        // With null the adapter keeps its own empty set, so reporting starts fresh for this
        // adapter.
        if (reportedMessages != null) {
            this.reportedMessages = reportedMessages;
        }
    }

    /**
     * 插入历史消息
     *
     * @param insertAt 插入的位置
     * @param unReadCount 未读消息数
     * @param msgs 需要插入的新消息
     */
    public final void insertMessages(int insertAt, int unReadCount, @NonNull List<MessageEntity> msgs) {
        // Only the first call with newestPosition at 0 takes the unread count; later calls keep
        // the value that addMessage has been incrementing.
        if (newestPosition == 0) {
            newestPosition = unReadCount;
        }
        // The reset makes the first inserted message always show a timestamp, and the gaps are
        // then measured across the inserted batch only.
        lastTimestampMillis = 0;
        // An empty batch or an insertAt outside 0..size leaves the list, the indexes and the
        // adapter untouched. insertAt equal to size appends.
        if (!msgs.isEmpty() && insertAt <= messages.size() && insertAt >= 0 ) {
            int insertedCount = 0;
            ArrayList<MessageEntity> half = new ArrayList<MessageEntity>();
            // Copies the messages that will be pushed down, so their positions can be rewritten
            // after the insert.
            half.addAll(this.messages.subList(insertAt, this.messages.size()));
            for (MessageEntity msg : msgs) {
                // A message id already in positionByMessageId is skipped as a duplicate. Itypes 30
                // and 38 are never indexed, so they always pass.
                if (positionByMessageId.get(msg.getMessageId()) == null || msg.getItype() == 30 || msg.getItype() == 38) {
                    indexMessage(insertAt + insertedCount, msg);

                    // With unReadCount 0 every inserted message is marked read. Otherwise only
                    // messages with itype 1 among the last unReadCount entries of msgs stay
                    // unread. For example, with 10 messages and unReadCount 3, an itype-1 message
                    // at index 7, 8 or 9 is unread and all others are read.
                    if (unReadCount == 0) {
                        msg.setIsRead(true);
                    } else {
                        // indexOf finds the first entry equal to msg, so the unread test uses that
                        // entry's index.
                        if (msg.getItype() == 1 && msgs.indexOf(msg) >= msgs.size() - unReadCount) {
                            msg.setIsRead(false);
                        } else {
                            msg.setIsRead(true);
                        }
                    }

                    // insertedCount counts only messages actually added, so skipped duplicates
                    // leave no gap and the next one takes the following slot.
                    this.messages.add(insertAt + insertedCount++, msg);
                }
            }

            // The pushed-down messages are renumbered starting at insertedCount. With insertAt 0
            // and 3 messages inserted, the message that was at 0 is recorded at 3, the one at 1 at
            // 4, and so on.
            int shiftedPosition = insertedCount;
            for (MessageEntity msg : half) {
                this.positionByMessageId.put(msg.getMessageId(), shiftedPosition++);
            }

            // Tells the RecyclerView about the whole block in one call, after the list and the
            // maps have been updated.
            notifyItemRangeInserted(insertAt, insertedCount);

            // The last entry of the batch is logged, and only when its itype is not 1.
            MessageEntity firstMsg = msgs.get(msgs.size() - 1);
            if (firstMsg != null) {
                if (firstMsg.getItype() != 1) {
                    EvvolioLog.info("FeiGeChatAdapter", "lastReadedMessage" + msgs.get(msgs.size() - 1).getMessageId() + ","
                            + msgs.get(msgs.size() - 1).getDate());
                }
            }
        }
    }

    public final void addMessage(MessageEntity msg) {
        // The increment happens before the null and duplicate checks, so even a skipped call
        // advances newestPosition.
        newestPosition ++;
        // A message whose id is already indexed is dropped. That includes any id added earlier by
        // the constructor or insertMessages.
        if (msg == null || positionByMessageId.get(msg.getMessageId()) != null ) { // skip message with identical id
            return;
        }

        // For platform accounts new messages go to the top of the list at index 0 and the row at
        // newestPosition is redrawn; other sessions append at the end.
        if (OfficialAccountUtils.isPlatformAccount(sessionId)) {
            indexMessage(messages.size(), msg);
            messages.add(0, msg);
            notifyItemInserted(0);
            notifyItemChanged(newestPosition);
        } else {
            // The message is indexed at the current size before it is added, which is its position
            // once appended.
            indexMessage(messages.size(), msg);
            messages.add(msg);
            // Rebinds both the previous last row and the new one. Only the last row gets the
            // larger bottom padding in onBindViewHolder, so the previous last row must be redrawn
            // to lose it.
            notifyItemRangeChanged(messages.size() - 2, 2);
        }

        // Image messages (itype 2) also add their media to the activity's mediaList.
        if (msg.getItype() == 2) {
            activity.mediaList.add(msg.getMediaRes());
        }

        if (msg.getItype() != 1) {
            EvvolioLog.info("FeiGeChatAdapter", "lastReadedMessage" + msg.getMessageId() + ","
                    + msg.getDate());
        }
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The message may be changed here: its itype and text can be rewritten, and
        // onBindViewHolder depends on that by calling this method again before binding.
        MessageEntity msg = messages.get(position);
        EvvolioLog.debugVarargs("FeiGeChatAdapter", "position", position, "entity.getItype()=", msg.getItype());
        
        // 处理MsgPPHelper类型消息(18)
        if (18 == msg.getItype()) {
            // A helper message without a MsgPPHelper is turned into an itype 0 message with the
            // error text.
            if (msg.getMsgPPHelper() != null) {
                MsgPPHelper msgPPHelper = msg.getMsgPPHelper();
                switch (msgPPHelper.getType()) {
                    case EXTRUSION:
                        break;
                    case KICK:
                        break;
                    case DISBAND:
                        break;
                    case BIANDAO:
                        break;
                    case TEXT:
                        // A TEXT helper becomes a plain itype 0 message carrying the helper's
                        // text, so it takes row 0 of viewTypeTable from then on.
                        msg.setItype(0);
                        msg.setMessage(msgPPHelper.getMsg());
                        break;
                    case REPORT :
                    case SHUTUP :
                        // REPORT and SHUTUP build a media-platform link entity from the helper
                        // text and return 1002 directly, skipping viewTypeTable. The message keeps
                        // itype 18, so the entity is rebuilt on every call.
                        EvvolioLog.infoVarargs("FeiGeChatAdapter", "report & shutup ", msg.toString());
                        MediaPlatformMessageEntity pe = new MediaPlatformMessageEntity();
                        pe.getInfo().setTitle("");
                        pe.getInfo().setDescription(activity.getString(R.string.im_goto_gongyue_txt));
                        pe.getInfo().setText(msgPPHelper.getMsg());
                        pe.getInfo().getJump().setBizId(10);
                        pe.getInfo().getJump().setUrl("http://www.iqiyi.com/common/paopaogongyue.html");
                        msg.setMediaplatformEntity(pe);
                        // 对于REPORT/SHUTUP类型，直接返回链接消息的视图类型
                        return 1002;
                    case CIRCLETEXT:
                    case CIRCLEPICTEXT:
                        break;
                    default:
                        msg.setItype(0);
                        msg.setMessage(activity.getString(R.string.im_chat_error_type_message));
                        break;
                }
            } else {
                msg.setItype(0);
                msg.setMessage(activity.getString(R.string.im_chat_error_type_message));
            }
        } else if (32 == msg.getItype()) {
            // Itype 32 maps by subtype: "link" to 1002, "richlink" to 1003, "textpic" to 1001. Any
            // other subtype, or a missing entity or info, falls back to an itype 0 message with
            // the error text.
            MediaPlatformMessageEntity pe = msg.getMediaplatformEntity();
            int viewType = 1004;
            if (pe != null && pe.getInfo() != null) {
                switch (pe.getInfo().getSubType()) {
                    case "link":
                        viewType = 1002;
                        break;
                    case "richlink":
                        viewType = 1003;
                        break;
                    case "textpic":
                        viewType = 1001;
                        break;
                    default:
                        break;
                }
            }

            if (viewType != 1004) {
                return viewType;
            } else {
                msg.setItype(0);
                msg.setMessage(activity.getString(R.string.im_chat_error_type_message));
            }
        } else if (-1 == msg.getItype() || 13 == msg.getItype()
                || 14 == msg.getItype() || 15 == msg.getItype()
                || 31 == msg.getItype() || 36 == msg.getItype()
                || 22 == msg.getItype() || 19 == msg.getItype()
                || 16 == msg.getItype() || 26 == msg.getItype()
                || 35 == msg.getItype()) {
            // 不支持的类型转换为错误提示文本消息
            msg.setItype(0);
            // The listed itypes are rewritten to a plain text message with the error text before
            // the table lookup, so they render as ordinary text rows.
            msg.setMessage(activity.getString(R.string.im_chat_error_type_message));
        }
        // The column is chosen by sender. For example, itype 2 sent by the user gives
        // viewTypeTable[2][1] = 3, and the same itype received gives 2.
        return viewTypeTable[msg.getItype()]
                [msg.isFromMe() ? 1 : 0];
    }

    /**
     * 当语音消息播放完成时回调
     *
     * @param messageId 语音消息ID
     * @param isPlayed 是否播放完成
     */
    public final void onAudioPlayed(String messageId, boolean isPlayed) {
        // The id must have been indexed by indexMessage. Itypes 30 and 38 and unknown ids return
        // without change.
        Integer position = positionByMessageId.get(messageId);

        String log = "[PP][UI][Adapter][Chat] onAudioPlayed, isComplete: " + isPlayed + " msgId: " + messageId  + " pos: " + position;
        if (DebugLog.enabled) {
            Log.i("EvvolioIM", log);
        }

        if (null == position) {
            return;
        }

        MessageEntity message = messages.get(position);
        // The message is marked read whatever isPlayed is. The unread dot in the AudioLeft branch
        // of onBindViewHolder reads this flag, so it changes on the next bind of that row.
        message.setIsRead(true);
    }

    /**
     * Index a message, so later it could be processed properly.
     */
    public final void indexMessage(int position, MessageEntity message) {
        // Itypes 30 and 38 never show a timestamp, get no position entry, and do not move
        // lastTimestampMillis.
        if (message.getItype() == 30 || message.getItype() == 38) {
            message.setShowTimestamp(-1);
        } else {
            positionByMessageId.put(message.getMessageId(), position);
            // A timestamp is shown only when the message is more than 5 minutes after the last
            // shown one. For example, dates 10:00, 10:03 and 10:06 give shown, hidden, shown,
            // because 10:06 minus 10:00 is 6 minutes.
            if (message.getDate() - lastTimestampMillis > TimeUnit.MINUTES.toMillis(5)) {
                message.setShowTimestamp(1);
                lastTimestampMillis = message.getDate();

            } else {
                message.setShowTimestamp(-1);
            }
        }
    }

@Override
public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    // True only for platform accounts, at position newestPosition, when newestPosition is above 0.
    // The audio and rich-link branches use it to show headerContainer, and the other holders
    // receive it through bind.
    boolean orgProxy = OfficialAccountUtils.isPlatformAccount(sessionId) && pos == newestPosition && newestPosition > 0;
    MessageEntity msg = messages.get(pos);

    // The holder is recorded before any type conversion, under the message's id.
    holdersByMessageId.put(msg.getMessageId(), holder);

    String timeNotice = null;
    // Platform accounts get a date-only label from getSessionTime, session 4 uses the message's
    // own time string, and other sessions use getMessageTime with the time of day.
    if (OfficialAccountUtils.isPlatformAccount(sessionId)) {
        timeNotice = getSessionTime(msg.getDate());
    } else if (sessionId == 4) {
        timeNotice = msg.getTimeStr();
    } else {
        timeNotice = getMessageTime(msg.getDate());
    }
    msg.setSessionId(this.sessionId);

    int originalItype = msg.getItype();
    String msgId = msg.getMessageId();
    EvvolioLog.debugWithTag("FeiGeChatAdapter", "onBindViewHolder position=" + pos + ", messageId=" + msgId + ", initialItype=" + originalItype + ", chatType=" + this.chatType);

    // getItemViewType is called again to apply its rewrites to msg, so the itype read after it can
    // differ from the one logged before.
    int viewType = getItemViewType(pos);
    // Re-read after conversion, so handleUnsupportedMessageTypes receives the itype that
    // getItemViewType left in place, such as 0 for a rewritten message.
    originalItype = msg.getItype();
    EvvolioLog.debugVarargs("FeiGeChatAdapter", "position:", pos, "getItemViewType:", viewType + ", originalItype after getItemViewType=" + originalItype);

    // 最后一条消息使用更大的底部留白
    int bottomSize = R.dimen.im_chat_item_bottom_margin;
    // The last row uses the larger bottom padding dimension; addMessage rebinds the previous last
    // row for this reason.
    if (pos == messages.size() - 1) {
        bottomSize = R.dimen.im_chat_item_bottom_padding_all;
    }

    // Rows of itype 38 keep their layout's own padding.
    if (msg.getItype() != 38) {
        holder.itemView.setPadding(
                holder.itemView.getPaddingLeft(),
                activity.getResources().getDimensionPixelOffset(R.dimen.im_chat_item_top_margin),
                holder.itemView.getPaddingRight(),
                activity.getResources().getDimensionPixelOffset(bottomSize)
        );
    }

    // Each case casts holder to the class that onCreateViewHolder builds for the same view type.
    // Changing one switch without the other makes these casts fail.
    switch (viewType) {
        // The same sessionId test as in onCreateViewHolder decides between the two left-text
        // holder classes.
        case 0:
            // TextLeft
            if (!OfficialAccountUtils.isPlatformAccount(sessionId) && sessionId != 4) {
                ((TextLeftHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            } else {
                ((TextMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            }
            break;
        case 1:
            // TextRight
            ((TextRightHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 2:
            // ImageLeft
            ((ImageLeftHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 3:
            // ImageRight
            ((MessageImageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 4: {
            // AudioLeft
            AudioLeftHolder audioLeftHolder = (AudioLeftHolder) holder;
            // Binding with this adapter gives the audio view a path back to the adapter.
            audioLeftHolder.audioView.bind(msg, this);
            AccountEntity sender = RosterDao.queryByUid(msg.getSenderId());
            TextView timeTxt = audioLeftHolder.timeView;
            timeTxt.setText(msg.getShowTimestamp() != 1 ? "" : timeNotice);
            timeTxt.setVisibility(msg.getShowTimestamp() != 1 ? View.GONE : View.VISIBLE);
            audioLeftHolder.audioView.setOnClickListener(new HideTipClickListener(audioLeftHolder));
            // When the message's chatType is 2 the avatar is bound from the session id; otherwise
            // it uses the sender's account from RosterDao.
            if (msg.getChatType() == 2) {
                audioLeftHolder.avatarView.bindUid(msg.getSessionId());
            } else {
                audioLeftHolder.avatarView.bindAccount(sender);
            }
            // The unread dot follows isRead, which insertMessages and onAudioPlayed set.
            if (msg.isRead()) {
                audioLeftHolder.unreadDot.setVisibility(View.GONE);
            } else {
                audioLeftHolder.unreadDot.setVisibility(View.VISIBLE);
            }
            audioLeftHolder.headerContainer.setVisibility(orgProxy ? View.VISIBLE : View.GONE);
            audioLeftHolder.audioView.setPadding(audioLeftHolder.paddingStart, 0, audioLeftHolder.paddingEnd, 0);
            PreProcessHolder.getInstance();
            audioLeftHolder.applyPadding(pos);
        }
        break;
        case 5: {
            // AudioRight
            AudioRightHolder audioRightHolder = (AudioRightHolder) holder;
            audioRightHolder.audioView.bind(msg, this);
            TextView timeTxt = audioRightHolder.timeView;
            timeTxt.setText(msg.getShowTimestamp() != 1 ? "" : timeNotice);
            timeTxt.setVisibility(msg.getShowTimestamp() != 1 ? View.GONE : View.VISIBLE);
            audioRightHolder.audioView.setOnClickListener(new AudioRightClickListener(audioRightHolder));
            com.google.mlkit.common.sdkinternal.b_2.a(audioRightHolder.avatarView, msg, "MessageAudioHolder");
            audioRightHolder.statusView.setClick(msg);
            int sendStatus = msg.getSendStatus();
            // Send status 101 shows the progress indicator, 103 or 104 shows the status view, and
            // any other value hides both.
            if (sendStatus == 101) {
                audioRightHolder.sendingProgress.setVisibility(View.VISIBLE);
                audioRightHolder.statusView.setVisibility(View.INVISIBLE);
            } else if (sendStatus == 103 || sendStatus == 104) {
                audioRightHolder.sendingProgress.setVisibility(View.INVISIBLE);
                audioRightHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                audioRightHolder.sendingProgress.setVisibility(View.INVISIBLE);
                audioRightHolder.statusView.setVisibility(View.INVISIBLE);
            }
            audioRightHolder.headerContainer.setVisibility(orgProxy ? View.VISIBLE : View.GONE);
            audioRightHolder.audioView.setPadding(audioRightHolder.paddingStart, 0, audioRightHolder.paddingEnd, 0);
            audioRightHolder.applyPadding(pos);
        }
        break;
        case 8:
            ((LeftSightMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 9:
            ((RightSightMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 20:
            ((PPHelperMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 21:
            ((PPHelperSendingHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 24:
            ((NotifyMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 33:
            ((ForbiddenTipsHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;

        case 1003: {
            WindowManager wm = activity.getWindowManager();
            // The screen width drives the cover height below.
            int width = wm.getDefaultDisplay().getWidth();
            RichLinkMessageHolder robHolder = (RichLinkMessageHolder) holder;
            TextView timeTxt = robHolder.timeView;
            robHolder.richLinkView.setTag(msg);
            robHolder.richLinkView.messageEntity = msg;
            robHolder.richLinkView.mediaPlatformEntity = msg.getMediaplatformEntity();

            MediaPlatformMessageEntity.Info info = robHolder.richLinkView.mediaPlatformEntity.getInfo();
            robHolder.richLinkView.titleView.setText(info.getTitle());

            if (TextUtils.isEmpty(info.getDescription())) {
                robHolder.richLinkView.descriptionView.setVisibility(View.GONE);
            } else {
                robHolder.richLinkView.descriptionView.setVisibility(View.VISIBLE);
                robHolder.richLinkView.descriptionView.setText(info.getDescription());
            }

            // Special session uids get a shorter cover with a top margin, larger title and
            // description text, and the extra styling at the end of this case.
            boolean isSpecial = UidFilterUtils.isSpecialUid(msg.getSessionId());

            LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) robHolder.richLinkView.coverView.getLayoutParams();
            if (isSpecial) {
                // Cover height is half the screen width minus 30dp for special uids.
                coverParams.height = width / 2 - DensityUtils.dpToPxWithContext(robHolder.richLinkView.context, 30f);
                coverParams.topMargin = DensityUtils.dpToPxWithContext(robHolder.richLinkView.context, 15f);
            } else {
                // For example, a width of 1080 and a density of 3 give 540 − 48 − 36 = 456 px.
                coverParams.height = width / 2 - ScreenUtils2.dpToPx(16) - ScreenUtils2.dpToPx(12);
            }
            robHolder.richLinkView.coverView.setLayoutParams(coverParams);
            EvvolioLog.debugVarargs("RichLinkMessageView", "height = ", coverParams.height, ", width = ", coverParams.width);

            // Session 4 replaces that height with 9/16 of the width minus the same margins. With
            // 1080 px at density 3 this gives 607 − 84 = 523 px, and the image is shown centered
            // inside.
            if (msg.getSessionId() == 4) {
                robHolder.richLinkView.coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) robHolder.richLinkView.coverView.getLayoutParams();
                params.height = width*9/16 - ScreenUtils2.dpToPx(16) - ScreenUtils2.dpToPx(12);

                robHolder.richLinkView.coverView.setLayoutParams(params);
                EvvolioLog.debugVarargs("RichLinkMessageView", "height = ", params.height, ", width = ", params.width);
            }

            String mediaUrl;
            // Without an image URL the cover falls back to a drawable URI of the default
            // background.
            if (!TextUtils.isEmpty(info.getImage())) {
                mediaUrl = info.getImage();
            } else {
                mediaUrl = "drawable://" + R.drawable.pp_common_general_default_bg;
            }

            EvvolioLog.debugVarargs("RichLinkMessageView", "mediaUrl = ", mediaUrl);
            mediaUrl = com.facebook.react.uimanager.b_2.f(mediaUrl);

            FrescoUtils.loadImage(robHolder.richLinkView.coverView, mediaUrl, null, null);

            PreProcessHolder.getInstance();
            // The details block gets 15dp top and bottom margins, the title is set to 16dip and
            // the description to 12dip with a 12dp top margin.
            if (isSpecial){
                RelativeLayout.LayoutParams detailsParams = (RelativeLayout.LayoutParams) robHolder.richLinkView.containerLayout.findViewById(R.IdRes2.ll_message_rich_link_single_details).getLayoutParams();
                detailsParams.topMargin = detailsParams.bottomMargin = DensityUtils.dpToPxWithContext(robHolder.richLinkView.context, 15f);
                robHolder.richLinkView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                robHolder.richLinkView.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                LinearLayout.LayoutParams desParams = (LinearLayout.LayoutParams) robHolder.richLinkView.descriptionView.getLayoutParams();
                desParams.topMargin = DensityUtils.dpToPxWithContext(robHolder.richLinkView.context, 12f);
            }
            timeTxt.setText(timeNotice);
            timeTxt.setVisibility(View.VISIBLE);
            robHolder.headerContainer.setVisibility(orgProxy ? View.VISIBLE : View.GONE);
            robHolder.avatarView.setImageURI(msg.getSenderIcon());
            robHolder.nicknameView.setText(msg.getSenderNick());
            // Platform-account messages show the top container, the divider and the second time
            // view, and hide the main time view. Other sessions do the opposite, so a recycled
            // holder never keeps both time views visible.
            if (OfficialAccountUtils.isPlatformAccount(msg.getSessionId())) {
                robHolder.topContainer.setVisibility(View.VISIBLE);
                robHolder.dividerView.setVisibility(View.VISIBLE);
                robHolder.timeView4.setText(timeNotice);
                robHolder.timeView4.setVisibility(View.VISIBLE);
                timeTxt.setVisibility(View.GONE);
                robHolder.topContainer.setOnClickListener(new AvatarClickListener2(robHolder, msg));
            } else {
                robHolder.topContainer.setVisibility(View.GONE);
                robHolder.dividerView.setVisibility(View.GONE);
                timeTxt.setText(timeNotice);
                robHolder.timeView4.setVisibility(View.GONE);
                timeTxt.setVisibility(View.VISIBLE);
            }
            robHolder.applyPadding(pos);

            PreProcessHolder.getInstance();
            // Special uids also send the holder's exposure tracking and get the notification
            // background, with 15dp side margins on the link layout and the rich-link view.
            if (UidFilterUtils.isSpecialUid(msg.getSessionId())) {
                robHolder.trackExposure(msg);
                robHolder.nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                robHolder.linkLayout.setBackgroundResource(R.drawable.evvolio_notification_message_bg);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) robHolder.linkLayout.getLayoutParams();
                int margins = DensityUtils.dpToPxWithContext(robHolder.context, 15f);
                int marginTops = DensityUtils.dpToPxWithContext(robHolder.context, 3f);
                int marginBottoms = DensityUtils.dpToPxWithContext(robHolder.context, 1f);
                linearLayoutParams.setMargins(margins, 0, margins, 0);
                LinearLayout.LayoutParams richLinkViewParams = (LinearLayout.LayoutParams) robHolder.richLinkView.getLayoutParams();
                richLinkViewParams.setMargins(margins, marginTops, margins, marginBottoms);
            }
        }
        break;

        case 1002:
            // LinkLeft
            ((LinkMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;

        case 1001:
            // TextPicLeft
            ((ImageMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;

        case 34:
            // RichTextLeft
            if (OfficialAccountUtils.isPlatformAccount(sessionId)) {
                ((RichTextViewHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            } else {
                ((LeftTextMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            }
            break;
        case 35:
            // RichTextRight
            ((RightTextMessageHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 100:
            // CardLeft
            ((CardLeftHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
        case 101:
            // CardRight
            ((CardRightHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;


        case 102: {
            CustomStateHolder stateHolder = (CustomStateHolder) holder;
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = "inform";
            event.block = "mystatus_msg";
            event.send3();
            stateHolder.bind(pos, msg, timeNotice, orgProxy);
        }
        break;
        case 103:
            ((SeparatorHolder) holder).bind(pos, msg, timeNotice, orgProxy);
            break;
    }
    // Each message is reported at most once per reportedMessages set, matched by the set's
    // equality on MessageEntity. Which event is sent depends on the message's session id, checked
    // in the order below.
    if (!reportedMessages.contains(msg)) {
        reportedMessages.add(msg);
        if (msg.getSessionId() == 100000001) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = "msg_inform";
            event.block = "2_10013";
            event.messageId = msg.getMessageId();
            event.send3();
        }else if (msg.getSessionId() == 100000000) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = "msg_setsysinform";
            event.block = "2_10013";
            event.messageId = msg.getMessageId();
            event.send3();
        }else if (msg.getSessionId() == 1066000018) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = "msg_member";
            event.block = "2_10014";
            event.messageId = msg.getMessageId();
            event.send3();
        } else if (OfficialAccountUtils.isNotSystemAccount(sessionId)) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = "inform";
            AuthTypeUtils.refreshAccountIdentity();
            event.block = "2_10009";
            event.messageId = msg.getMessageId();
            event.sessionType = "3";
            event.send3();
        } else {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = sessionId + "";
            event.block = "2_10014";
            event.messageId = msg.getMessageId();
            event.send3();

        }
    }

    // 特殊处理：某些系统消息账号跳过未支持消息类型检查
    if (sessionId == 1066000005 || sessionId == 1066000036) {
        // These two session ids return before the unsupported-type check, so their rows never get
        // the unsupported click listener.
        EvvolioLog.warn("FeiGeChatAdapter", "[handleUnsupportedMessageTypes] Skip unsupported message check for special sessionId=" + sessionId + ", messageId=" + msg.getMessageId());
        return;
    }
    
    // 处理私聊界面的未支持消息类型
    handleUnsupportedMessageTypes(holder, msg, originalItype);
}
    
    /**
     * 处理未支持的消息类型，为未支持的消息类型添加点击监听器
     */
    private void handleUnsupportedMessageTypes(RecyclerView.ViewHolder holder, MessageEntity msg, int originalItype) {
        // 检查是否为私聊界面，只有私聊界面才处理未支持的消息类型
        if (chatType != 0) {
            // Only chats with chatType 0 are checked. Other chat types keep whatever click
            // listeners their holders set.
            EvvolioLog.debugWithTag("FeiGeChatAdapter", "[handleUnsupportedMessageTypes] Not private chat (chatType=" + chatType + "), skipping unsupported message check, messageId=" + msg.getMessageId());
            return;
        }

        // 检查消息类型是否受支持
        boolean isSupportedType = isSupportedMessageType(originalItype);

        EvvolioLog.info("FeiGeChatAdapter", "[handleUnsupportedMessageTypes] Private chat message check: messageId=" + msg.getMessageId() + ", originalItype=" + originalItype + ", isSupportedType=" + isSupportedType);

        // 对于媒体平台消息(32)，检查子类型
        if (originalItype == 32) {
            // For itype 32 the supported flag is decided by subtype alone, using the same three
            // subtypes that getItemViewType maps.
            MediaPlatformMessageEntity pe = msg.getMediaplatformEntity();
            if (pe != null && pe.getInfo() != null) {
                String subType = pe.getInfo().getSubType();
                isSupportedType = "textpic".equals(subType) || "link".equals(subType) || "richlink".equals(subType);
            } else {
                isSupportedType = false;
            }
        }

        // 如果不是支持的消息类型，则添加点击监听器
        if (!isSupportedType) {
            // The report and the listener are repeated on every bind of an unsupported row, not
            // only the first one.
            String logMsg = "[handleUnsupportedMessageTypes] Setting unsupported message click listener, messageId=" + msg.getMessageId() + ", itype=" + originalItype + ", entity=" + msg.toString();
            EvvolioLog.info("FeiGeChatAdapter", logMsg);
            ErrorReporter.report("MYMAIN", "FeiGeChatAdapter", logMsg);
            // The listener replaces any click listener set on the row's root view by the holder's
            // bind.
            holder.itemView.setOnClickListener(new UnsupportedClickListener(this, msg, originalItype));
        } else {
            EvvolioLog.debugWithTag("FeiGeChatAdapter", "[handleUnsupportedMessageTypes] Supported message type, keeping original click listener, messageId=" + msg.getMessageId() + ", itype=" + originalItype);
        }
    }
    
    /**
     * 判断消息类型是否受支持
     */
    private boolean isSupportedMessageType(int itype) {
        // 支持的消息类型：0、1、2、32
        switch (itype) {
            // Only itypes 0, 1, 2 and 32 count as supported.
            case 0:
            case 1:
            case 2:
            case 32:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every view type that getItemViewType can return needs a case here matching the cast in
        // onBindViewHolder.
        switch (viewType) {
            case 0:
                // Platform accounts and session 4 use the card-style left text layout, and all
                // other sessions use the plain bubble.
                if (!OfficialAccountUtils.isPlatformAccount(sessionId) && sessionId != 4) {
                    return new TextLeftHolder(inflater.inflate(R.layout.im_item_list_message_text_left, parent, false));
                }
                return new TextMessageHolder(inflater.inflate(R.layout.im_item_list_message_text_card_left, parent, false));
            case 1:
                return new TextRightHolder(inflater.inflate(R.layout.im_item_list_message_text_right, parent, false));
            case 2:
                return new ImageLeftHolder(inflater.inflate(R.layout.im_item_list_message_image_left, parent, false));
            case 3:
                return new MessageImageHolder(inflater.inflate(R.layout.im_item_list_message_image_right, parent, false));
            // The audio holders start with zero horizontal padding, which onBindViewHolder applies
            // to the audio view on each bind.
            case 4: {
                AudioLeftHolder audioLeftHolder = new AudioLeftHolder(inflater.inflate(R.layout.im_item_list_message_audio_left, parent, false));
                audioLeftHolder.paddingStart = 0;
                audioLeftHolder.paddingEnd = 0;
                return audioLeftHolder;
            }
            case 5: {
                AudioRightHolder audioRightHolder = new AudioRightHolder(inflater.inflate(R.layout.im_item_list_message_audio_right, parent, false));
                audioRightHolder.paddingStart = 0;
                audioRightHolder.paddingEnd = 0;
                return audioRightHolder;
            }
            case 8:
                return new LeftSightMessageHolder(inflater.inflate(R.layout.im_item_list_message_sight_left, parent, false));
            case 9:
                return new RightSightMessageHolder(inflater.inflate(R.layout.im_item_list_message_sight_right, parent, false));
            case 20:
                return new PPHelperMessageHolder(inflater.inflate(R.layout.im_item_list_message_pphelper_left, parent, false));
            case 21:
                return new PPHelperSendingHolder(inflater.inflate(R.layout.im_item_list_message_pphelper_right, parent, false));
            case 24:
                return new NotifyMessageHolder(inflater.inflate(R.layout.im_item_list_message_notify, parent, false));
            case 33:
                return new ForbiddenTipsHolder(inflater.inflate(R.layout.im_chat_forbidden_tips, parent, false));
            case 34:
                if (OfficialAccountUtils.isPlatformAccount(sessionId)) {
                    return new RichTextViewHolder(inflater.inflate(R.layout.im_item_list_message_rich_text_card_left, parent, false));
                }
                return new LeftTextMessageHolder(inflater.inflate(R.layout.im_item_list_message_rich_text_left, parent, false));
            case 35:
                return new RightTextMessageHolder(inflater.inflate(R.layout.im_item_list_message_rich_text_right, parent, false));
            case 100:
                return new CardLeftHolder(inflater.inflate(R.layout.im_item_list_message_card_left, parent, false));
            case 101: {
                View view = inflater.inflate(R.layout.im_item_list_message_card_right, parent, false);
                // The right card holder's views are set up here, right after inflation, before its
                // first bind.
                CardViewHolder vh = new CardRightHolder(view);
                vh.initViews(view);
                return vh;
            }
            case 102:
                return new CustomStateHolder(inflater.inflate(R.layout.im_chat_custom_state_tips, parent, false));
            case 103:
                return new SeparatorHolder(inflater.inflate(R.layout.im_message_hidden_separator, parent, false));
            case 1001:
                return new ImageMessageHolder(inflater.inflate(R.layout.im_item_list_message_textpic_left, parent, false));
            case 1002:
                return new LinkMessageHolder(inflater.inflate(R.layout.im_item_list_message_link_left, parent, false));
            case 1003:
                return new RichLinkMessageHolder(inflater.inflate(R.layout.im_item_list_message_rich_link_single, parent, false));
            // Unknown view types get a plain left text row, which onBindViewHolder does not bind
            // because no case matches them.
            default:
                return new TextLeftHolder(inflater.inflate(R.layout.im_item_list_message_text_left, parent, false));
        }
    }

    /**
     * Used as the date label for platform accounts.
     */
    private static String getSessionTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        boolean sameYear = now.get(Calendar.YEAR) == time.get(Calendar.YEAR);
        int today = now.get(Calendar.DAY_OF_YEAR);
        int day = time.get(Calendar.DAY_OF_YEAR);
        // The "yesterday" test compares the day of the year within the same year only. A message
        // from 31 December read on 1 January is in a different year, so it gets the full date.
        if (sameYear && today == day) {
            return shortDateFormat.format(millis);
        } else if (sameYear && today - day == 1) {
            return "昨天";
        } else if (sameYear) {
            return dateFormat_yue.format(millis);
        }
        return dateFormat_nian.format(millis);
    }

    /**
     * Like getSessionTime, but every label ends with the time of day. For example, yesterday at
     * 09:05 gives "昨天 09:05", and a date earlier in the same year gives "03-14 09:05".
     */
    private static String getMessageTime(long millis) {
        SimpleDateFormat timeFormat = shortDateFormat;
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        boolean sameYear = now.get(Calendar.YEAR) == time.get(Calendar.YEAR);
        int today = now.get(Calendar.DAY_OF_YEAR);
        int day = time.get(Calendar.DAY_OF_YEAR);
        // The same year and day-of-year tests as getSessionTime choose which date prefix goes
        // before the time.
        if (sameYear && today == day) {
            return timeFormat.format(millis);
        } else if (sameYear && today - day == 1) {
            return "昨天 " + timeFormat.format(millis);
        } else if (sameYear) {
            return dateFormat_yue.format(millis) + " " + timeFormat.format(millis);
        }
        return dateFormat_nian.format(millis) + " " + timeFormat.format(millis);
    }
}

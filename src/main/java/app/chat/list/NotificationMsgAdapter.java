/*
 * ListView adapter that renders notification sessions. Each row shows the name, avatar, time,
 * content preview, unread badge and ignore state of one SessionEntity. getView reuses row views
 * through a SessionViewHolder kept as the view tag. It looks up each session's account lazily and
 * caches it on the session's tag, and it loads the avatar either directly or through a queued job.
 * It sends one exposure pingback per session id and records that id in reportedIds, so scrolling
 * back to a row does not report it again.
 */
package app.chat.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import app.pingback4.ImPingbackEvent;
import app.debug.EvvolioLog;
import app.media3.FrescoUtils;
import app.ui.util.ScreenUtils2;
import app.contacts.DaoRegistry;
import app.contacts.RosterDao;
import entity.SessionEntity;
import ads.AdTrackingUtils;
import im.http.AvatarLoadTask;

import java.util.HashSet;
import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class NotificationMsgAdapter extends BaseAdapter {
    public FragmentActivity activity;
    /**
     * Rows to show; getCount treats both null and empty as zero rows.
     */
    public List<SessionEntity> sessions;
    /**
     * Session ids, stored as strings, that have already been reported. getView reads it on every
     * bind, so it must be set before the list draws.
     */
    public HashSet reportedIds;
    /**
     * Width in pixels applied to every content TextView.
     */
    public int contentWidth;

    public static final class SessionViewHolder {
        public RelativeLayout root;
        public SimpleDraweeView avatar;
        public TextView unreadDot;
        public ImageView silenceDot;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public ImageView ignoreIcon;
        public LinearLayout topDesc;
    }

    @Override
    public final SessionEntity getItem(int position) {
        // A null or empty list, or a position past the end, returns null and asks the list to
        // refresh through notifyDataSetChanged.
        if (this.sessions == null || this.sessions.isEmpty() || position >= getCount()) {
            notifyDataSetChanged();
            return null;
        }
        return (SessionEntity) this.sessions.get(position);
    }

    @Override
    public final int getCount() {
        if (this.sessions == null || this.sessions.isEmpty()) {
            return 0;
        }
        return this.sessions.size();
    }

    @Override
    public final long getItemId(int position) {
        // Uses the session id as the row id. No range check is done here, so the position must lie
        // within the list.
        return ((SessionEntity) this.sessions.get(position)).sessionId;
    }

    @Override
    public final int getItemViewType(int position) {
        // There is always one view type; getItem is called only for its refresh side effect on bad
        // positions.
        getItem(position);
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SessionViewHolder holder;
        HashSet hashSet = this.reportedIds;
        FragmentActivity activity2 = this.activity;
        String str = "IMNotificationMsgAdapter";
        EvvolioLog.debugWithTag(str, "getView pos = " + position);
        // A new row is inflated and its child views are looked up once; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            View view3 = LayoutInflater.from(activity2).inflate(R.layout.im_item_list_sessions, parent, false);
            holder = new SessionViewHolder();
            holder.root = (RelativeLayout) view3.findViewById(R.id.lv_session_item);
            holder.avatar = (SimpleDraweeView) view3.findViewById(R.id.iv_session_item_avatar);
            holder.unreadDot = (TextView) view3.findViewById(R.id.tv_message_unread_dot);
            holder.silenceDot = (ImageView) view3.findViewById(R.id.message_silence_unread_dot);
            holder.nameView = (TextView) view3.findViewById(R.id.wm_tv_session_item_name);
            holder.timeView = (TextView) view3.findViewById(R.id.wm_tv_session_item_time);
            holder.contentView = (TextView) view3.findViewById(R.id.wm_tv_session_item_content);
            holder.ignoreIcon = (ImageView) view3.findViewById(R.id.iv_session_ignore);
            holder.topDesc = (LinearLayout) view3.findViewById(R.id.msg_notification_top_desc);
            view3.setTag(holder);
            convertView = view3;
        } else {
            holder = (SessionViewHolder) convertView.getTag();
        }
        if (this.sessions != null && !this.sessions.isEmpty()) {
            SessionEntity session = (SessionEntity) this.sessions.get(position);
            boolean isIgnore = session.isIgnore;
            boolean isTop = session.isTop;
            EvvolioLog.debugVarargs(str, "paopao id ", session.sessionId, "chatType: ", session.chatType, ", isIgnore = ", isIgnore,
                    ", isTop = ", isTop);
            // Both badges start hidden and the name colour is reset, because a recycled row may
            // still carry another session's state.
            holder.silenceDot.setVisibility(View.GONE);
            holder.unreadDot.setVisibility(View.GONE);
            holder.nameView.setTextColor(ContextCompat.getColor(activity2, R.color.color_gray_2));
            // A date of 0 hides the time view; the content check below may hide it again.
            if (session.date != 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(AdTrackingUtils.formatTime(session.date));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
            // session.tag caches the roster lookup. A miss queries by uid and stores the result,
            // but a null result leaves the tag null, so the query repeats on the next bind.
            AccountEntity account = (AccountEntity) session.tag;
            if (account == null) {
                RosterDao rosterDao = DaoRegistry.rosterDao;
                long id = session.sessionId;
                account = RosterDao.queryByUid(id);
                session.tag = account;
            }
            String nickname = "";
            if (account != null)
                nickname = account.getNickname();
            // An empty nickname falls back to the official account name when the session id
            // belongs to an official account, and otherwise to a fixed placeholder.
            if (TextUtils.isEmpty(nickname)) {
                if (OfficialAccountUtils.isOfficialAccount(session.sessionId)) {
                    nickname = OfficialAccountUtils.getOfficialAccountName(session.sessionId);
                } else {
                    nickname = "泡泡用户";
                }
            }

            // Makes sure the name is non-null before the startsWith and indexOf calls below.
            if (nickname == null) {
                nickname = "";
            }

            // Prefixed names show only the part after the '?' separator
            int splitIndex;
            if (nickname.startsWith("###-@@@*") && (splitIndex = nickname.indexOf(63)) > 0) {
                holder.nameView.setText(nickname.substring(splitIndex + 1));
            } else {
                holder.nameView.setText(nickname);
            }
            // Without an account, or with an empty URL, the avatar comes from a queued
            // AvatarLoadTask instead of a direct Fresco load.
            String avatarUrl = account != null ? account.getAvatarUrl() : "";
            EvvolioLog.debugVarargs(str, "avatar url=", avatarUrl);
            if (!avatarUrl.isEmpty()) {
                FrescoUtils.loadImage(holder.avatar, avatarUrl, null, null);
            } else {
                JobManagerUtils.postRunnable(new AvatarLoadTask(session.sessionId, holder.avatar), 1, 0, "", "getAndSyncGroupChatTopDisturbList::updateAvatarIcon");
            }
            int unreadCount = session.unreadCount;
            ViewGroup.LayoutParams lp;
            if (unreadCount > 0) {
                // An ignored session with unread messages shows only the silent dot; otherwise the
                // numeric badge is shown.
                if (isIgnore) {
                    holder.silenceDot.setVisibility(View.VISIBLE);
                    holder.unreadDot.setVisibility(View.GONE);
                } else {
                    holder.silenceDot.setVisibility(View.GONE);
                    holder.unreadDot.setVisibility(View.VISIBLE);
                    // Badge width follows the number of digits: 7 gets 22dp and 42 gets 29dp. A
                    // count of 100 or more shows 99 on the 99-plus background and keeps the
                    // current width.
                    if (unreadCount < 100) {
                        lp = holder.unreadDot.getLayoutParams();
                        if (unreadCount > 0 && unreadCount < 10) {
                            lp.width = ScreenUtils2.dpToPx(22.0f);
                        } else if (unreadCount >= 10 && unreadCount <= 99) {
                            lp.width = ScreenUtils2.dpToPx(29.0f);
                        }
                        holder.unreadDot.setLayoutParams(lp);
                        holder.unreadDot.setText(String.valueOf(unreadCount));
                    } else {
                        holder.unreadDot.setText(String.valueOf(99));
                        holder.unreadDot.setBackgroundResource(R.drawable.im_unreadcount_99plus);
                    }
                }
            } else {
                holder.unreadDot.setVisibility(View.GONE);
            }
            final String pingbackCode;
            // Fixed width applied to every content view, whatever its text.
            holder.contentView.setWidth(this.contentWidth);
            String content = session.content;
            RelativeLayout.LayoutParams nLayoutParams = (RelativeLayout.LayoutParams) holder.topDesc.getLayoutParams();
            // With no content, the top description is centred vertically (rule 15,
            // CENTER_VERTICAL), and the content and time views are hidden, overriding the date
            // check above. Otherwise the centring is removed and the block is aligned left with
            // the time view (rule 5, ALIGN_LEFT).
            if (TextUtils.isEmpty(content)) {
                nLayoutParams.addRule(15);
                holder.topDesc.setLayoutParams(nLayoutParams);
                holder.contentView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
            } else {
                nLayoutParams.addRule(15, 0);
                nLayoutParams.addRule(5, R.id.wm_tv_session_item_time);
                holder.topDesc.setLayoutParams(nLayoutParams);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            // An ignored session with unread messages gets the count as a prefix; 3 unread gives
            // [3条] before the content.
            if (unreadCount <= 0 || !isIgnore) {
                holder.contentView.setText(content);
            } else {
                TextView textView = holder.contentView;
                StringBuilder sb2 = new StringBuilder("[");
                sb2.append(unreadCount);
                sb2.append("条]");
                sb2.append(content);
                textView.setText(sb2.toString());
            }
            // Pinned sessions and unpinned ones use different background colours.
            if (isTop) {
                holder.root.setBackgroundColor(ContextCompat.getColor(activity2, R.color.color_gray_6_1));
            } else {
                holder.root.setBackgroundColor(ContextCompat.getColor(activity2, R.color.color_gray_7_1));
            }
            holder.ignoreIcon.setImageResource(R.drawable.im_icon_session_ignore);
            holder.ignoreIcon.setVisibility(isIgnore ? View.VISIBLE : View.GONE);
            // Only a session's first bind sends a pingback. The block code has three cases: unread
            // and ignored, unread and not ignored, and no unread messages.
            if (!hashSet.contains(String.valueOf(session.sessionId))) {
                if (session.unreadCount > 0) {
                    pingbackCode = session.isIgnore ? "500102" : "500101";
                } else {
                    pingbackCode = "500103";
                }
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "21";
                event.rpage = "msg_inform";
                event.block = pingbackCode;
                event.messageId = session.messageId;
                event.send3();
                hashSet.add(String.valueOf(session.sessionId));
            }
        }
        return convertView;
    }
}

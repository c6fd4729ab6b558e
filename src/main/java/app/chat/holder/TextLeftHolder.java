/*
 * Binds an incoming text message row, and restyles it as a notification card when the session is a
 * notification session. The normal path sets the long-press listener, the nickname, time label and
 * avatar, then applies the dark bubble style and binds the text. When
 * UidFilterUtils.isEvvolioNotification accepts the session id, the avatar and bubble are hidden
 * and the nickname becomes a title. notificationView is created the first time it is needed and
 * inserted into the nickname's LinearLayout parent, which is then restyled. notificationView stays
 * with the holder across binds and is hidden at the start of each one.
 */
package app.chat.holder;

import app.contacts.RosterDao;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.contacts.DaoRegistry;
import app.debug.EvvolioLog;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.TextMessageView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;
import app.display.DensityUtils;

/**
 * 左侧文本消息的 ViewHolder
 * 包含头像、昵称、消息文本，以及拟逗通知的特殊样式
 */
public final class TextLeftHolder extends MessageViewHolder {

    private static final String TAG = "MessageTextHolder";

    public TextMessageView messageView;
    public ChatAvatarImageView avatarView;
    public TextView nickNameView;
    /** 拟逗系统通知样式下使用的文本视图（显示原消息内容） */
    public TextView notificationView;

    public TextLeftHolder(View view) {
        super(view);
    }

    @Override
    public final ViewGroup findHeaderContainer(View view) {
        return view.findViewById(R.id.im_history_tip);
    }

    @Override
    public final TextView findTimeView(View view) {
        return view.findViewById(R.id.tv_msg_time);
    }

    @Override
    public final void bindViews(@NonNull View view) {
        messageView = view.findViewById(R.id.tv_msg);
        avatarView = view.findViewById(R.id.iv_left_avatar);
        nickNameView = view.findViewById(R.id.tv_left_nickanme);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final void bindContent(@NonNull MessageEntity entity, String timeText, boolean showTimeHeader) {
        messageView.setTag(entity);
        // A new TextLongPressMenuListener replaces the previous one on every bind, so a recycled
        // view never keeps a listener from an older message.
        messageView.listener = new TextLongPressMenuListener();

        // Sender 100000000 is the only case that shows the nickname in normal style. The
        // notification branch below can make it visible again with its own text and size.
        if (100000000L == entity.getSenderId()) {
            nickNameView.setVisibility(View.VISIBLE);
            nickNameView.setText(entity.getSenderNick());
        } else {
            nickNameView.setVisibility(View.GONE);
        }

        // Looked up before the avatar branches on every bind. Only the last two branches use the
        // result, and a null result selects the icon URL fallback.
        AccountEntity accountInfo = RosterDao.queryByUid(entity.getSenderId());
        // Only a showTimestamp of exactly 1 shows the time; any other value blanks and collapses
        // the label.
        timeView.setText(entity.getShowTimestamp() == 1 ? timeText : "");
        timeView.setVisibility(entity.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        // Avatar priority is chat type 2 by session id, then sender 100000000 with a non-empty
        // icon URL. Next comes the icon URL when the roster has no entry for the sender, and
        // otherwise the roster account.
        if (entity.getChatType() == 2) {
            avatarView.bindUid(entity.getSessionId());
        } else if(!TextUtils.isEmpty(entity.getSenderIcon()) && 100000000L == entity.getSenderId()){
            avatarView.bindAvatarUrl(entity.getSenderIcon());
        }
        else if (null == accountInfo) {
            avatarView.bindAvatarUrl(entity.getSenderIcon());
        } else {
            avatarView.bindAccount(accountInfo);
        }

        // The dark background and near-white text color are applied on every bind before bind(1,
        // entity). A recycled message view therefore starts from the same bubble style whatever it
        // showed before.
        messageView.setBackgroundResource(R.drawable.evvolio_im_common_text_dark_bg);
        messageView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.evvolio_color_f2ffffff));
        messageView.bind(1, entity);

        headerContainer.setVisibility(showTimeHeader ? View.VISIBLE : View.GONE);


        // notificationView outlives each bind once created, so it is hidden first. Without this, a
        // normal message bound into a row that once showed a notification would still display the
        // old notification text.
        if (notificationView != null) {
            notificationView.setVisibility(View.GONE);
        }
        // 拟逗系统通知：左侧气泡样式
        boolean isEvvolioNotification = UidFilterUtils.isEvvolioNotification(entity.getSessionId());
        EvvolioLog.debugWithTag(TAG, "Left#onBindView isEvvolioNotification=" + isEvvolioNotification
                + ", sessionId=" + entity.getSessionId() + ", msgId=" + entity.getMessageId());
        // The restyling below runs only for notification sessions. If the parent check further
        // down fails, the nickname and notificationView are already styled, but a notificationView
        // made in that bind is never added to the layout.
        if (isEvvolioNotification) {
            trackExposure(entity);
            // 1. 隐藏 avatar，将昵称作为标题显示
            avatarView.setVisibility(View.GONE);
            nickNameView.setVisibility(View.VISIBLE);
            String nickStr = entity.getSenderNick();
            // An empty or null nick falls back to the evvolio_notification string resource for the
            // title.
            if (TextUtils.isEmpty(nickStr)) {
                nickNameView.setText(R.string.evvolio_notification);
            } else {
                nickNameView.setText(nickStr);
            }
            // The title uses 16dip text with all padding removed, in place of the normal nickname
            // look.
            nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nickNameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.evvolio_color_f2ffffff));
            nickNameView.setPadding(0, 0, 0, 0);
            // 清除昵称的外边距
            ViewGroup.LayoutParams lp = nickNameView.getLayoutParams();
            // Only LinearLayout params have their margins zeroed; a nickname inside any other
            // params type keeps its margins.
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).setMargins(0, 0, 0, 0);
            }
            // 2. 隐藏消息气泡及其父容器
            messageView.setVisibility(View.GONE);
            // The bubble's direct parent is hidden too, so its background and padding vanish along
            // with the text. This container's index is used later to place notificationView.
            View bubbleContainer = (View) messageView.getParent();
            if (bubbleContainer != null) {
                bubbleContainer.setVisibility(View.GONE);
            }
            // 3. 创建通知文本视图，显示消息内容
            if (notificationView == null) {
                notificationView = new TextView(itemView.getContext());
                notificationView.setIncludeFontPadding(false);
                notificationView.setLineSpacing(0, 1f);
            }
            notificationView.setVisibility(View.VISIBLE);
            notificationView.setText(entity.getMessage());
            notificationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            notificationView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.evvolio_color_99ffffff));
            notificationView.setPadding(0, 0, 0, 0);
            // 4. 获取昵称父容器
            ViewGroup parent = (ViewGroup) nickNameView.getParent();
            // The notification layout needs a LinearLayout around the nickname. With any other
            // parent the method logs a warning and returns before notificationView is inserted or
            // the parent is restyled.
            if (!(parent instanceof LinearLayout)) {
                EvvolioLog.warn(TAG, "applyEvvolioNotificationStyle nickNameParent error " + parent);
                return;
            }

            LinearLayout outerLinear = (LinearLayout) parent;

            // 12dp converted to pixels and used as the top margin between the title and the
            // notification text.
            int topPadding = DensityUtils.dpToPxWithContext(itemView.getContext(), 12f);
            LinearLayout.LayoutParams notificationLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            notificationLp.topMargin = topPadding;
            // notificationView is added only the first time; on later binds it already has a
            // parent and only its layout params are replaced. It is inserted at the bubble
            // container's index, taking its place in order. For example, with the nickname at 0
            // and the bubble at 1, it goes in at 1 and the bubble shifts to 2. If the container is
            // null or not a child of outerLinear, indexOfChild gives -1 and the view is appended.
            if (notificationView.getParent() == null) {
                int index = bubbleContainer != null
                        ? outerLinear.indexOfChild(bubbleContainer) : -1;
                if (index >= 0) {
                    outerLinear.addView(notificationView, index, notificationLp);
                } else {
                    outerLinear.addView(notificationView, notificationLp);
                }
            } else {
                notificationView.setLayoutParams(notificationLp);
            }
            // The card gets 15dp padding on the left, top and right sides and 18dp at the bottom.
            // It also gets the same 15dp as its left and right outer margins below.
            int padding = DensityUtils.dpToPxWithContext(itemView.getContext(), 15f);
            int bottomPadding = DensityUtils.dpToPxWithContext(itemView.getContext(), 18f);
            outerLinear.setBackgroundResource(R.drawable.evvolio_notification_message_bg);
            outerLinear.setPadding(padding, padding, padding, bottomPadding);
            ViewGroup.LayoutParams outerLp = outerLinear.getLayoutParams();
            // Width is forced to MATCH_PARENT and the side margins to 15dp, while the existing top
            // and bottom margins are kept. setLayoutParams then requests a new layout so the
            // change takes effect.
            if (outerLp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) outerLp;
                mlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mlp.setMargins(padding, mlp.topMargin, padding, mlp.bottomMargin);
                outerLinear.setLayoutParams(mlp);
            }

        }
    }
}

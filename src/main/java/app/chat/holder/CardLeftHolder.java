/*
 * Binds an incoming share-card message row. bindViews finds the left avatar and then calls
 * initViews for the card's own views. bindContent fills the time label, avatar, header and card
 * body from a MessageEntity. It finally installs a CardLeftClickListener, which routes to this
 * holder's jumpUrl.
 */
package app.chat.holder;

import app.contacts.RosterDao;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.contacts.DaoRegistry;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

/**
 * 左侧卡片消息的 ViewHolder
 * 包含头像
 */
public final class CardLeftHolder extends CardViewHolder {
    public ChatAvatarImageView avatarView;

    public CardLeftHolder(View view) {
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
        avatarView = view.findViewById(R.id.iv_left_avatar);
        initViews(view);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String timeText, boolean showTimeHeader) {
        // The roster lookup runs on every bind, even when the chat-type branch below never uses
        // its result.
        AccountEntity accountInfo = RosterDao.queryByUid(entity.getSenderId());
        // Only a showTimestamp of exactly 1 shows the time; any other value blanks the text and
        // collapses the label with GONE.
        timeView.setText(entity.getShowTimestamp() == 1 ? timeText : "");
        timeView.setVisibility(entity.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        itemView.setTag(entity);

        // The avatar source follows this priority. Chat type 2 binds by session id. Sender
        // 100000000 with a non-empty icon binds that icon URL. A sender missing from the roster
        // falls back to the icon URL, even if it is empty. Otherwise the roster account is bound.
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

        headerContainer.setVisibility(showTimeHeader ? View.VISIBLE : View.GONE);
        bindCard(entity.getShareCardDetail());

        // A new listener is made on every bind. It keeps only this holder, so a tap always follows
        // the jumpUrl that holds at click time.
        itemView.setOnClickListener(new CardLeftClickListener(this));
    }
}

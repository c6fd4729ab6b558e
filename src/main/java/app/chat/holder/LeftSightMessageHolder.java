/*
 * Binds an incoming short-video message. The sight view draws the message, and the avatar comes
 * from the session id in chat type 2 or otherwise from the sender's roster account. The time label
 * and the history header are shown or hidden per message.
 */
package app.chat.holder;

import app.contacts.RosterDao;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.contacts.DaoRegistry;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.SightMessageView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

public final class LeftSightMessageHolder extends MessageViewHolder {

    public SightMessageView sightView;
    public ChatAvatarImageView avatarView;

    @Override public final ViewGroup findHeaderContainer(View itemView) {
        return itemView.findViewById(R.id.im_history_tip);
    }

    @Override public final TextView findTimeView(View itemView) {
        return itemView.findViewById(R.id.tv_msg_time);
    }

    public LeftSightMessageHolder(View itemView) {
        super(itemView);
    }

    @Override public final void bindViews(@NonNull View itemView) {
        sightView = itemView.findViewById(R.id.iv_left_sight);
        avatarView = itemView.findViewById(R.id.iv_left_avatar);
    }

    @Override public final void bindContent(@NonNull MessageEntity msg, String dateDescription, boolean isFirstMsg) {
        // The roster lookup runs on every bind, although its result is used only outside chat type
        // 2.
        AccountEntity account = RosterDao.queryByUid(msg.getSenderId());
        sightView.bind(msg);

        // In chat type 2 the avatar is keyed by the session id rather than by the sender.
        if (msg.getChatType() == 2) {
            avatarView.bindUid(msg.getSessionId());
        } else {
            avatarView.bindAccount(account);
        }

        // Only a show-timestamp flag of 1 displays dateDescription. Any other value clears the
        // label and removes it from the layout.
        timeView.setText(msg.getShowTimestamp() == 1 ? dateDescription : "");
        timeView.setVisibility(msg.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        // The history header appears only above the first message.
        headerContainer.setVisibility(isFirstMsg ? View.VISIBLE : View.GONE);
    }
}

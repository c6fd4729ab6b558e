/*
 * Binds a helper message into a row with a left-side avatar, a message body, a timestamp and a
 * history header. bindViews looks up the body and avatar views once. bindContent tags the body
 * view with the entity and binds its data. It then chooses how the avatar is bound from the chat
 * type, and shows or hides the time label and the header.
 */
package app.chat.holder;

import app.contacts.RosterDao;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.PPHelperMessageView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import app.contacts.DaoRegistry;

public final class PPHelperMessageHolder extends MessageViewHolder {
    public ChatAvatarImageView avatarView;
    public PPHelperMessageView helperMessageView;

    public PPHelperMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final ViewGroup findHeaderContainer(View itemView) {
        return (ViewGroup) itemView.findViewById(R.id.im_history_tip);
    }

    @Override
    public final TextView findTimeView(View itemView) {
        return (TextView) itemView.findViewById(R.id.tv_msg_time);
    }

    @Override
    public final void bindViews(@NonNull View itemView) {
        helperMessageView = (PPHelperMessageView) itemView.findViewById(R.id.tv_msg);
        avatarView = (ChatAvatarImageView) itemView.findViewById(R.id.iv_left_avatar);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity data, final String dateStr, boolean showHeader) {
        // The roster lookup by sender id runs before the chat-type check, and its account is
        // passed on only in the else branch.
        AccountEntity entity = RosterDao.queryByUid(data.getSenderId());
        // Tagging the view with the entity lets code that holds only the view read back the
        // message it shows.
        helperMessageView.setTag(data);
        helperMessageView.bindData(data);
        // For chat type 2 the avatar is bound by session id; any other chat type binds it with the
        // sender's roster account.
        if (data.getChatType() == 2) {
            avatarView.bindUid(data.getSessionId());
        } else {
            avatarView.bindAccount(entity);
        }
        // The time shows only when showTimestamp is 1; otherwise the label is emptied and set
        // GONE.
        final boolean timeVisibility = data.getShowTimestamp() == 1;
        timeView.setText(timeVisibility ? dateStr : "");
        timeView.setVisibility(timeVisibility ? View.VISIBLE : View.GONE);

        headerContainer.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }
}

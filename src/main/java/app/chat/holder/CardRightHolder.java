/*
 * Binds an outgoing share-card message row. bindViews finds the right avatar, the failed-send
 * status icon and the sending progress bar. bindContent sets the time label, passes the avatar and
 * entity to b_2.a, fills the card body and stores the entity as the row tag. It then gives the
 * entity to the status icon and shows one send indicator or none based on send status. It finishes
 * by installing a CardRightClickListener that routes to jumpUrl.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.MsgSendStatusImageView;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.qyim.R;

/**
 * 右侧卡片消息的 ViewHolder
 * 包含头像、发送状态
 */
public final class CardRightHolder extends CardViewHolder {
    public ChatAvatarImageView avatarView;
    public MsgSendStatusImageView statusView;
    public ProgressBar sendingProgress;

    public CardRightHolder(View view) {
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
        avatarView = view.findViewById(R.id.iv_right_avatar);
        statusView = view.findViewById(R.id.iv_warn_msg_fail);
        sendingProgress = view.findViewById(R.id.pb_msg_sending);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String timeText, boolean showTimeHeader) {
        // The time shows only when showTimestamp is exactly 1; any other value clears the text and
        // hides the label with GONE.
        timeView.setText(entity.getShowTimestamp() == 1 ? timeText : "");
        timeView.setVisibility(entity.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        com.google.mlkit.common.sdkinternal.b_2.a(avatarView, entity, "MessageCardHolder");
        bindCard(entity.getShareCardDetail());

        itemView.setTag(entity);
        statusView.setClick(entity);

        // At most one indicator is visible. Status 101 shows only the progress bar, 103 or 104
        // show only the status icon, and any other value hides both. INVISIBLE rather than GONE
        // keeps their space in the layout, so the row's measured size does not change as the
        // status moves between these cases.
        switch (entity.getSendStatus()) {
            case 101:
                sendingProgress.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                break;
            case 103:
            case 104:
                sendingProgress.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                sendingProgress.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                break;
        }

        // The header container shows only when the caller passes showTimeHeader as true; otherwise
        // it is collapsed with GONE.
        headerContainer.setVisibility(showTimeHeader ? View.VISIBLE : View.GONE);

        // A fresh listener is attached on every bind. It reads jumpUrl from this holder when
        // clicked, so a recycled row opens the link of the message it currently shows.
        itemView.setOnClickListener(new CardRightClickListener(this));
    }
}

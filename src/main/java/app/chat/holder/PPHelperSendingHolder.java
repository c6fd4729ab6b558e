/*
 * Binds an outgoing helper message into a row with a right-side avatar, message body, timestamp,
 * history header, a sending progress bar and a failure warning icon. bindViews looks up these
 * widgets once. bindContent fills them for one entity and chooses between the progress bar and the
 * warning from the message's send status, using the same codes 101, 103 and 104 as the image
 * holder.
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
import com.iqiyi.im.ui.view.message.PPHelperMessageView;
import com.iqiyi.qyim.R;

public final class PPHelperSendingHolder extends MessageViewHolder {
    private static final String TAG = "MessagePPHelperHolder";

    public ChatAvatarImageView avatarView;
    public PPHelperMessageView helperMessageView;
    public MsgSendStatusImageView sendStatusView;
    public ProgressBar sendingProgress;

    public PPHelperSendingHolder(View itemView) {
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
        avatarView = (ChatAvatarImageView) itemView.findViewById(R.id.iv_right_avatar);
        sendStatusView = itemView.findViewById(R.id.iv_warn_msg_fail);
        sendingProgress = itemView.findViewById(R.id.pb_msg_sending);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity data, final String dateStr, boolean showHeader) {
        // The entity is set as the view's tag before binding, so it can be read back from the
        // view.
        helperMessageView.setTag(data);
        helperMessageView.bindData(data);
        com.google.mlkit.common.sdkinternal.b_2.a(avatarView, data, TAG);
        final boolean timeVisibility = data.getShowTimestamp() == 1;
        timeView.setText(timeVisibility ? dateStr : "");
        timeView.setVisibility(timeVisibility ? View.VISIBLE : View.GONE);
        // The warning icon gets the current entity on every bind, so its click refers to this
        // row's message.
        sendStatusView.setClick(data);
        // Status 101 shows the progress bar, 103 and 104 show the warning, and every other status,
        // 102 included, hides both; INVISIBLE rather than GONE keeps both widgets' space, so the
        // bubble does not shift when the status changes.
        switch (data.getSendStatus()) {
            case 101:
                sendingProgress.setVisibility(View.VISIBLE);
                sendStatusView.setVisibility(View.INVISIBLE);
                break;
            case 103:
            case 104:
                sendingProgress.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.VISIBLE);
                break;
            default:
                sendingProgress.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.INVISIBLE);
                break;
        }
        // The history header depends only on showHeader, not on the message.
        headerContainer.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }
}

/*
 * Binds an outgoing text message row. bindViews finds the text view, the right avatar, the
 * failed-send status icon and the sending progress bar. bindContent stores the entity as the text
 * view's tag and attaches a long-press listener. It then sets the time label, passes the avatar
 * and entity to b_2.a, sets the text color and binds the text. Finally it gives the entity to the
 * status icon and shows one send indicator or none based on send status, then sets header
 * visibility.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.MsgSendStatusImageView;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.TextMessageView;
import com.iqiyi.qyim.R;

public final class TextRightHolder extends MessageViewHolder {
    public TextMessageView messageView;
    public ChatAvatarImageView avatarView;
    public MsgSendStatusImageView statusView;
    public ProgressBar sendingProgress;

    public TextRightHolder(View view) {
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
        avatarView = view.findViewById(R.id.iv_right_avatar);
        statusView = view.findViewById(R.id.iv_warn_msg_fail);
        sendingProgress = view.findViewById(R.id.pb_msg_sending);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String timeText, boolean showTimeHeader) {
        messageView.setTag(entity);
        // A new long-press listener is attached on every bind, replacing the one from whatever
        // message this view showed before.
        messageView.listener = new TextLongPressMenuListener();

        // The time shows only when showTimestamp is exactly 1; any other value clears and
        // collapses the label.
        timeView.setText(entity.getShowTimestamp() == 1 ? timeText : "");
        timeView.setVisibility(entity.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        com.google.mlkit.common.sdkinternal.b_2.a(avatarView, entity, "MessageTextHolder");

        // Only the text color is set here. Unlike TextLeftHolder, no background is set, so the
        // bubble keeps whatever background the view already has.
        messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), R.color.evvolio_color_f2ffffff));
        messageView.bind(1, entity);
        statusView.setClick(entity);

        // Status 101 shows only the progress bar, 103 or 104 show only the status icon, and any
        // other value hides both. INVISIBLE keeps each indicator's space, so the row's measured
        // size does not change as the status moves between these cases.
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

        // The header shows only when the caller passes true for showTimeHeader; otherwise it
        // collapses with GONE.
        headerContainer.setVisibility(showTimeHeader ? View.VISIBLE : View.GONE);
    }

}

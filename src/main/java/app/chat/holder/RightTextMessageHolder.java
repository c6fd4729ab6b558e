/*
 * Binds an outgoing text message in a fixed white-text bubble style and reflects its send status
 * through a spinner and a warning icon. The time label and the history header follow the same
 * per-message flags as the other holders.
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
import com.iqiyi.im.ui.view.message.RichTextMessageView;
import com.iqiyi.qyim.R;

public final class RightTextMessageHolder extends MessageViewHolder {

    public RichTextMessageView richTextView;
    public ChatAvatarImageView avatarView;
    public MsgSendStatusImageView sendStatusView;
    public ProgressBar progressBar;

    @Override public final ViewGroup findHeaderContainer(View itemView) {
        return itemView.findViewById(R.id.im_history_tip);
    }

    @Override public final TextView findTimeView(View itemView) {
        return itemView.findViewById(R.id.tv_msg_time);
    }


    public RightTextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override public final void bindViews(@NonNull View itemView) {
        richTextView = itemView.findViewById(R.id.tv_msg);
        avatarView = itemView.findViewById(R.id.iv_right_avatar);
        sendStatusView = itemView.findViewById(R.id.iv_warn_msg_fail);
        progressBar = itemView.findViewById(R.id.pb_msg_sending);
    }

    @Override public final void bindContent(@NonNull MessageEntity msg, String dateDescription, boolean isFirstMsg) {
        richTextView.setTag(msg);
        // A new long-click handler is set on each bind, with the message stored as the tag just
        // before it.
        richTextView.listener = new RichTextLongClickHandler();

        timeView.setText(msg.getShowTimestamp() == 1 ? dateDescription : "");
        timeView.setVisibility(msg.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        com.google.mlkit.common.sdkinternal.b_2.a(avatarView, msg, "MessageRichTextHolder");

        // The background and text color are set before bind(5, msg) renders the message into the
        // view.
        richTextView.setBackgroundResource(R.drawable.im_common_text_bg_to);
        richTextView.setTextColor(ContextCompat.getColor(richTextView.getContext(), R.color.white));
        richTextView.bind(5, msg);

        // The status view is handed the message on every bind, whatever its status.
        sendStatusView.setClick(msg);

        // 101: sending, 103/104: failed
        switch (msg.getSendStatus()) {
            case 101:
                // While sending, the spinner shows and the warning icon is hidden but keeps its
                // space.
                progressBar.setVisibility(View.VISIBLE);
                sendStatusView.setVisibility(View.INVISIBLE);
                break;
            case 103:
            case 104:
                progressBar.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.VISIBLE);
                break;
            // Any other status hides both views with INVISIBLE, so their space stays reserved in
            // every state.
            default:
                progressBar.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.INVISIBLE);
                break;
        }

        // The history header is shown only for the first message.
        headerContainer.setVisibility(isFirstMsg ? View.VISIBLE : View.GONE);
    }
}

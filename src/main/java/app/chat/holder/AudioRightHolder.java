/*
 * Holds the views of an outgoing audio message row. The two find methods give the base class the
 * history-tip header container and the time label. bindViews looks up the audio view, the right
 * avatar, the failed-send status icon and the sending progress bar, then caches two pixel sizes.
 * ResendClickListener reads audioView from this holder, so bindViews must have run before a click
 * reaches it.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.ui.view.MsgSendStatusImageView;
import com.iqiyi.im.ui.view.message.AudioMessageViewNew;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.qyim.R;
import app.display.DensityUtils;

/**
 * 右侧语音消息的 ViewHolder
 */
public final class AudioRightHolder extends MessageViewHolder {

    public AudioMessageViewNew audioView;
    public ChatAvatarImageView avatarView;
    public MsgSendStatusImageView statusView;
    public ProgressBar sendingProgress;
    public int statusIconSizePx;
    public int spacingPx;
    /** Horizontal padding of the audio view; the adapter sets it and applies it on each bind. */
    public int paddingStart;
    public int paddingEnd;

    public AudioRightHolder(View view) {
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
        audioView = view.findViewById(R.id.tv_msg);
        avatarView = view.findViewById(R.id.iv_right_avatar);
        statusView = view.findViewById(R.id.iv_warn_msg_fail);
        sendingProgress = view.findViewById(R.id.pb_msg_sending);
        // Converted once per holder from the item's context, 12f for the status icon and 13f for
        // spacing; later binds reuse these pixel values.
        statusIconSizePx = DensityUtils.dpToPxWithContext(view.getContext(), 12f);
        spacingPx = DensityUtils.dpToPxWithContext(view.getContext(), 13f);
    }
}

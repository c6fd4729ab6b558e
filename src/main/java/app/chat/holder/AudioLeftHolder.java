/*
 * Holds the views of an incoming audio message row. The two find methods give the base class the
 * history-tip header container and the time label. bindViews looks up the audio view, the left
 * avatar and the unread dot, then caches two pixel sizes from the item's context. Every field is
 * public and filled only by bindViews, so bindViews must run before any code outside the holder
 * reads them.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.ui.view.message.AudioMessageViewNew;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.qyim.R;
import app.display.DensityUtils;

/**
 * 左侧语音消息的 ViewHolder
 */
public final class AudioLeftHolder extends MessageViewHolder {

    public AudioMessageViewNew audioView;
    public ChatAvatarImageView avatarView;
    public ImageView unreadDot;
    public int iconSizePx;
    public int spacingPx;
    /** Horizontal padding of the audio view; the adapter sets it and applies it on each bind. */
    public int paddingStart;
    public int paddingEnd;

    public AudioLeftHolder(View view) {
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
        avatarView = view.findViewById(R.id.iv_left_avatar);
        unreadDot = view.findViewById(R.id.tv_msg_unread_reddot);
        // Both sizes are converted once per holder from the item's context, 13f for the icon and
        // 12f for spacing, so later binds reuse the stored pixel values instead of converting
        // again.
        iconSizePx = DensityUtils.dpToPxWithContext(view.getContext(), 13f);
        spacingPx = DensityUtils.dpToPxWithContext(view.getContext(), 12f);
    }
}

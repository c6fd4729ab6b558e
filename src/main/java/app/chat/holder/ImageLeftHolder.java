/*
 * Binds an incoming image message row. bindViews finds the image view and gives it FIT_XY scaling
 * and a MaskPostprocessor built from the im_common_text_bg drawable, then finds the left avatar.
 * bindContent passes the whole entity to the image view, picks an avatar source, and sets the time
 * label and header visibility. The postprocessor is built once per holder in bindViews, and each
 * later bindData call loads into a view that already carries it.
 */
package app.chat.holder;

import app.contacts.RosterDao;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.avatar.MaskPostprocessor;
import app.contacts.DaoRegistry;
import com.facebook.drawee.drawable.ScalingUtils;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.ImageMessageView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;
import com.velreren.baselib.utils.StringUtils;

public final class ImageLeftHolder extends MessageViewHolder {
    public ImageMessageView imageView;
    public ChatAvatarImageView avatarView;
    public MaskPostprocessor imageProcessor;

    public ImageLeftHolder(View view) {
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
        imageView = view.findViewById(R.id.iv_left_image);
        // The processor is kept in a field so every image bound into this view during the holder's
        // life passes through the same instance.
        imageProcessor = new MaskPostprocessor(view.getContext(), R.drawable.im_common_text_bg, imageView, true);
        // FIT_XY stretches the image to fill the view's bounds on both axes, without keeping its
        // aspect ratio, before the mask postprocessor runs.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setPostprocessor(imageProcessor);
        avatarView = view.findViewById(R.id.iv_left_avatar);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String timeText, boolean showTimeHeader) {
        imageView.bindData(entity);

        // The avatar order differs from the text and card holders. Chat type 2 binds by session
        // id. An empty sender icon falls back to the roster, and whatever the lookup returns, null
        // included, goes straight to bindAccount. A non-empty icon URL is bound directly, whoever
        // the sender is.
        if (entity.getChatType() == 2) {
            avatarView.bindUid(entity.getSessionId());
        }
        else if (StringUtils.isEmpty(entity.getSenderIcon())) {
            AccountEntity accountInfo = RosterDao.queryByUid(entity.getSenderId());
            avatarView.bindAccount(accountInfo);
        } else {
            avatarView.bindAvatarUrl(entity.getSenderIcon());
        }
        // Only a showTimestamp of 1 shows the time; any other value empties the label and
        // collapses it.
        timeView.setText(entity.getShowTimestamp() == 1 ? timeText : "");
        timeView.setVisibility(entity.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);
        headerContainer.setVisibility(showTimeHeader ? View.VISIBLE : View.GONE);
    }
}

/*
 * View holder for an image-style media platform message: bindViews caches the avatar, title and
 * image views, and bindContent fills them from the entity's media platform payload. The image is
 * sized from a size string when one exists, otherwise a 120 dp square default is used, and it is
 * then rounded and loaded with a listener tied to the entity. The avatar source depends on chat
 * type, and the header container's visibility follows the displayAvatar flag. timeView and
 * headerContainer are resolved by the base class through findTimeView and findHeaderContainer.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.ImageMessageView;
import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;
import im.ui.message.ImageMessageListener;
import app.media3.FrescoUtils;
import app.ui.util.ScreenUtils2;
import app.support.DefaultHolder;

public final class ImageMessageHolder extends MessageViewHolder {
    public ChatAvatarImageView avatarView;
    public TextView titleView;
    public ImageMessageView imageView;

    public ImageMessageHolder(View itemView) {
        super(itemView);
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
    public final void bindViews(@NonNull View itemView) {
        this.avatarView = itemView.findViewById(R.id.iv_left_avatar);
        this.titleView = itemView.findViewById(R.id.tv_msg_title);
        this.imageView = itemView.findViewById(R.id.iv_left_image);
        LinearLayout containerLayout = itemView.findViewById(R.id.ll_msg_textpic_layout);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String formattedTime, boolean displayAvatar) {
        this.timeView.setText(formattedTime);
        this.timeView.setVisibility(View.VISIBLE);
        TextView textView = this.titleView;
        // The payload and its info object are used without a null check, so the entity must carry
        // a media platform payload with info.
        MediaPlatformMessageEntity mediaEntity = entity.getMediaplatformEntity();
        textView.setText(mediaEntity.getInfo().getText());

        ImageMessageView imageView = this.imageView;
        int defaultWidth = ScreenUtils2.dpToPx(120.0F);
        int defaultHeight = ScreenUtils2.dpToPx(120.0F);
        ImageMessageView.ImageSize imageSize = new ImageMessageView.ImageSize(defaultWidth, defaultHeight);
        // The payload type selects where the size string and image URL come from: "img" uses the
        // raw info string and the message body, and "mp" uses the info object's size and image.
        // Any other type yields empty strings, which keeps the 120 dp default size.
        String itype = mediaEntity.getItype();
        String infoStr;
        String mediaUrl;
        if (itype.equals("img")) {
            infoStr = mediaEntity.getInfoStr();
            mediaUrl = mediaEntity.getMsg();
        } else if (itype.equals("mp")) {
            infoStr = mediaEntity.getInfo().getSize();
            mediaUrl = mediaEntity.getInfo().getImage();
        } else {
            infoStr = "";
            mediaUrl = "";
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (!TextUtils.isEmpty(infoStr)) {
            imageSize = imageView.calcDisplaySize(infoStr);
        }
        int width = imageSize.width;
        int height = imageSize.height;
        // With a size string, the layout params get both computed dimensions. Without one, only
        // the height is set to the 120 dp default and the width stays as laid out. With no layout
        // params at all, min and max bounds pin the view to the size instead.
        if (layoutParams != null && !TextUtils.isEmpty(infoStr)) {
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
        } else if (layoutParams != null) {
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
        } else {
            imageView.setMinimumWidth(width);
            imageView.setMaxWidth(width);
            imageView.setMinimumHeight(height);
            imageView.setMaxHeight(height);
        }
        // Corners are rounded through the drawee hierarchy before loading, so the loaded image is
        // drawn with a 28 px radius.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(28.0F);
        imageView.getHierarchy().setRoundingParams(roundingParams);
        EvvolioLog.debugWithTag("ImageMessageView", "bindData mediaUrl = " + mediaUrl);
        FrescoUtils.loadImage(imageView, com.facebook.react.uimanager.b_2.f(mediaUrl),
                new ImageMessageListener(imageView, entity), imageView.postprocessor);

        // Chat type 2 binds the avatar by session id; every other chat type uses the sender icon
        // URL.
        if (entity.getChatType() == 2) {
            this.avatarView.bindUid(entity.getSessionId());
        } else {
            this.avatarView.bindAvatarUrl(entity.getSenderIcon());

        }
        int headerVisibility = displayAvatar ? View.VISIBLE : View.GONE;
        this.headerContainer.setVisibility(headerVisibility);

        DefaultHolder.getInstance();
    }
}

/*
 * Binds an image chat message into a row that shows the image, avatar, timestamp, history header
 * and send-status widgets. bindViews runs first: it looks up the child views, attaches a mask
 * postprocessor to the image, and builds the fade animation and the progress listener. bindContent
 * then fills the row for one MessageEntity and uses the message's send status to pick which status
 * widgets are visible. While a message is sending, the shared UploadProgressHelper is given this
 * holder's listener, and the percent text is seeded from the helper's entries map.
 * resetSendStatusViews hides the warning icon, percent text and loading indicator, and both the
 * non-sending cases and the end of the fade call it.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.MsgSendStatusImageView;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.ImageMessageView;
import com.iqiyi.qyim.R;

import app.avatar.MaskPostprocessor;
import app.debug.EvvolioLog;
import lock.LockHolder;
import im.upload.UploadProgressHelper;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;

public final class MessageImageHolder extends MessageViewHolder {
    private static final String TAG = "MessageImageHolder";

    public ImageMessageView imageView;
    public ChatAvatarImageView avatarView;
    public MsgSendStatusImageView sendStatusView;
    public UploadProgressHelper uploadProgressHelper;
    public TextView progressText;
    public ImageView loadingView;
    public Animation breatheAnimation;
    public AlphaAnimation layerAnimation;
    public UploadProgressHelper.ProgressListener progressListener;
    public MaskPostprocessor postprocessor;

    public MessageImageHolder(View itemView) {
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
        imageView = (ImageMessageView) itemView.findViewById(R.id.iv_right_image);
        // The postprocessor is created once per holder and kept in a field, so every message later
        // bound into imageView is processed with the same mask drawable.
        postprocessor = new MaskPostprocessor(itemView.getContext(), R.drawable.im_common_text_bg_to, imageView, true);
        GenericDraweeHierarchy hierarchy1 = imageView.getHierarchy();
        // FIT_XY stretches the image to the view bounds on both axes without keeping its aspect
        // ratio.
        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setPostprocessor(postprocessor);
        avatarView = (ChatAvatarImageView) itemView.findViewById(R.id.iv_right_avatar);
        sendStatusView = itemView.findViewById(R.id.iv_warn_msg_fail);
        breatheAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.pp_breathe_progress_bar);
        progressText = itemView.findViewById(R.id.tv_progress_right_sight);
        loadingView = itemView.findViewById(R.id.iv_breathe_loading);

        // Fades from fully opaque to transparent, linearly, over 500 ms; when the fade ends, the
        // listener hides the status widgets through resetSendStatusViews.
        layerAnimation = new AlphaAnimation(1.0f, 0.0f);
        layerAnimation.setInterpolator(new LinearInterpolator());
        layerAnimation.setDuration(500);
        layerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                EvvolioLog.debugWithTag(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EvvolioLog.debugWithTag(TAG, "[MessageImageHolder] mLayerAnimation: onAnimationEnd");
                resetSendStatusViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                EvvolioLog.debugWithTag(TAG, "onAnimationRepeat");
            }
        });
        // The lambda writes into this holder's own progressText, passing the progress value as the
        // single argument of the im_send_msg_progress format string.
        progressListener = progress -> {
            EvvolioLog.debugWithTag(TAG, "[MessageImageHolder] onProgress: " + progress);
            ReentrantReadWriteLock lock = LockHolder.lock;
            progressText.setText(String.format(QyContext.getAppContext().getString(R.string.im_send_msg_progress), progress));
        };
        // Kept in a field so bindContent can register the listener and read progress entries
        // without fetching the helper each time.
        uploadProgressHelper = UploadProgressHelper.getInstance();
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, final String dateStr, boolean showHeader) {
        imageView.bindData(entity);
        com.google.mlkit.common.sdkinternal.b_2.a(avatarView, entity, TAG);
        // Only a showTimestamp of exactly 1 shows the time; any other value, such as 0, clears the
        // text and sets the label GONE so it takes no space.
        final boolean timeVisibility = entity.getShowTimestamp() == 1;
        timeView.setText(timeVisibility ? dateStr : "");
        timeView.setVisibility(timeVisibility ? View.VISIBLE : View.GONE);
        // Given the current entity on every bind, so the warning icon's click refers to the
        // message now in this row.
        sendStatusView.setClick(entity);
        EvvolioLog.debugWithTag(TAG, "[MessageImageHolder] getSendStatus: " + entity.getSendStatus() + "msgId: " + entity.getMessageId());
        // The default label sits before case 103, but Java matches cases by value, so 103 and 104
        // still reach the failure branch; every branch ends in break, so none falls through.
        switch (entity.getSendStatus()) {
            case 101: { //发送中
                // The helper gets this holder's listener under the message id, and the text is
                // then seeded at once from the entry already stored for that id.
                uploadProgressHelper.setUploadProgress(entity.getMessageId(), progressListener);
                ReentrantReadWriteLock lock = LockHolder.lock;
                String progressFormat = QyContext.getAppContext().getString(R.string.im_send_msg_progress);
                String messageId = entity.getMessageId();
                EvvolioLog.debugVarargs("IMUploadMediaProgressHelper", "getMsgProgress: ", messageId);
                UploadProgressHelper.ProgressEntry msgProgress = (UploadProgressHelper.ProgressEntry) uploadProgressHelper.entries.get(messageId);
                // With no entry for this id the text is formatted with 0; otherwise it uses the
                // entry's recorded progress.
                progressText.setText(String.format(progressFormat, msgProgress != null ? msgProgress.progress : 0));
                // INVISIBLE keeps the warning icon's space in the layout while the percent text
                // and the breathing indicator are shown.
                sendStatusView.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(breatheAnimation);
                break;
            }
            case 102: //发送成功
                // If the helper still tracks this id, only setMsgUploaded is called and the status
                // widgets are left as they are; otherwise the widgets are hidden directly.
                if (uploadProgressHelper.isMessageExist(entity.getMessageId())) {
                    uploadProgressHelper.setMsgUploaded(entity.getMessageId());
                } else {
                    resetSendStatusViews();
                }
                break;
            default:
                resetSendStatusViews();
                break;
            case 103:  //发送失败
            case 104:
                // A failed message is still marked uploaded in the helper when the helper tracks
                // it; the row then shows only the warning icon, and the loading animation is
                // cleared before hiding so it stops running.
                if (uploadProgressHelper.isMessageExist(entity.getMessageId())) {
                    uploadProgressHelper.setMsgUploaded(entity.getMessageId());
                }
                sendStatusView.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.GONE);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
                break;
        }

        headerContainer.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }

    /**
     * The warning goes INVISIBLE, keeping its space, while the percent text and indicator go GONE;
     * clearAnimation comes before hiding so the breathing animation stops.
     */
    public final void resetSendStatusViews() {
        sendStatusView.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.GONE);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }
}

/*
 * Binds an outgoing short-video message and mirrors its send status in overlay views: a percentage
 * label and a breathing indicator during upload, a warning icon on failure, and the idle layout
 * otherwise. Upload percentages come from the shared UploadProgressHelper, which this holder asks
 * to push updates for the bound message id to its listener. resetSendState restores the idle
 * layout and is reused by the default status, by a 102 status the helper no longer tracks, and by
 * the end of the fade animation.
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

import app.debug.EvvolioLog;
import im.upload.UploadProgressHelper;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.MsgSendStatusImageView;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.SightMessageView;
import com.iqiyi.qyim.R;

import org.velreren.context.QyContext;

public final class RightSightMessageHolder extends MessageViewHolder {
    public SightMessageView sightView;
    public ChatAvatarImageView avatarView;
    public MsgSendStatusImageView sendStatusView;
    /**
     * Loaded once per holder in bindViews and started on the breathe view whenever status 101 is
     * bound.
     */
    public Animation breatheAnimation;
    public TextView progressTextView;
    public ImageView imageLoadingView;

    public ImageView breatheView;
    /**
     * Fades from full to zero alpha over one second at a linear rate. Its end callback calls
     * resetSendState.
     */
    public AlphaAnimation alphaAnimation;
    public UploadProgressHelper uploadProgressHelper;
    public SendMessageProgressListener progressListener;

    @Override public final ViewGroup findHeaderContainer(View itemView) {
        return itemView.findViewById(R.id.im_history_tip);
    }

    @Override public final TextView findTimeView(View itemView) {
        return itemView.findViewById(R.id.tv_msg_time);
    }

    public RightSightMessageHolder(View itemView) {
        super(itemView);
    }

    @Override public final void bindViews(@NonNull View itemView) {
        sightView = itemView.findViewById(R.id.iv_right_sight);
        avatarView = itemView.findViewById(R.id.iv_right_avatar);
        sendStatusView = itemView.findViewById(R.id.iv_warn_msg_fail);
        breatheAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.pp_breathe_progress_bar);

        progressTextView = itemView.findViewById(R.id.tv_progress_right_sight);
        // Must come after sightView is found, because the loading image is taken from the sight
        // view.
        imageLoadingView = sightView.getmImageLoading();

        breatheView = itemView.findViewById(R.id.iv_breathe_loading);

        alphaAnimation = new AlphaAnimation(1, 0);

        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(1000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                EvvolioLog.debugWithTag("MessageSightHolder", "onAnimationStart");
            }

            @Override public void onAnimationEnd(Animation animation) {
                EvvolioLog.debugWithTag("MessageSightHolder", " mLayerAnimation: onAnimationEnd");
                resetSendState();
            }

            @Override public void onAnimationRepeat(Animation animation) {
                EvvolioLog.debugWithTag("MessageSightHolder", "onAnimationRepeat");
            }
        });


        // One listener per holder, so a status-101 bind registers this same object for whichever
        // message id is currently bound.
        progressListener = new SendMessageProgressListener();
        uploadProgressHelper = UploadProgressHelper.getInstance();
    }


    @Override public final void bindContent(@NonNull MessageEntity msg, String dateDescription, boolean isFirstMsg) {
        sightView.bind(msg);
        com.google.mlkit.common.sdkinternal.b_2.a(avatarView, msg, "MessageSightHolder");

        timeView.setText(msg.getShowTimestamp() == 1 ? dateDescription : "");
        timeView.setVisibility(msg.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        sendStatusView.setClick(msg);

        EvvolioLog.debugWithTag("MessageSightHolder", "getSendStatus: " + msg.getSendStatus() + "msgId: " + msg.getMessageId());
        switch (msg.getSendStatus()) {
            case 101: {
                // Registering before the current entry is read lets later onProgress calls keep
                // updating the label after the initial value is shown.
                uploadProgressHelper.setUploadProgress(msg.getMessageId(), progressListener);
                // 上传中就要显示进度
                String progressFormat = QyContext.getAppContext().getString(R.string.im_send_msg_progress);
                String messageId = msg.getMessageId();
                EvvolioLog.debugVarargs("IMUploadMediaProgressHelper", "getMsgProgress: ", messageId);
                // A message id with no entry shows 0, filling the format with 0 until the first
                // onProgress call arrives.
                UploadProgressHelper.ProgressEntry uploadProgress =
                        (UploadProgressHelper.ProgressEntry) uploadProgressHelper.entries.get(messageId);
                progressTextView.setText(String.format(progressFormat, uploadProgress != null ? uploadProgress.progress : 0));
                // INVISIBLE keeps the space of the loading image and warning icon while the
                // progress text and breathing indicator show the upload.
                imageLoadingView.setVisibility(View.INVISIBLE);
                sendStatusView.setVisibility(View.INVISIBLE);
                progressTextView.setVisibility(View.VISIBLE);
                breatheView.setVisibility(View.VISIBLE);
                breatheView.startAnimation(breatheAnimation);
                break;
            }
            case 102:
                // For status 102, a tracked message is only marked uploaded in the helper. An
                // untracked one resets the overlay directly.
                if (uploadProgressHelper.isMessageExist(msg.getMessageId())) {
                    uploadProgressHelper.setMsgUploaded(msg.getMessageId());
                } else {
                    resetSendState();
                }
                break;
            // 发送失败就显示
            case 103:
            case 104:
                // A failure also marks a tracked upload as finished. It then shows the warning
                // icon instead of progress and stops the breathing animation.
                if (uploadProgressHelper.isMessageExist(msg.getMessageId())) {
                    uploadProgressHelper.setMsgUploaded(msg.getMessageId());
                }
                imageLoadingView.setVisibility(View.VISIBLE);
                sendStatusView.setVisibility(View.VISIBLE);
                progressTextView.setVisibility(View.GONE);
                breatheView.clearAnimation();
                breatheView.setVisibility(View.GONE);
                break;
            default:
                // 默认情况恢复原状
                resetSendState();
        }


        headerContainer.setVisibility(isFirstMsg ? View.VISIBLE : View.GONE);
    }


    /**
     * Idle layout: the loading image is visible, the warning icon is hidden but keeps its space,
     * the progress text is gone, and the breathing view is stopped and removed from the layout.
     */
    public final void resetSendState() {
        imageLoadingView.setVisibility(View.VISIBLE);
        sendStatusView.setVisibility(View.INVISIBLE);
        progressTextView.setVisibility(View.GONE);
        breatheView.clearAnimation();
        breatheView.setVisibility(View.GONE);
    }


    /**
     * An inner class, so each callback writes into the progressTextView of the holder that created
     * it.
     */
    private class SendMessageProgressListener implements UploadProgressHelper.ProgressListener {
        @Override public void onProgress(int progress) {
            EvvolioLog.debugWithTag("MessageSightHolder", "onProgress: " + progress);
            String descFormat = QyContext.getAppContext().getString(R.string.im_send_msg_progress);
            // The progress is passed as a whole number into the same format string used at bind
            // time.
            progressTextView.setText(String.format(descFormat, progress));
        }
    }

}

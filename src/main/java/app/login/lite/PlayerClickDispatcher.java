/*
 * Click listener that casts its subject by action code. 0 warns on the quick login UI that the
 * protocol is not accepted: it shows a bubble tip at the check box, sends a pingback and shakes
 * the protocol layout. 1 dismisses a material list dialog. Any other value toggles video playback
 * in a media preview holder.
 */
package app.login.lite;

import android.view.View;
import android.widget.VideoView;

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity;
import com.iqiyi.evvolio.publish.generate.MaterialListDialog;

import org.velreren.android.video.ui.account.R;

import app.gallery.preview.MediaPreviewAdapter;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import app.auth.TipHelper;

public final class PlayerClickDispatcher implements View.OnClickListener {

    public final int action;
    public final Object subject;

    public PlayerClickDispatcher(Object subject, int action) {
        this.action = action;
        this.subject = subject;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LiteNoValidateLoginUI liteQuickLoginUI = (LiteNoValidateLoginUI) this.subject;
                TipHelper.showBubbleTip(liteQuickLoginUI.activity, liteQuickLoginUI.protocolCheckBox, R.string.psdk_not_select_protocol_info);
                PingbackUtils.sendPingbackSimple("quick_login", "pssdkhf-xy");
                AccountViewUtils.shakeView(liteQuickLoginUI.protocolLayout);
                return;
            case 1:
                ((MaterialListDialog) this.subject).dismiss();
                return;
            default:
                MediaPreviewAdapter.MediaViewHolder mediaViewHolder = (MediaPreviewAdapter.MediaViewHolder) this.subject;
                MediaEntity mediaEntity = mediaViewHolder.media;
                VideoView videoView = mediaViewHolder.videoView;
                // Only video entries react; a null media entry or a non-video entry makes the
                // click do nothing.
                if (mediaEntity != null && mediaEntity.isVideo()) {
                    // Progress updates follow playback, stopping on pause and starting on play.
                    // The pause icon is refreshed in either case so it matches the new state.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        mediaViewHolder.stopProgressUpdates();
                    } else {
                        videoView.start();
                        mediaViewHolder.startProgressUpdates();
                    }
                    mediaViewHolder.updatePauseIcon();
                    return;
                }
                return;
        }
    }
}

package app.tip;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import org.velreren.context.QyContext;
import app.piece.TipsCallback;
import video.piecemeal.PiecemealPresenter;
import video.piecemeal.PlayerController;

/**
 * Clickable text of the rate tip which opens the AI zoom.
 */
public final class ZoomAiSpan extends ClickableSpan {

    public final RateChangeTip tip;

    public ZoomAiSpan(RateChangeTip tip) {
        this.tip = tip;
    }

    /**
     * Each link, from controller to callback to host presenter, may be null, and any null ends the
     * click silently. The callback must be a TipsCallback or the cast throws.
     */
    @Override
    public void onClick(View widget) {
        PiecemealPresenter controller = tip.controller;
        if (controller != null) {
            PlayerController callback = controller.controller;
            if (callback != null) {
                VideoPlayerPresenter videoPresenter = ((TipsCallback) callback).controller.anchorHost;
                if (videoPresenter != null) {
                    videoPresenter.openZoomAi(true);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(QyContext.getAppContext(), R.color.player_piecemeal_txt));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}

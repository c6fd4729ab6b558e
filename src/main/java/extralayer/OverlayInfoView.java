package extralayer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.piece.PlayerStateAccessor;

import java.text.DecimalFormat;

import org.libpag.PAGView;

import player.overlay.SpeedMonitorHandler;

import video.piecemeal.PiecemealPresenter;
import video.piecemeal.PlayerController;

/**
 * The buffering overlay of the piecemeal bottom layer: PiecemealController fills its views from the
 * default extra layout, and the player shows it while buffering (setExtraVisible). While shown, the
 * loading animation plays and the receive rate sampled by handler is written to speedText.
 */
public final class OverlayInfoView extends PiecemealPresenter
        implements PlayerComponent, SpeedMonitorHandler.SpeedListener {
    /** Samples the receive rate; bound to the main looper so updates touch the views safely. */
    public SpeedMonitorHandler handler;
    /** The extra layout the overlay shows and hides. */
    public View rootView;
    /** The loading animation; PiecemealController hides it when its asset cannot be loaded. */
    public PAGView loadingView;
    public TextView speedText;
    public TextView loadingTipText;

    public OverlayInfoView(@NonNull Activity activity, @NonNull PlayerStateAccessor context,
                           @NonNull PlayerController controller) {
        super(activity, context, controller);
    }

    /** The loading content: the extra layout, whose visibility tells whether the overlay shows. */
    public View getContentView() {
        return rootView;
    }

    @Override
    public void setExtraVisible(boolean visible) {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Without a composition (asset not loaded) the animation view stays hidden.
        if (loadingView != null && loadingView.getComposition() != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                loadingView.play();
            } else {
                loadingView.stop();
            }
        }
        if (handler != null) {
            if (visible) {
                if (speedText != null) {
                    speedText.setText("");
                }
                handler.scheduleSampling(1000L);
            } else {
                // Clearing every queued message ends the sampling loop while hidden.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void reset() {
        setExtraVisible(false);
    }

    @Override
    public void onActivityDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingView != null) {
            loadingView.stop();
        }
    }

    /**
     * Shows bytes per second as in the player's other speed views: above 1048576 B/s in MB/s,
     * otherwise in KB/s ("0" is prepended below 1 KB/s, since ".00" drops the leading zero).
     */
    @Override
    public void onSpeedUpdate(long bytes, long intervalMs) {
        if (speedText == null || intervalMs <= 0) {
            return;
        }
        long netSpeed = 1000L * bytes / intervalMs;
        DecimalFormat format = new DecimalFormat(".00");
        String text;
        if (netSpeed > 1048576L) {
            text = format.format(netSpeed / 1024.0F / 1024.0F) + "MB/s ";
        } else if (netSpeed >= 1024L) {
            text = format.format(netSpeed / 1024.0F) + "KB/s ";
        } else {
            text = "0" + format.format(netSpeed / 1024.0F) + "KB/s ";
        }
        speedText.setText(text);
    }
}

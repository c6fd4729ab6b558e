/*
 * Speed tip presenter: shows its mask layer and starts one-second sampling, then turns each sample
 * into a speed string. Hiding stops sampling by clearing every message on the monitor, and release
 * hides the layer and drops the click listener.
 */
package player.overlay;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import java.text.DecimalFormat;

public final class SpeedTipLayer extends AbsPelraVoLayerPresenter<Object> implements SpeedMonitorHandler.SpeedListener {
    /**
     * Must be assigned before show or hide, which call it whenever a mask layer exists.
     */
    public SpeedMonitorHandler speedMonitor;
    public IMaskLayerEventClickListener clickListener;

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onLayerTypeChanged(int type) {
        // Forwards layer type changes, such as the loading layer's back press, to the click
        // listener when one is set.
        IMaskLayerEventClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClickEvent(type);
        }
    }

    @Override
    public final void show() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            maskLayer.show();
            speedMonitor.scheduleSampling(1000);
        }
    }

    @Override
    public final void hide() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            maskLayer.hide();
            // Removing all callbacks and messages ends the sampling loop, since nothing
            // reschedules it.
            speedMonitor.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void release() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            maskLayer.hide();
        }
        this.clickListener = null;
    }

    @Override
    public final boolean isShowing() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public final void onSpeedUpdate(final long bytes, final long intervalMs) {
        // Normalises to bytes per second; e.g. 300,000 bytes over 1000 ms gives 300,000.
        long netSpeed = 1000 * bytes / intervalMs;
        String speedUnit;
        DecimalFormat decimalformat = new DecimalFormat(".00");

        if (netSpeed > 1048576L) {
            // Above 1,048,576 bytes per second the speed is shown in MB/s with two decimals.
            speedUnit = decimalformat.format((float) netSpeed * 1.0F / 1024.0F / 1024.0F) + "MB/s ";
        } else if (netSpeed >= 1024L) {
            // E.g. 300,000 gives 300000 / 1024 = 292.97, shown as "292.97KB/s ".
            speedUnit = decimalformat.format((float) netSpeed * 1.0F / 1024F) + "KB/s ";
        } else {
            // The ".00" pattern drops the leading zero for fractions, so it is prepended; e.g. 512
            // gives ".50", shown as "0.50KB/s ".
            speedUnit = "0" + decimalformat.format(((float) netSpeed) * 1.0F / 1024F) + "KB/s ";
        }

        AbsPelraVoLayer layer = this.maskLayer;
        if (!TextUtils.isEmpty(speedUnit) && layer instanceof PlayerLoadingLayer) {
        }
    }
}

/*
 * Forwards one captured video frame to a plugin capture callback, then removes itself from the
 * host's player, so each capture needs the listener registered again.
 */
package player.bridge;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.webview.plugins.QYVideoPlugin;

public final class CapturePictureBridge implements ICapturePictureListener {
    public final WebVideoView host;
    public final QYVideoPlugin.CaptureTask.CaptureCallback callback;

    public CapturePictureBridge(final WebVideoView host, final QYVideoPlugin.CaptureTask.CaptureCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onCapturePicture(@Nullable Bitmap bitmap) {
        callback.onCapturePicture(bitmap);
        // Unregistering after the callback makes each registration one-shot; a null bitmap is
        // passed to the callback unchanged.
        host.videoView.getQYVideoView().setCapturePictureListener(null);
    }
}

package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scan pages' shared camera (com.velreren.scan.QYScanActivity, QYWebViewTransparent): opens
 * the back camera onto the preview surface and hands single preview frames to the decode thread.
 * The framing rects are filled and cached by the decoder.
 */
public final class ScanRegionHolder {
    public static ScanRegionHolder instance;

    public final CameraConfiguration configuration;
    public Camera camera;
    public Rect framingRect;
    public Rect framingRectInPreview;
    public boolean previewing;
    private boolean initialized;

    public ScanRegionHolder(Context context) {
        this.configuration = new CameraConfiguration(context);
    }

    /**
     * Opens the camera (when none is held) onto the surface; the sizes are read from the first
     * camera opened.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        if (!initialized) {
            initialized = true;
            configuration.initFromCameraParameters(camera);
        }
        configuration.setDesiredCameraParameters(camera);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Posts the next preview frame to the handler as message {@code what}: obj = the frame bytes,
     * arg1/arg2 = the preview width/height.
     */
    public void requestPreviewFrame(final int what, final Handler handler) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Point size = configuration.cameraResolution;
                if (size != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            }
        });
    }

    /** Stops the preview, releases the camera and forgets the framing rects. */
    public void release() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        framingRect = null;
        framingRectInPreview = null;
    }
}

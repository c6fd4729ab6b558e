/*
 * Turns a pinch span into a new camera zoom index. The span is compared with the view width to get
 * a scale factor, which is applied to the current zoom ratio. The zoom ratio table is searched for
 * the matching step, capped at half the maximum zoom, and applied only if it differs from the
 * current index. The activity's hasPendingAction flag is always cleared at the end, 500 ms later
 * when the zoom changed.
 */
package com.velreren.scan;

import android.hardware.Camera;

import java.util.List;

import camera.ScanRegionHolder;

/**
 * Adjusts the camera zoom from the given size compared with the view width.
 */
public final class ZoomAdjustRunnable implements Runnable {
    /**
     * Truncated to an int step before use, so a span below 1 counts as 0.
     */
    public final float pinchSpan;
    public final int viewWidth;
    public final QYScanActivity activity;

    public ZoomAdjustRunnable(QYScanActivity activity, float pinchSpan, int viewWidth) {
        this.activity = activity;
        this.pinchSpan = pinchSpan;
        this.viewWidth = viewWidth;
    }

    @Override
    public void run() {
        boolean zoomApplied = false;
        ScanRegionHolder holder = ScanRegionHolder.instance;
        if (holder != null) {
            int step = (int) pinchSpan;
            Camera camera = holder.camera;
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    int maxZoom = params.getMaxZoom();
                    int currentZoom = params.getZoom();

                    // Rebuilds the ratio list from a second parameters read; zoom is only applied
                    // through the first params object.
                    Camera.Parameters cameraParameters = holder.camera.getParameters();
                    List<Integer> zoomRatios = null;
                    if (cameraParameters.isZoomSupported()) {
                        zoomRatios = cameraParameters.getZoomRatios();
                        if (ScanRegionHolder.isLinearZoom()) {
                            // spread the ratios evenly between the first and the last one
                            int ratio = zoomRatios.get(0);
                            // With ratios 100..400 in four entries, delta is (400-100)/3 = 100,
                            // giving 100, 200, 300, 400; integer division drops any remainder.
                            int delta = (zoomRatios.get(zoomRatios.size() - 1) - ratio) / (zoomRatios.size() - 1);
                            for (int i = 1; i < zoomRatios.size(); i++) {
                                ratio += delta;
                                zoomRatios.set(i, ratio);
                            }
                        }
                    }
                    if (zoomRatios != null) {
                        int width = viewWidth;
                        // For width 1080, a step below 180 zooms in by up to 2.0 (step 100 gives
                        // min(8.64, 2.0) = 2.0), below 270 by up to 1.2, and from 1296 up zooms
                        // out by at least 0.67; a step of 0 gives 2.0, and steps in between keep
                        // 1.0.
                        float scale = step < width / 6 ? Math.min(width * 0.8f / step, 2.0f)
                                : step < width / 4 ? Math.min(width * 0.8f / step, 1.2f)
                                : step >= width * 1.2f ? Math.max(width / step, 0.67f)
                                : 1.0f;
                        // Ratios are in hundredths, so the ratio at the current index is divided
                        // by 100 before scaling and the result multiplied by 100 again when
                        // compared.
                        float targetRatio = zoomRatios.get(currentZoom) / 100.0f * scale;
                        int index = 0;
                        while (true) {
                            // After the scan, a target at or below the first ratio selects index 0
                            // and one at or above the last selects the last index; -1 means no
                            // step fits.
                            if (index >= zoomRatios.size() - 1) {
                                int first = zoomRatios.get(0);
                                int last = zoomRatios.get(zoomRatios.size() - 1);
                                if (targetRatio * 100.0f <= first) {
                                    index = 0;
                                } else if (targetRatio * 100.0f >= last) {
                                    index = zoomRatios.size() - 1;
                                } else {
                                    index = -1;
                                }
                                break;
                            }
                            float ratioAtIndex = zoomRatios.get(index);
                            float scaledTarget = targetRatio * 100.0f;
                            // Picks the lower index of the first pair of neighbouring ratios that
                            // brackets the target; for ratios 100..400 and a target of 400 the
                            // search stops at index 2.
                            if (ratioAtIndex <= scaledTarget && zoomRatios.get(index + 1) >= scaledTarget) {
                                break;
                            }
                            index++;
                        }
                        if (index < 0) {
                            // No fitting step keeps the current zoom, so nothing is applied.
                            index = currentZoom;
                        } else {
                            int halfZoom = maxZoom / 2;
                            if (index >= halfZoom) {
                                // The cap is at half of getMaxZoom(): with max 3 and current index
                                // 1, the found index 2 becomes 1, equals the current index, and no
                                // zoom is applied.
                                index = halfZoom;
                            }
                        }
                        if (index != currentZoom) zoomApplied = true;

                        if (zoomApplied) {
                            params.setZoom(index);
                            holder.camera.setParameters(params);
                        }
                    }
                }
            }
        }

        QYScanActivity aRShareActivity = activity;
        if (zoomApplied) {
            // After a zoom change the pending flag stays set for another 500 ms, so new pinches
            // are held off while the camera settles.
            aRShareActivity.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.hasPendingAction = false;
                }
            }, 500);
        } else {
            aRShareActivity.hasPendingAction = false;
        }
    }
}

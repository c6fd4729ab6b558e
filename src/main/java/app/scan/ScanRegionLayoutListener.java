/*
 * One-shot layout listener that, once the scan region is laid out, places the scan line and torch
 * button relative to it, sets the view finder's framing rectangle, and, when a scan area config
 * exists, stores a padded and rotated copy of the region as its area. It removes itself after the
 * first call, so later layout changes do not move these views again.
 */
package app.scan;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velreren.scan.QYScanActivity;
import com.velreren.scan.ViewFinderView;
import debug.DebugLog;
import app.display.DensityUtils;
import scanarea.ScanAreaConfig;

public final class ScanRegionLayoutListener implements View.OnLayoutChangeListener {
    public final QYScanActivity activity;

    public ScanRegionLayoutListener(QYScanActivity qYScanActivity) {
        this.activity = qYScanActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DebugLog.verboseArgs("QYScanActivity", "mScanRegion top=", top, ";bottom=", bottom);
        QYScanActivity scanActivity = this.activity;
        View scanLine = scanActivity.scanLineView;
        ((ViewGroup.MarginLayoutParams) scanLine.getLayoutParams()).topMargin = top;
        scanActivity.scanLineView.setLayoutParams(scanLine.getLayoutParams());
        View torchButton = scanActivity.torchButton;
        // Torch top margin = region top + region measured height - 21 dp; e.g. top 300, height 600
        // and 21 dp = 63 px give 837.
        int regionBottom = top + scanActivity.scanRegion.getMeasuredHeight();
        int dpToPx = DensityUtils.dpToPx(21.0f);
        ((ViewGroup.MarginLayoutParams) torchButton.getLayoutParams()).topMargin = (regionBottom - dpToPx);
        scanActivity.torchButton.setLayoutParams(torchButton.getLayoutParams());
        ViewFinderView viewFinderView = scanActivity.viewFinderView;
        viewFinderView.getClass();
        viewFinderView.framingRect = new Rect(left, top, right, bottom);
        if (ScanAreaConfig.current != null) {
            Rect rect = new Rect(viewFinderView.framingRect);
            rect.offset(0, DensityUtils.dpToPx(41.0f));
            int padding = DensityUtils.dpToPx(20.0f);
            // The region grows by 20 dp on every side, e.g. 100,300,980,900 with 60 px of padding
            // becomes 40,240,1040,960.
            Rect paddedRect = new Rect(left - padding, top - padding, right + padding, bottom + padding);
            // On a 1080 px wide screen that padded rect maps to left 240, top 1080-1040=40, right
            // 240+720=960, bottom 1080-40=1040: x comes from y, and y from mirrored x.
            WindowManager windowManager = (WindowManager) viewFinderView.getContext().getSystemService("window");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Rotated into the camera's landscape coordinates
            ScanAreaConfig.current.area = new Rect(paddedRect.top, displayMetrics.widthPixels - paddedRect.right, paddedRect.height() + paddedRect.top, displayMetrics.widthPixels - paddedRect.left);
        }
        scanActivity.scanRegion.removeOnLayoutChangeListener(this);
    }
}

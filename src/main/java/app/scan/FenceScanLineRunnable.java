/*
 * Runnable that does one of two UI jobs chosen by kind: kind 0 starts the endless sweep of a
 * FenceScanLine, and any other kind refreshes a TopComponent's buttons, title and top padding from
 * its enabled-component flags. The target is cast to the type the kind implies, so a mismatched
 * pair throws ClassCastException.
 */
package app.scan;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.velreren.scan.FenceScanLine;
import app.display.DensityUtils;
import app.player.ui2.TopComponent;

public final class FenceScanLineRunnable implements Runnable {
    /**
     * Selects the job in run(): 0 means the target is a FenceScanLine, and any other value means a
     * TopComponent.
     */
    public final int kind;
    public final Object target;

    public FenceScanLineRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                FenceScanLine fenceScanLine = (FenceScanLine) obj;
                // The animator is built once and reused, so later runs only restart it; its range
                // uses heights read here, which are 0 if the views have not been laid out yet.
                if (fenceScanLine.animator == null) {
                    fenceScanLine.animator = ObjectAnimator.ofFloat(fenceScanLine, "translationY", new float[]{fenceScanLine.getHeight() * -1, ((View) fenceScanLine.getParent()).getHeight()});
                    // Repeat mode 1 is ValueAnimator.RESTART and count -1 is INFINITE, so each 3.3
                    // s sweep starts again from the top without end.
                    fenceScanLine.animator.setRepeatMode(1);
                    fenceScanLine.animator.setDuration(3300L);
                    fenceScanLine.animator.setRepeatCount(-1);
                    fenceScanLine.animator.setInterpolator(new AccelerateInterpolator());
                }
                fenceScanLine.animator.start();
                return;
            default:
                TopComponent topComponent = (TopComponent) obj;
                // Without a presenter nothing is changed.
                if (topComponent.presenter != null) {
                    topComponent.setFlowBtnStatus();
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE; each view follows its own
                    // flag bit in spec.
                    topComponent.backButton.setVisibility(ComponentsHelper.isEnable(topComponent.spec, 1L) ? 0 : 8);
                    topComponent.titleView.setVisibility(ComponentsHelper.isEnable(topComponent.spec, 4L) ? 0 : 8);
                    topComponent.moreButton.setVisibility(ComponentsHelper.isEnable(topComponent.spec, 1073741824L) ? 0 : 8);
                    // With this flag off the padding is left as it is; with it on, the layout is
                    // pushed down by the status bar height, which requires context to be an
                    // Activity.
                    if (!ComponentsHelper.isEnable(topComponent.spec, 16384L)) {
                        return;
                    }
                    if (topComponent.componentLayout != null) {
                        int statusBarHeight = DensityUtils.getStatusBarHeight((Activity) topComponent.context);
                        topComponent.componentLayout.setPadding(0, statusBarHeight, 0, 0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

package app.multiview2;

import android.widget.RelativeLayout;

import com.iqiyi.videoview.widgets.ProgressBarEx;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.ViewPoint;

import app.player.ui.IvgMultiplePerspectivePresenter;

/**
 * Base for multi-view seek bars; progressBar is a public field that subclasses or callers assign.
 */
public abstract class SeekBarBase {

    public ProgressBarEx progressBar;

    public abstract void bindData(IvgMultiplePerspectivePresenter controllerData);

    public abstract void refreshLayout();

    public abstract void setLocked(boolean flag);

    public abstract void release();

    public abstract void setDragEnabled(boolean dragEnabled);

    public abstract void setTitle(String name);

    public abstract void setSubtitle(String subtitle);

    public abstract void setFullscreen(boolean full);

    public abstract void setProgress(long progress);

    public abstract void updateVisibility(boolean controlShowing, boolean immediate);

    public abstract void hideAll();

    public abstract void setProgressVisible(boolean visible);

    public abstract void hideProgress();

    public abstract void showProgress();

    public abstract void setDuration2(long duration);

    public abstract boolean isShowing();

    public abstract void startProgress();

    public abstract void setViewPoints(List<ViewPoint> viewPoints);

    public abstract RelativeLayout getContainerLayout();

    public abstract void setPlayingText(String ylTypeDesc);

    /**
     * updateRateList and onResume are no-ops by default, so subclasses without rate lists or
     * resume work can ignore them.
     */
    public void updateRateList(String rateStr, ArrayList rates) {

    }

    public void onResume() {

    }
}

/*
 * Abstract contract for a seek-bar style control panel. It has one shared ProgressBarEx field plus
 * abstract methods for presenter binding, progress and duration, view points, lock state, the top
 * bar, the top and bottom tips, and the title. Subclasses must supply every abstract method; only
 * setPeopleList and onResume come with empty defaults.
 */
package app.multiview2;

import android.widget.RelativeLayout;

import com.iqiyi.videoview.widgets.ProgressBarEx;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.ViewPoint;

import app.multiview.StarInfoProvider;
import app.player.ui.IvgMultiplePerspectivePresenter;

public abstract class SeekBarBase {

    /**
     * Public and never assigned in this base class; subclasses set it and use it.
     */
    public ProgressBarEx progressBar;

    /**
     * Each subclass decides how the bound presenter is stored and used.
     */
    public abstract void setPresenter(IvgMultiplePerspectivePresenter controllerData);

    public abstract void releaseViewPointList();

    public abstract void showPanel(boolean flag);

    public abstract void showTopBar();

    public abstract void setStarInfoVisible(boolean dragEnabled);

    public abstract void showBottomTip(String name);

    public abstract void showTopTip(String subtitle);

    public abstract void setAudioSelected(boolean full);

    public abstract void setProgress(long progress);

    public abstract void updateLockState(boolean controlShowing, boolean immediate);

    public abstract void updatePlayPauseIcon();

    public abstract void hidePanel(boolean visible);

    public abstract void hideTopBar();

    public abstract void hideTopTip();

    public abstract void setDuration(long duration);

    /**
     * Subclasses report through this whether their lock animation is in progress.
     */
    public abstract boolean isLockAnimating();

    public abstract void hideBottomTip();

    public abstract void setViewPoints(List<ViewPoint> viewPoints);

    public abstract RelativeLayout getPanelLayout();

    public abstract void setTitleText(String ylTypeDesc);

    /**
     * setPeopleList and onResume are no-ops by default, so subclasses without rate lists or
     * resume work can ignore them.
     */
    public void setPeopleList(String rateStr, ArrayList<StarInfoProvider> rates) {

    }

    public void onResume() {

    }
}

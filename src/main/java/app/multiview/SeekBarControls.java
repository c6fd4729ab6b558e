/*
 * Declares seek-bar and progress operations: showing, hiding, attaching, dragging, setting
 * progress, time and preview text, and live mode. It also holds three public widget fields, which
 * stay null until something assigns them. reset, getSeekInfo and handleEvent are defaults that do
 * nothing or return null. All other methods are abstract, and PlayerControls.getController returns
 * an instance of this type.
 */
package app.multiview;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;
import com.iqiyi.videoview.widgets.ProgressBarEx;

import app.multiview2.MultiViewPanelBase;
import app.multiview2.SeekBarBase;
import app.player.ui.IvgMultiplePerspectivePresenter;

public abstract class SeekBarControls {
    public ProgressBarEx progressBar;
    public MultiModeSeekBar seekBar;
    /**
     * Has the same type that getDataModel returns; nothing here links the two.
     */
    public SeekBarBase controller;
    public abstract void showSeekBar();
    public abstract void setProgress(int preview);
    public abstract void resetProgress();
    public abstract void setTouchable(boolean seek);
    public abstract void setTimeText(String text);
    /**
     * A no-op by default, separate from the abstract resetProgress, so a subclass may leave it
     * empty.
     */
    public void reset() {}
    public abstract void setSeekEnabled(boolean touchSeek);
    public abstract void stopSeekBar();
    public abstract TextView getTimeView();
    public abstract SeekBarBase getDataModel();
    public abstract void dismiss();
    public abstract void refreshPreview();
    public abstract void setThumb(Drawable resId);
    public abstract void hide();
    /**
     * Returns null unless overridden, so callers must check before using the panel info.
     */
    public MultiViewPanelBase getSeekInfo() { return null; }
    public abstract void setSeekBarEnabled(boolean playable);
    public abstract void setSeekClickListener(IPlayerComponentClickListener iPlayerComponentClickListener);
    /**
     * attachTo and detach are the pair that add the bar to a container and remove it.
     */
    public abstract void attachTo(ViewGroup phoneLoveVideo);
    public abstract void resetThumb();
    public abstract boolean isDragging();
    public abstract void setLive(boolean landscapeMode);
    public abstract void setProgressVisible(boolean seekBarVisibility);
    public abstract void startSeek();
    public abstract void detach();
    public abstract void setPreviewText(String cardSubtitle);
    public abstract void setMax(int duration);
    public abstract boolean isShowing();
    public abstract void setBarVisible(boolean movie);
    public abstract void show();
    public void handleEvent(IvgMultiplePerspectivePresenter mEloadUrlView) {}
}

/*
 * Wraps another SeekBarControls and forwards almost every call to it, while drawing view point
 * segments from the provider onto the wrapped progress bar and seek bar. startSeek, setLive and
 * resetProgress redraw the segments after delegating, putting the bars in mode 3; resetProgress
 * also hands the segments to the seek bar as snippets. Seeking is always turned off, whatever
 * value arrives, and reset works on the delegate's data model and seek info directly instead of
 * forwarding the call.
 */
package app.player.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.multiview.SeekBarControls;
import app.multiview2.MultiViewPanelBase;
import app.multiview2.SeekBarBase;

import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;
import com.iqiyi.videoview.widgets.ProgressBarEx;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.ViewPoint;

public final class ViewPointSeekBarDelegate extends SeekBarControls {
    @NonNull
    public final SeekBarControls delegate;

    @NonNull
    public final IvgMultiplePerspectivePresenter viewPointProvider;

    public ViewPointSeekBarDelegate(@NonNull SeekBarControls delegate, @NonNull IvgMultiplePerspectivePresenter iPlayerEventExtraOutput) {
        this.delegate = delegate;
        this.viewPointProvider = iPlayerEventExtraOutput;
    }

    @Override
    public void startSeek() {
        // The delegate sets up its own state first, then segments are applied, then resetProgress
        // resets the delegate's progress and redraws the segments on both bars.
        delegate.startSeek();
        applyViewPoints();
        resetProgress();
    }


    @Override
    public void setThumb(Drawable thumb) {
        delegate.setThumb(thumb);
    }

    @Override
    public void resetThumb() {
        delegate.resetThumb();
    }

    @Override
    public void setSeekEnabled(boolean enabled) {
        // 不论传进来什么值，都置为false
        delegate.setSeekEnabled(false);
    }

    @Override
    public void setSeekBarEnabled(boolean enabled) {
        delegate.setSeekBarEnabled(enabled);
    }

    @Override
    public void setProgress(int progress) {
        delegate.setProgress(progress);
    }

    @Override
    public void setBarVisible(boolean v) {
        delegate.setBarVisible(v);
    }

    @Override
    public void setProgressVisible(boolean b) {
        delegate.setProgressVisible(b);
    }

    @Override
    public void setTimeText(String time) {
        delegate.setTimeText(time);
    }

    @Override
    public void setPreviewText(String text) {
        delegate.setPreviewText(text);
    }

    @Override
    public void setMax(int setMax) {
        delegate.setMax(setMax);
    }

    @Override
    public SeekBarBase getDataModel() {
        return delegate.getDataModel();
    }

    @Override
    public void setLive(boolean live) {
        delegate.setLive(live);
        // Reads the wrapped seek bar directly and puts it in mode 3, the same mode applyViewPoints
        // sets on the progress bar.
        delegate.seekBar.setMode(3);
        applyViewPoints();
    }

    // Marks the view point segments on the delegate's progress bar
    public void applyViewPoints() {
        // When the delegate has no progress bar, nothing is drawn.
        ProgressBarEx ex = delegate.progressBar;
        if (ex != null) {
            ex.setCurrentMode(3);
            List<ViewPoint> viewPoints = viewPointProvider.getViewPoints();
            // Old segments are cleared before adding, so repeated calls do not stack up: two calls
            // with two view points leave two segments, not four.
            ArrayList<?> segments = ex.segments;
            if (segments != null) {
                segments.clear();
            }
            if (viewPoints != null) {
                for (int i = 0, size = viewPoints.size(); i < size; i++) {
                    ViewPoint vp = viewPoints.get(i);
                    // Start and end points are narrowed to int before becoming segment bounds.
                    ex.addSegment((int) vp.getSp(), (int) vp.getEp());
                }
            }
            // Lays the bar out again so the new segments are drawn.
            ex.requestLayout();
        }
    }

    @Override
    public void resetProgress() {
        delegate.resetProgress();

        // Takes the progress bar from the data model, where applyViewPoints uses the delegate's
        // progressBar field.
        ProgressBarEx progressBar = delegate.getDataModel().progressBar;
        // Stays null when there is no progress bar, so the seek bar then gets an empty snippet
        // list.
        List<ViewPoint> viewPoints = null;
        if (progressBar != null) {
            viewPoints = viewPointProvider.getViewPoints();
            progressBar.setCurrentMode(3);
            ArrayList<?> segments = progressBar.segments;
            if (segments != null) {
                segments.clear();
            }
            if (viewPoints != null) {
                for (int i = 0, size = viewPoints.size(); i < size; i++) {
                    ViewPoint vp = viewPoints.get(i);
                    progressBar.addSegment((int) vp.getSp(), (int) vp.getEp());
                }
            }
            progressBar.requestLayout();
        }
        // View points (0, 30) and (60, 90) become two snippets with the same bounds, in the same
        // order.
        final List<MultiModeSeekBar.Snippet> snippets = new ArrayList<>();
        if (viewPoints != null) {
            for (ViewPoint vp : viewPoints) {
                final MultiModeSeekBar.Snippet snippet = new MultiModeSeekBar.Snippet((int) vp.getSp(), (int) vp.getEp());
                snippets.add(snippet);
            }
        }
        // Without a seek bar, the snippets are built but not used.
        MultiModeSeekBar seekBar = delegate.seekBar;
        if (seekBar != null) {
            seekBar.setMode(3);
            seekBar.setPerspectiveSnippets(snippets);
        }
    }

    @Override
    public TextView getTimeView() {
        return delegate.getTimeView();
    }

    @Override
    public void reset() {
        // The delegate's reset is not called; the data model gets onResume and the seek info gets
        // onReset, each skipped when null.
        SeekBarBase dataModel = delegate.getDataModel();
        if (dataModel != null) {
            dataModel.onResume();
        }
        MultiViewPanelBase seekInfo = delegate.getSeekInfo();
        if (seekInfo != null) {
            seekInfo.onReset();
        }
    }

    @Override
    public void refreshPreview() {
        delegate.refreshPreview();
    }

    @Override
    public void dismiss() {
        delegate.dismiss();
    }

    @Override
    public void setSeekClickListener(IPlayerComponentClickListener seekClickListener) {
        delegate.setSeekClickListener(seekClickListener);
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public void hide() {
        delegate.hide();
    }

    @Override
    public boolean isShowing() {
        return delegate.isShowing();
    }

    @Override
    public void attachTo(ViewGroup root) {
        delegate.attachTo(root);
    }

    @Override
    public void detach() {
        delegate.detach();
    }

    @Override
    public void setTouchable(boolean touchable) {
        delegate.setTouchable(touchable);
    }

    @Override
    public boolean isDragging() {
        return delegate.isDragging();
    }

    @Override
    public void stopSeekBar() {
        delegate.stopSeekBar();
    }

    @Override
    public void showSeekBar() {
        delegate.showSeekBar();
    }
}

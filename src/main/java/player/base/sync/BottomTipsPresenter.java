package player.base.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import app.tip.BaseTip;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import video.piecemeal.PiecemealItem;

/**
 * Base for the bottom tips; each subclass is tagged by the TipsType it passes to this constructor.
 */
public abstract class BottomTipsPresenter<T extends BaseTip, S extends BottomTipsPresenter.VerticalSpaceCalculator> extends PiecemealItem {
    public final boolean animatable = true;
    public final boolean dismissible = true;
    public final boolean clickable = true;
    /** The rate tip's click listener (VideoPlayerPresenter sets it on a RateTipsPresenter). */
    public RateTipsPresenter.OnRateChangeListener listener;
    /** How long the tip stays shown, in ms, as the presenter showing it sets it. */
    public int duration;
    /** Set by the presenter when the tip is to be shown even over a pending one. */
    public boolean forceShow;
    /** Whether the tip's text is shifted clear of the display cutout in landscape (BaseTip.bindItem). */
    public boolean shouldMoveTextForCutout;
    /** Whether the tip keeps its bottom margin in common full screen, as BaseTip's paddingEnabled does by default. */
    public boolean hasBottomPadding = true;
    @Override
    public final Config createConfig() {
        // Final, so every bottom tip gets the same full-screen-aware spacing.
        return new VerticalSpaceCalculator();
    }

    /**
     * 根据是否全屏选择提示的垂直间距
     */
    public static class VerticalSpaceCalculator implements Config {
        public int calculateVerticalSpace(@NonNull Context context, int screenX, int screenMode) {
            // The dimension is truncated to int, e.g. 12.7px becomes 12.
            return (int) (PlayTools.isFullScreen(screenMode) ?
                    context.getResources().getDimension(R.dimen.player_tips_vertical_space_full) :
                    context.getResources().getDimension(R.dimen.player_tips_vertical_space));
        }
    }

    public BottomTipsPresenter(@NonNull TipsType type) {
        super(type);
    }
}

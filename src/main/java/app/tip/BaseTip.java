/*
 * Base for the bottom-panel tips. It sizes tip text from the controller's viewport mode and places
 * the gradient background and the anchor by `level`: 1 is top-left, 2 top-right, 4 bottom-right
 * and any other value bottom-left. bindItem recomputes the needsLandscapeAdapt and paddingEnabled
 * flags, which onScreenModeChanged reads later. setController must run before onScreenModeChanged,
 * refresh, handleViewportChange or bindItem, since each of them dereferences `controller`.
 * Subclasses call super.onScreenModeChanged first and then read textSize, boldTextSize and
 * textSpace.
 */
package app.tip;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;

import player.base.BaseBoxProvider;
import app.piece.PlayerStateAccessor;
import video.piecemeal.PieceView;
import video.piecemeal.PiecemealItem;
import app.player3.VideoPlayerModel;
import player.base.sync.BottomTipsPresenter;
import setting.StatsParamsBuilder;
import org.velreren.context.theme.ThemeUtils;
import app.tips2.PiecemealTipsController;
import app.display.DensityUtils;
import player.ViewUtils2;

/**
 * Base tip which sizes the tip text, places the tip and its gradient background by the tip level
 * and the current viewport mode.
 */
public abstract class BaseTip<T extends BottomTipsPresenter, S extends BottomTipsPresenter.VerticalSpaceCalculator>
        extends PieceView {

    /**
     * 10 dp in pixels, fixed at construction; it is added to the vertical padding only in common
     * full screen with night mode and paddingEnabled.
     */
    public final int tipMargin;
    /**
     * Starts true and is overwritten by each bindItem. It decides whether onScreenModeChanged
     * shifts tipContainer for a display cutout or resets its left padding to 0.
     */
    public boolean needsLandscapeAdapt = true;
    /**
     * Starts true and is overwritten by each bindItem; it gates the extra tipMargin in
     * onScreenModeChanged.
     */
    public boolean paddingEnabled = true;

    /**
     * Its layout params are cast to FrameLayout.LayoutParams in onScreenModeChanged, so this view
     * must be a child of a FrameLayout or that cast throws.
     */
    public final View gradientBg;
    public final ViewGroup tipContainer;

    /**
     * Pixel sizes that stay 0 until the first onScreenModeChanged; subclasses read them to style
     * their text.
     */
    public int textSize;
    public int boldTextSize;
    public int textSpace;

    public PiecemealTipsController controller;

    public BaseTip(@NonNull Activity activity, @NonNull View rootView, @NonNull View parent) {
        super(activity, rootView, parent);

        tipMargin = DensityUtils.dpToPxWithContext(activity, 10.0F);

        gradientBg = rootView.findViewById(R.id.tips_gradient_bg);
        tipContainer = rootView.findViewById(R.id.tips_container_without_bg);
    }

    /**
     * Refreshes only when the superclass accepts the change and the old or the new mode is
     * vertical full screen, and then reports false. Example: vertical full to half screen
     * refreshes and returns false; half screen to landscape full returns true without a refresh.
     */
    @Override
    public final boolean handleViewportChange(ViewportChangeInfo info) {
        if (super.handleViewportChange(info)
                && (PlayTools.isVerticalFull(info.lastViewportMode) || PlayTools.isVerticalFull(info.viewportMode))) {
            refresh();
            return false;
        }
        return true;
    }

    @Override
    public void onScreenModeChanged(boolean fullScreen) {
        // Every size below follows controller.context.getViewportMode(), not the fullScreen
        // argument. Full-screen modes use the *_full dimensions and all others use the plain ones.
        textSize = (int) (PlayTools.isFullScreen(controller.context.getViewportMode())
                ? activity.getResources().getDimension(R.dimen.player_tips_text_size_full)
                : activity.getResources().getDimension(R.dimen.player_tips_text_size));
        boldTextSize = (int) (PlayTools.isFullScreen(controller.context.getViewportMode())
                ? activity.getResources().getDimension(R.dimen.player_tips_bold_text_size_full)
                : activity.getResources().getDimension(R.dimen.player_tips_bold_text_size));
        textSpace = (int) (PlayTools.isFullScreen(controller.context.getViewportMode())
                ? activity.getResources().getDimension(R.dimen.player_tips_text_space_full)
                : activity.getResources().getDimension(R.dimen.player_tips_text_space));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gradientBg.getLayoutParams();
        layoutParams.height = (int) (PlayTools.isFullScreen(controller.context.getViewportMode())
                ? activity.getResources().getDimension(R.dimen.height_tips_full)
                : activity.getResources().getDimension(R.dimen.height_tips));
        // Levels 1 and 2 are the top placements, so the background hugs the top edge with the top
        // gradient; every other level uses the bottom edge.
        if (level == 1 || level == 2) {
            layoutParams.gravity = Gravity.TOP;
            gradientBg.setBackground(ContextCompat.getDrawable(activity, R.drawable.player_top_gradient_bg));
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
            gradientBg.setBackground(ContextCompat.getDrawable(activity, R.drawable.player_bottom_gradient_bg));
        }
        gradientBg.setLayoutParams(layoutParams);

        // the viewport mode does not change the sizes below
        ViewGroup.LayoutParams containerParams = contentView.getLayoutParams();
        controller.getPlayViewportMode();
        // -1 is MATCH_PARENT, so the content view fills its parent's height.
        containerParams.height = -1;
        contentView.setLayoutParams(containerParams);

        ViewGroup.LayoutParams tipParams = anchor.getLayoutParams();
        controller.getPlayViewportMode();
        // The anchor is MATCH_PARENT wide and WRAP_CONTENT (-2) tall; placement comes from the
        // padding set below, not from the anchor's size.
        tipParams.width = -1;
        controller.getPlayViewportMode();
        tipParams.height = -2;
        anchor.setLayoutParams(tipParams);

        PlayerStateAccessor stateAccessor = controller.context;
        stateAccessor.videoPlayer.isInScreamNightMode();
        int marginOfFullScreen;
        // In common full screen, when the panel adapts to the video size in landscape, the
        // horizontal inset is the full-screen margin plus 20 dp; in every other case it starts at
        // 0.
        if (PlayTools.isCommonFull(((VideoPlayerModel) stateAccessor.playerHost).videoViewStatus.getPlayViewportMode())
                && ((VideoPlayerModel) stateAccessor.playerHost).videoViewStatus.isPanelNeedAdaptVideoSizeIfLand()) {
            marginOfFullScreen = PlayTools.computeMarginForFullScreen(stateAccessor.activity, true)
                    + DensityUtils.dpToPxWithContext(stateAccessor.activity, 20.0F);
        } else {
            marginOfFullScreen = 0;
        }
        // A zero inset falls back to the player_tips_horizontal_space dimension, using its _full
        // variant in full screen.
        marginOfFullScreen = marginOfFullScreen == 0 ?
                ((int) (PlayTools.isFullScreen(controller.context.getViewportMode()) ? activity.getResources().getDimension(R.dimen.player_tips_horizontal_space_full)
                : activity.getResources().getDimension(R.dimen.player_tips_horizontal_space))) : marginOfFullScreen;

        // `config` must implement VerticalSpaceCalculator or this cast throws; the result depends
        // on the level and the viewport mode.
        int verticalMargin = ((BottomTipsPresenter.VerticalSpaceCalculator) config).calculateVerticalSpace(activity, level, controller.context.getViewportMode());
        if (paddingEnabled && PlayTools.isCommonFull(controller.context.getViewportMode()) && ThemeUtils.isAppNightMode(activity)) {
            verticalMargin = verticalMargin + tipMargin;
        }

        // Each level pads only the two sides of its corner. Example: level 2 gives top =
        // verticalMargin and right = marginOfFullScreen, and leaves left and bottom at 0.
        int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;
        switch (level) {
            case 1:
                leftMargin = marginOfFullScreen;
                topMargin = verticalMargin;
                break;
            case 2:
                topMargin = verticalMargin;
                rightMargin = marginOfFullScreen;
                break;
            case 4:
                rightMargin = marginOfFullScreen;
                bottomMargin = verticalMargin;
                break;
            default:
                leftMargin = marginOfFullScreen;
                bottomMargin = verticalMargin;
                break;
        }
        // The offsets are applied as padding inside the anchor, so the anchor's bounds stay as set
        // above.
        anchor.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);

        // Cutout shift only when bindItem allowed it; otherwise any earlier left padding is
        // cleared.
        if (needsLandscapeAdapt) {
            StatsParamsBuilder.Companion.attachView(activity, tipContainer);
        } else {
            ViewUtils2.setLeftPadding(0, tipContainer);
        }
    }

    @Override
    public final void refresh() {
        controller.show();
    }

    /**
     * The new params copy only the size and margins of the current ones, so any earlier gravity or
     * alignment rules are dropped and only the ones added below apply. The anchor's current params
     * must be MarginLayoutParams, or the cast throws.
     */
    @Override
    public final void onLevelChanged(int level) {
        FrameLayout.LayoutParams barrageParams = (FrameLayout.LayoutParams)
                new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) gradientBg.getLayoutParams());
        RelativeLayout.LayoutParams horizontalParams = (RelativeLayout.LayoutParams)
                new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) anchor.getLayoutParams());
        switch (level) {
            case 1: // top left
                barrageParams.gravity = Gravity.LEFT | Gravity.TOP;
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 2: // top right
                barrageParams.gravity = Gravity.RIGHT | Gravity.TOP;
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 4: // bottom right
                barrageParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            default: // bottom left
                barrageParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
        }
        gradientBg.setLayoutParams(barrageParams);
        anchor.setLayoutParams(horizontalParams);
    }

    /**
     * Both flags require that the panel does not adapt to the video size in landscape. A cutout
     * shift also needs the item's shouldMoveTextForCutout and a cutout on this activity. Extra
     * padding also needs the item's hasBottomPadding and the app night mode.
     */
    @Override
    public final void bindItem(@NonNull PiecemealItem item) {
        BottomTipsPresenter tipConfig = (BottomTipsPresenter) item;
        needsLandscapeAdapt = tipConfig.shouldMoveTextForCutout
                && !((VideoPlayerModel) controller.context.playerHost).videoViewStatus.isPanelNeedAdaptVideoSizeIfLand()
                && app.cutout.ViewUtils2.hasCutout(activity);
        paddingEnabled = tipConfig.hasBottomPadding
                && !((VideoPlayerModel) controller.context.playerHost).videoViewStatus.isPanelNeedAdaptVideoSizeIfLand()
                && ThemeUtils.isAppNightMode(activity);
    }

    public void setController(@NonNull PiecemealTipsController controller) {
        this.controller = controller;
    }

    public interface TipCallback {

        boolean canShow();

        void showBottomBox(BaseBoxProvider builder);
    }
}

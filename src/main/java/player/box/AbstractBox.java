/*
 * Lays out a box view in one corner over the video, and derives a default display time from the
 * text length. On a screen-mode change it reads text size, text spacing, box height, padding and
 * margins from the dimension calculator for the current viewport mode and this box's level, then
 * sets margins for the corner that level 1 to 4 picks. bindItem sets the two notch flags that
 * onScreenModeChanged and subclasses read later. setPresenter must be called before either method
 * runs, because both read presenter.
 */
package player.box;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import player.base.BaseBoxProvider;
import app.bottombox.PiecemealBoxManager;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import config.BoxMarginSwitch;
import app.cutout.ViewUtils2;
import app.player3.VideoPlayerModel;
import video.piecemeal.PieceView;
import video.piecemeal.PiecemealItem;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

/**
 * box的基类
 */
public abstract class AbstractBox<T extends BaseBoxProvider, S extends BaseBoxProvider.BoxDimensionCalculator>
        extends PieceView<T, Object, S> {

    /**
     * Supplies the viewport mode, the bottom margin and hide-all; it stays null until setPresenter
     * is called.
     */
    public PiecemealBoxManager presenter;
    public int textSize;                     //不同屏幕模式下文本的大小
    public int textSpace;                    //不同屏幕模式下文本之间的间隔
    /**
     * Ten dp converted to pixels once, at construction; it is added to the vertical space on notch
     * screens while marginEnabled is true.
     */
    public final int edgeMargin;             //异形屏下的边距
    public boolean paddingEnabled = true;    //异形屏下水平间距是否增加状态栏高度，默认增加
    public boolean marginEnabled = true;     //异形屏下垂直间距是否增加边距，默认增加

    public AbstractBox(@NonNull final Activity activity,
                       @NonNull final View boxContainer,
                       @NonNull final View videoView) {
        super(activity, boxContainer, videoView);
        edgeMargin = DensityUtils.dpToPxWithContext(activity, 10.0f);
    }

    /**
     * 计算当前box的展示时间
     *
     * @param count 按钮数
     * @param text  文本内容
     */
    public static int calcTextWidth(int count, String text) {
        // Each digit counts half a unit and any other character a full unit; every five units adds
        // one second, and each button adds two seconds.
        float textWidth = 0.0f;
        // Null text is treated as empty, so the result then depends only on count, e.g. count 0
        // gives 0.
        char[] textChars = (text == null ? "" : text).toCharArray();
        for (char textChar : textChars) {
            if (textChar >= '0' && textChar <= '9') {
                textWidth += 0.5f;
            } else {
                textWidth += 1.0f;
            }
        }
        // Example: "Hi 12" with count 1 gives 3 + 0.5 + 0.5 = 4 units, 4 / 5 + 2 = 2.8, which
        // rounds to 3 and returns 3000 ms.
        return Math.round(textWidth / 5f + count * 2) * 1000;
    }

    /**
     * The anchor's layout params are written twice: first with the new height, then again with the
     * recomputed margins.
     */
    @Override
    public void onScreenModeChanged(boolean isFull) {
        Activity context = activity;
        S configuration = this.config;
        //更新文本大小
        textSize = configuration.getTextSize(presenter.context.getViewportMode(), context);

        //更新文本间隔
        textSpace = (int) (PlayTools.isFullScreen(presenter.context.getViewportMode()) ?
                context.getResources().getDimension(R.dimen.player_box_text_space_full) :
                context.getResources().getDimension(R.dimen.player_box_text_space));

        //更新box的高度
        View anchor = this.anchor;
        // The anchor must already have layout params, and the cast further down needs them to be
        // MarginLayoutParams.
        ViewGroup.LayoutParams layout = anchor.getLayoutParams();
        layout.height = configuration.getBoxHeight(context, level, presenter.context.getViewportMode());
        anchor.setLayoutParams(layout);

        //更新imageView距离相邻view的间距
        int padding = configuration.getBoxPadding(context, level, presenter.context.getViewportMode());
        anchor.setPadding(padding, 0, padding, 0);

        //获取box的margin配置
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
        //复位所有的margin
        layoutParams.leftMargin = layoutParams.topMargin = layoutParams.rightMargin = layoutParams.bottomMargin = 0;

        //获取水平间距，左上角不使用底部间距
        presenter.context.getViewportMode();
        int bottomMargin = presenter.getBottomMargin();
        // The presenter's bottom margin is reused as the horizontal margin, except at level 1
        // (top-left), where it is forced to 0. A zero or negative value falls back to the
        // calculator's horizontal space.
        int horizontalMargin = level != 1 ? bottomMargin : 0;
        if (horizontalMargin <= 0) {
            horizontalMargin = configuration
                    .getHorizontalSpace(context, level, presenter.context.getViewportMode());
        }
        // paddingEnabled comes from the last bindItem call, so a box that was never bound uses the
        // default of true.
        if (paddingEnabled && ScreenUtils2.isNotchScreen(context)) {
            //异形屏额外增加状态栏高度
            horizontalMargin += DensityUtils.getStatusBarHeight(context);
        }

        //获取垂直间距
        presenter.context.getViewportMode();
        int verticalSpace = configuration.getVerticalSpace(context, level, presenter.context.getViewportMode());
        // Example: a 12px vertical space on a notch screen becomes 12 + edgeMargin (10dp in px).
        if (marginEnabled && ScreenUtils2.isNotchScreen(context)) {
            //异形屏额外增加垂直间距
            verticalSpace = edgeMargin + verticalSpace;
        }

        //重新设置margin
        switch (level) {
            // Any level outside 1 to 4 matches no case, so all four margins stay at zero after the
            // reset.
            case 1:
                //左上角
                layoutParams.leftMargin = horizontalMargin;
                layoutParams.topMargin = verticalSpace;
                break;
            case 2:
                //右上角
                layoutParams.rightMargin = horizontalMargin;
                layoutParams.topMargin = verticalSpace;
                break;
            case 3:
                //左下角
                layoutParams.leftMargin = horizontalMargin;
                layoutParams.bottomMargin = verticalSpace;
                break;
            case 4:
                //右下角
                layoutParams.rightMargin = horizontalMargin;
                layoutParams.bottomMargin = verticalSpace;
                break;
        }
        anchor.setLayoutParams(layoutParams);
    }

    @Override
    public final void refresh() {
        //刷新的话，全部隐藏喔
        presenter.hideAllBoxes(false, false);
    }

    /**
     * The new RelativeLayout params copy size and margins from the current MarginLayoutParams but
     * start with no alignment rules, so the old corner's rules are dropped. A level outside 1 to 4
     * leaves the view with no alignment rules.
     */
    @Override
    public final void onLevelChanged(int level) {
        //更新view的位置
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params);
        switch (level) {
            case 1:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            case 4:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
        }
        this.contentView.setLayoutParams(layoutParams);
    }

    /**
     * Touches no views; it only recomputes the two flags, which take effect on the next
     * onScreenModeChanged or text-size update.
     */
    @Override
    public final void bindItem(@NonNull final T item) {
        BaseBoxProvider boxData = (BaseBoxProvider) item;
        //检测水平间距是否需要增加状态栏高度
        paddingEnabled = boxData.visible && ViewUtils2.hasCutout(activity);
        //检测垂直间距是否需要增加边距
        marginEnabled = boxData.wrapContent && !((VideoPlayerModel) presenter.context.playerHost).videoViewStatus.isPanelNeedAdaptVideoSizeIfLand() && BoxMarginSwitch.isEnabled();
    }

    /**
     * Must be called before any bind or screen-mode change, because those read presenter without a
     * null check.
     */
    public void setPresenter(@NonNull PiecemealBoxManager presenter) {
        this.presenter = presenter;
    }
}

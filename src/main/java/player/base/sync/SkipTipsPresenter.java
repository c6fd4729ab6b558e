package player.base.sync;

import app.tip.BarrageStatusView;

/**
 * Skip Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 */
public final class SkipTipsPresenter extends BottomTipsPresenter<BarrageStatusView, BottomTipsPresenter.VerticalSpaceCalculator> {
    /**
     * Shares BarrageStatusView with the barrage tip but is registered as BOTTOM_TIPS_SKIP.
     */
    public SkipTipsPresenter() {
        super(new TipsType(TipsType.BOTTOM_TIPS_SKIP));
    }
}

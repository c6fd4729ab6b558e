package player.base.sync;

import app.tip.BarrageStatusView;

/**
 * Barrage Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 * <p>
 * 字段{@link #danmakuOpened}为弹幕是否处于显示状态
 */

public final class BarrageTipsPresenter extends BottomTipsPresenter<BarrageStatusView, BottomTipsPresenter.VerticalSpaceCalculator> {
    public boolean danmakuOpened;

    /**
     * Registered as BOTTOM_TIPS_BARRAGE; danmakuOpened starts false.
     */
    public BarrageTipsPresenter() {
        super(new TipsType(TipsType.BOTTOM_TIPS_BARRAGE));
    }
}

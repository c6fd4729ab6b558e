package player.base.sync;

import app.tip.SpeedTip;

/**
 * Speed Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 * <p>
 * 字段{@link #speedIndex}为倍速切换项的下标<br/>
 */
public final class SpeedTipsPresenter extends BottomTipsPresenter<SpeedTip, BottomTipsPresenter.VerticalSpaceCalculator> {
    /**
     * Defaults to 0, the first entry, until it is set.
     */
    public int  speedIndex;

    public SpeedTipsPresenter() {
        // Registered as BOTTOM_TIPS_SPEED.
        super(new TipsType(TipsType.BOTTOM_TIPS_SPEED));
    }
}

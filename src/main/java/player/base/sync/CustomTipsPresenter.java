package player.base.sync;

import app.tip.BlankTipView;

/**
 * Custom Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 */
public final class CustomTipsPresenter extends BottomTipsPresenter<BlankTipView, BottomTipsPresenter.VerticalSpaceCalculator> {
    public CustomTipsPresenter() {
        // Registered as BOTTOM_TIPS_CUSTOM, the only type for which TipsType.isCustom() is true.
        super(new TipsType(TipsType.BOTTOM_TIPS_CUSTOM));
    }
}

package player.base.sync;

import app.tip.PlainTipView;

/**
 * Common Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 * <p>
 * 字段{@link #message}为提示的消息
 */
public final class CommonTipsPresenter extends BottomTipsPresenter<PlainTipView, BottomTipsPresenter.VerticalSpaceCalculator> {
    public CharSequence message;
    public boolean isClickable;

    public CommonTipsPresenter() {
        // Registered as BOTTOM_TIPS_COMMON; message starts null and isClickable starts false.
        super(new TipsType(TipsType.BOTTOM_TIPS_COMMON));
    }
}

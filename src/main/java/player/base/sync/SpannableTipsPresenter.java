/*
 * Holds the data for the spannable bottom tip: its text, shown state, visible seconds (3 unless
 * changed), a span range from VipTextSpans, a display mode and a repeat count. The constructor
 * tags it as BOTTOM_TIPS_COMMON_SPANNABLE.
 */
package player.base.sync;

import app.tip.StyledTipView;
import player.vip.text.VipTextSpans;

/**
 * Spannable Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 */

public final class SpannableTipsPresenter extends BottomTipsPresenter<StyledTipView, BottomTipsPresenter.VerticalSpaceCalculator> {
    public boolean isShown;
    public String text;
    public int visibleSeconds = 3;
    public VipTextSpans.SpanRange cardListener;
    public int displayMode;
    public int repeatCount;

    public SpannableTipsPresenter() {
        super(new TipsType(TipsType.BOTTOM_TIPS_COMMON_SPANNABLE));
    }
}

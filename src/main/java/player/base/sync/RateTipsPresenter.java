package player.base.sync;

import android.os.Bundle;

import app.tip.RateChangeTip;
import org.teldetix.video.mode.PlayerRate;

/**
 *  Rate Tips Presenter
 *
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 *
 *字段{@link #isRateChanged}为码率变更标识<br/>
 *字段{@link #isRateEnabled}为码率可用标识<br/>
 *
 *字段{@link #currentRate}为当前选中的码率项<br/>
 *字段{@link #selectedRate}为新的码率请求<br/>
 *字段{@link #rateIndex}为码率的切换项的下标<br/>
 */
public  final class RateTipsPresenter extends BottomTipsPresenter<RateChangeTip, BottomTipsPresenter.VerticalSpaceCalculator> {
    public PlayerRate currentRate;
    public PlayerRate selectedRate;
    public boolean isRateEnabled;
    public boolean isRateChanged;
    /**
     * Starts at the first entry until a switch sets it.
     */
    public int rateIndex = 0;

    public RateTipsPresenter() {
        // Registered as BOTTOM_TIPS_RATE; both rates start null and both flags start false.
        super(new TipsType(TipsType.BOTTOM_TIPS_RATE));
    }

    /** Clicks on the rate tip: the VIP unlock button, or a switch to another rate. */
    public interface OnRateChangeListener {
        void onVipClick(Bundle arg);

        void onRateChanged(PlayerRate rate, boolean fromAICard);
    }
}

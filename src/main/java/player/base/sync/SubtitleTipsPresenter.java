/*
 * Carries the subtitle for the subtitle bottom tip, tagged as BOTTOM_TIPS_SUBTITLE.
 */
package player.base.sync;

import app.tip.SubtitleTip;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;

/**
 * Subtitle Tips Presenter
 *
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 *
 * 字段{@link #subtitle}为字幕切换项
 */
public final class SubtitleTipsPresenter extends BottomTipsPresenter<SubtitleTip, BottomTipsPresenter.VerticalSpaceCalculator> {
    public Subtitle subtitle;

    public SubtitleTipsPresenter() {
        super(new TipsType(TipsType.BOTTOM_TIPS_SUBTITLE));
        // Marked pending as soon as it is created, as the language tip is; the other tip
        // presenters leave the inherited flag unchanged.
        pending = true;
    }
}

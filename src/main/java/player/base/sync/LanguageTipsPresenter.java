package player.base.sync;

import app.tip.SubtitleTipView;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;

/**
 * Language Tips Presenter
 * <p>
 * {@link BottomTipsPresenter}为屏幕下方提示的基础类<br/>
 * 作用: 收集生成各类下方提示浮层所需的数据<br/>
 * <p>
 * 字段{@link #isAudioSelected}为音轨切换标识<br/>
 * 字段{@link #audioTrack}为音轨切换提示项
 */
public final class LanguageTipsPresenter extends BottomTipsPresenter<SubtitleTipView, BottomTipsPresenter.VerticalSpaceCalculator> {
    public AudioTrack audioTrack;
    public boolean isAudioSelected;

    public LanguageTipsPresenter() {
        super(new TipsType(TipsType.BOTTOM_TIPS_LANGUAGE));
        // Marked pending on construction, as SubtitleTipsPresenter is. It is set after super(), so
        // this is the value in effect.
        pending = true;
    }
}

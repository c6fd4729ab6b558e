/*
 * Supplies the tip layers with video, album and data-size information and takes the shown
 * callback. The base layer gets it from the presenter's view in setPresenter.
 */
package masklayer.netlayer;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;

public interface NetworkTipDataSource {
    IMaskLayerDataSource getDataSource();

    String getAudioSizeText();

    PlayerVideoInfo getVideoInfo2();

    PlayerAlbumInfo getAlbumInfo2();

    void onPlayerTipsShown();

    boolean isForceIgnoreFlow();

    boolean isMobileTipEnabled();

    /**
     * AudioNetworkTipLayer passes 4 here when auto-rate mode is on.
     */
    String getSizeTextByRate(int rate);

    String getDefaultSizeText();
}

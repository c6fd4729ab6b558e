/*
 * Declares the ad-event callbacks a player component receives. It combines the SDK's seek,
 * movie-start and surface-change listeners with its own methods for ad time updates, seek
 * permission, ad data arrival, ad completion and ad state changes.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSurfaceChangedListener;

public interface AdEventListener extends IOnSeekListener, IOnMovieStartListener, IOnSurfaceChangedListener {
    void onAdTimeUpdate(long timeMills);

    boolean isSeekAllowed(int timeMills);

    /**
     * 广告数据返回。
     */
    void onAdDataSourceReady(QYAdDataSource dataSource);

    void onAdFinished();

    /**
     * 广告状态变化。
     */
    void onAdStateChange(CupidAdState state);
}

/*
 * Base view contract for these player components: a ComponentContract bound to a presenter type,
 * also notified on movie start, that takes a listener through which it reports clicks on its
 * parts.
 */
package app.player.ui2;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.ComponentContract;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;

public interface ComponentView<T extends ComponentPresenter> extends ComponentContract<T>, IOnMovieStartListener {

    /**
     * 设置事件监听器
     *
     * @param listener IPlayerComponentClickListener 事件监听器接口
     */
    void setPlayerComponentClickListener(IPlayerComponentClickListener listener);
}

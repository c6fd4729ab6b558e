/*
 * Presenter contract for a flow-buy component: it handles the button click and opens a right-side
 * panel chosen by an int key.
 */
package app.player.ui2;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;

public interface FlowBuyPresenter<T extends FlowBuyView> extends ComponentPresenter, IOnMovieStartListener {

    void flowBuyClick();

    /**
     * 显示右侧面板
     */
    void showRightPanel(int key);
}

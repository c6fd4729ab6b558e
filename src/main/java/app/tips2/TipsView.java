/*
 * Interface for a bottom tips view that receives piecemeal events and tip callbacks. A
 * BottomTipsPresenter drives it through status, binding, show, hide, reset and lock calls.
 */
package app.tips2;

import player.base.sync.BottomTipsPresenter;
import video.piecemeal.PiecemealListener;
import app.tip.BaseTip;

public interface TipsView
        extends PiecemealListener, BaseTip.TipCallback {

    void setStatus(BottomTipsPresenter presenter, boolean visible);

    void show();

    void hide();

    void bindData(BottomTipsPresenter presenter);

    void reset();

    void lock();
}

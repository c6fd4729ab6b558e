/*
 * Acts as the presenter behind the bottom control bar's danmaku send view, forwarding seek-bar
 * events to the vertical view presenter and answering state queries through the chain presenter →
 * panelController → danmakuPresenter. The four public fields are assigned from outside, and each
 * method null-checks what it touches, so an unset field turns a call into a no-op or a false
 * answer. A send-icon click is allowed only when the module is enabled and the icon is shown, and
 * it requires login. After that, one click turns danmaku on if it is off, and a later click opens
 * the send panel.
 */
package app.player.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import app.landscape.VerticalViewPresenterImpl;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import passport3.PassportHelper;

public final class DanmakuPlayerAdapter implements BottomControlPresenter<DanmakuSendView> {
    /**
     * Read only by isAudioMode, which casts it to VideoPlayerModel, so any other implementation
     * throws ClassCastException there.
     */
    public PlayerExtension player;
    public VerticalViewPresenterImpl presenter;
    public Activity activity;
    /**
     * Receives refreshSendButton after danmaku is switched on, and is the view that
     * show/hideComponent toggle when it is an AbstractComponent.
     */
    public DanmakuSendView callback;

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getBufferLength() {
        return 0;
    }

    @Override
    public void onProgressChangedFromSeekBar(SeekBar seekBar, int progress, boolean touch) {
        // Each link is checked for null, so seek-bar events are dropped until the presenter and
        // its panel controller exist.
        if (presenter != null) {
            VideoPlayerPresenter panelController = presenter.panelController;
            if (panelController != null) {
                panelController.onProgressChangedFromSeekBar(seekBar, progress, touch);
            }
        }
    }

    @Override
    public void onChangeProgressFromUser(int progress) {
        if (presenter != null) {
            presenter.updateSeekProgress(progress, 0);
        }
    }

    @Override
    public void onMovieStart() {
    }

    @Override
    public void onStartToSeek(long position) {
        // cancelAutoHide runs before the seek view is fetched. The view is stored back on the
        // presenter so later calls reach the same instance. Progress is set and the bar shown
        // only when it is not already showing, so a repeated start leaves a visible bar as it is.
        if (presenter != null) {
            presenter.cancelAutoHide();
            // The narrowing cast keeps only the low 32 bits; positions up to Integer.MAX_VALUE
            // pass through unchanged.
            int progress = (int) position;
            if (!(presenter.seekView = presenter.createSeekView()).isOpen()) {
                presenter.seekView.setLevel(progress);
                presenter.mainHandler.removeMessages(1);
                presenter.seekView.show();
            }
        }
    }

    @Override
    public boolean isAudioMode() {
        boolean audioMode = false;
        if (player != null) {
            audioMode = ((VideoPlayerModel) player).isAudioMode();
        }
        return audioMode;
    }

    @Override
    public boolean isShowDanmakuSend() {
        // This getter and the next two walk the same chain and return false when any link is null,
        // so a missing danmaku presenter reads as disabled, hidden and closed.
        boolean show = false;
        if (presenter != null) {
            VideoPlayerPresenter panelController = presenter.panelController;
            if (panelController != null) {
                BaseDanmakuPresenter danmakuPresenter = panelController.danmakuPresenter;
                if (danmakuPresenter != null) {
                    show = danmakuPresenter.isShowDanmakuSendIcon();
                }
            }
        }
        return show;
    }

    @Override
    public boolean isEnableDanmakuModule() {
        boolean enable = false;
        if (presenter != null) {
            VideoPlayerPresenter panelController = presenter.panelController;
            if (panelController != null) {
                BaseDanmakuPresenter danmakuPresenter = panelController.danmakuPresenter;
                if (danmakuPresenter != null) {
                    enable = danmakuPresenter.isEnableDanmakuModule();
                }
            }
        }
        return enable;
    }

    @Override
    public boolean isUserOpenDanmaku() {
        boolean open = false;
        if (presenter != null) {
            VideoPlayerPresenter panelController = presenter.panelController;
            if (panelController != null) {
                BaseDanmakuPresenter danmakuPresenter = panelController.danmakuPresenter;
                if (danmakuPresenter != null) {
                    open = danmakuPresenter.isOpenDanmaku();
                }
            }
        }
        return open;
    }

    @Override
    public void onDanmakuSendClick() {
        // Both checks must pass, so a click while the module is off or the icon is hidden does
        // nothing at all, not even the login prompt.
        if (!(isEnableDanmakuModule() && isShowDanmakuSend())) {
            return;
        }
        boolean userOpenDanmaku = isUserOpenDanmaku();
        // Without login, the only effect is the login screen, and nothing is queued, so the user
        // has to click again afterwards.
        if (!PassportHelper.isLogin()) {
            PassportHelper.startLoginActivity(activity, "ppc_play", "block-tucaou", "608241_inputicon_click", false);
            return;
        }
        if (!userOpenDanmaku) {
            //弹幕不可见，设置可见并刷新按钮
            if (presenter != null) {
                VideoPlayerPresenter panelController = presenter.panelController;
                if (panelController != null) {
                    BaseDanmakuPresenter danmakuPresenter = panelController.danmakuPresenter;
                    if (danmakuPresenter != null) {
                        danmakuPresenter.enableDanmaku(true);
                    }
                    // Visibility is updated even when danmakuPresenter is null, as long as the
                    // panel controller exists; this click only switches danmaku on and does not
                    // open the send panel.
                    panelController.updateDanmakuVisibility(true);
                }
            }
            if (callback != null) {
                // The button is refreshed so it reflects the new open state; on the next click
                // isUserOpenDanmaku is true and the else branch runs.
                callback.refreshSendButton();
            }
        } else {
            if (presenter != null) {
                VideoPlayerPresenter panelController = presenter.panelController;
                if (panelController != null) {
                    BaseDanmakuPresenter danmakuPresenter = panelController.danmakuPresenter;
                    if (danmakuPresenter != null) {
                        danmakuPresenter.showSendDanmakuPanel(0, null);
                    }
                }
            }
        }
    }

    /** Shows the bound component's layout, fading it in when needAnimation is set. */
    public void showComponent(boolean needAnimation) {
        setComponentVisible(true, needAnimation);
    }

    /** Hides the bound component's layout, fading it out when needAnimation is set. */
    public void hideComponent(boolean needAnimation) {
        setComponentVisible(false, needAnimation);
    }

    /**
     * Nothing happens unless the callback is an AbstractComponent. Without animation, the layout
     * is set to VISIBLE or GONE, and GONE frees its space in the parent.
     */
    private void setComponentVisible(boolean show, boolean needAnimation) {
        if (callback instanceof AbstractComponent) {
            View layout = ((AbstractComponent<?>) callback).getComponentLayout();
            if (needAnimation) {
                AbstractComponent.fadeInOrOut(layout, show);
            } else if (layout != null) {
                layout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }
}

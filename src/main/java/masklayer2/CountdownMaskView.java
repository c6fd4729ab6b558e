/*
 * Full-screen mask layer that, once started, counts down one second at a time on the main thread
 * and then notifies its presenter with layer type 12. show detaches any current container before
 * adding mViewContainer to the parent at match-parent size, and hide removes it, with mIsShowing
 * recording which state holds. secondsLeft is shared between startCountdown and the inner handler.
 */
package masklayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;

public final class CountdownMaskView extends AbsPelraVoLayer implements CountdownMask {
    public AbsPelraVoLayerPresenter presenter;
    /**
     * Each tick subtracts one; from 3 the ticks give 2, 1, 0 and the presenter is notified on the
     * third, about three seconds after startCountdown.
     */
    public int secondsLeft = 0;
    public final TimerHandler timerHandler;

    public CountdownMaskView(ViewGroup parent) {
        super(parent, null);
        this.timerHandler = new TimerHandler();
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void show() {
        if (this.mViewContainer != null) {
            // Removing first keeps repeated show calls from adding the container twice.
            this.hide();
            if (this.mParentView != null) {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
                this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                this.mIsShowing = true;
            }

        }
    }

    @Override
    public final boolean isShowing() {
        return this.mIsShowing;
    }

    @Override
    public final void hide() {
        if (this.mParentView != null && this.mIsShowing) {
            this.mParentView.removeView(this.mViewContainer);
            this.mIsShowing = false;
        }
    }

    @Override
    public final void onScreenSizeChanged(boolean portrait, int screenWidth, int screenHeight) {
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void setPresenter(Object presenter) {
        this.presenter = (AbsPelraVoLayerPresenter) presenter;
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void startCountdown() {
        this.timerHandler.sendMessageDelayed(this.timerHandler.obtainMessage(1), 1000L);
    }

    public final class TimerHandler extends Handler {
        TimerHandler() {
            // Bound to the main looper so ticks and the presenter callback run on the UI thread,
            // whichever thread starts the countdown.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            CountdownMaskView view = CountdownMaskView.this;
            Handler handler = view.timerHandler;
            switch (msg.what) {
                case 0:
                default:
                    return;
                case 1:
                    view.secondsLeft = view.secondsLeft - 1;
                    // Reschedules while time remains; exactly 0 ends the countdown with one
                    // presenter callback, and below 0 no further message is sent.
                    if (view.secondsLeft >= 1) {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 1000L);
                    } else if (view.secondsLeft == 0) {
                        view.presenter.onLayerTypeChanged(12);
                    }
            }
        }
    }
}

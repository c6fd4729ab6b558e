package app.player.widget;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.landscape.VerticalViewPresenterImpl;
import app.player3.PlayerExtension;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

/**
 * Long-press speed tip of the vertical player, the twin of {@link LandSpeedTip}: while it shows,
 * the player plays at the long-press speed; hiding it restores the speed saved in currentSpeed.
 */
public final class SpeedTipView {

    public final ViewGroup parent;
    public final View rootView;
    public final VerticalViewPresenterImpl presenter;
    public final IPlayerComponentClickListener clickListener;
    public final PlayerExtension player;
    /** The play speed before the long press; hide() restores it. */
    public int currentSpeed;
    public boolean isShowing;

    @SuppressLint("InflateParams")
    public SpeedTipView(ViewGroup parent, VerticalViewPresenterImpl presenter,
                        IPlayerComponentClickListener clickListener, PlayerExtension player) {
        this.parent = parent;
        this.presenter = presenter;
        this.clickListener = clickListener;
        this.player = player;
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.land_speed_tip_view, null);
    }

    /**
     * Shows the tip (adding its view to the parent when it is not there) and plays at the given
     * speed; a tip already showing is left as it is.
     */
    public void show(int speed) {
        if (isShowing) return;
        isShowing = true;
        if (rootView.getParent() == null) {
            parent.addView(rootView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        rootView.setVisibility(View.VISIBLE);
        presenter.applyPlaySpeed(speed, true);
    }

    /** A vertical drag during the long press is reported as a speed change. */
    public void onScroll(float diffY, MotionEvent event) {
        presenter.onSpeedChanged(diffY);
    }

    /** Hides the tip and restores the speed saved before the long press. */
    public void hide() {
        if (!isShowing) return;
        isShowing = false;
        rootView.setVisibility(View.GONE);
        presenter.applyPlaySpeed(currentSpeed, false);
    }

    /** Hides the tip and takes its view out of the parent. */
    public void dismiss() {
        hide();
        parent.removeView(rootView);
    }
}

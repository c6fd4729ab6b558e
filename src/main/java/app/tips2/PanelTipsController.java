/*
 * Adapter that creates and binds panel tip views inside a container and hides them when the
 * player's state changes. createPiece builds the view for a tip type, and bindView links that view
 * back to this controller as its presenter. hideTips clears pending handler work, empties and
 * hides the container, and clears the pending state of the current piece. Refresh,
 * picture-in-picture and viewport changes all call hideTips unless the inherited enabled flag is
 * true, and the handler skips its delayed hide under the same flag.
 */
package app.tips2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;
import app.piece.PlayerStateAccessor;
import app.piece.TipsCallback;
import video.piecemeal.PiecemealAdapter;
import video.piecemeal.PiecemealItem;
import video.piecemeal.PieceType;
import video.piecemeal.PieceView;
import player.tips.BaseTipsView;
import player.tips.NormalTipsView;

import java.lang.ref.WeakReference;

public final class PanelTipsController
        extends PiecemealAdapter {

    public final ViewGroup container;
    public final PanelTipsCallback callback = new PanelTipsCallback();
    public final PanelTipsHandler handler;

    /**
     * Type of the tip in view, used by hideTips to find its cached view; null when nothing is up.
     */
    public PieceType currentTips;

    public PanelTipsController(@NonNull Activity activity,
                               @NonNull PlayerStateAccessor accessor,
                               @NonNull TipsCallback tipsCallback,
                               @NonNull ViewGroup container) {
        super(activity, accessor, tipsCallback);
        this.container = container;
        // The handler holds this controller weakly, so pending messages do not keep it alive.
        this.handler = new PanelTipsHandler(this);
    }

    @Override
    public void refresh() {
        if (enabled) return;
        hideTips();
    }

    @Override
    public void bindView(@NonNull PiecemealItem tips, @NonNull View view, @NonNull PieceView piece) {
        super.bindView(tips, view, piece);
        // Every bound piece is cast to BaseTipsView, so createPiece must only return such views.
        BaseTipsView tipsView = (BaseTipsView) piece;
        tipsView.tipsPresenter = this;
    }

    @Override
    public PieceView createPiece(@NonNull PieceType tipsType) {
        int type = tipsType.getType();
        switch (type) {
            // normal panel tips
            case 1: {
                // Any type other than 1 yields null.
                return new NormalTipsView(activity, container, inflateView(R.layout.player_piecemeal_normal_panel_tips, container));
            }
        }
        return null;
    }

    public void hideTips() {
        // Dropping queued messages first stops a delayed hide from running again on an already
        // cleared container.
        handler.removeCallbacksAndMessages(null);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (currentTips != null) {
            // viewCache is keyed by tip type, and each cached view carries its PieceView as its
            // tag; clearPending resets that piece.
            View view = viewCache.get(currentTips.getType());
            if (view != null && view.getTag() instanceof PieceView) {
                ((PieceView) view.getTag()).clearPending(false);
            }
        }
        currentTips = null;
    }

    @Override
    public void onPipModeChanged(boolean pipMode) {
        if (enabled) return;
        hideTips();
    }

    @Override
    public void onPlayViewportChanged(ViewportChangeInfo info) {
        PlayTools.isLandscape(activity);
        // fullScreen is updated before the enabled check, so it tracks viewport changes even when
        // hiding is skipped.
        fullScreen = PlayTools.isFullScreen(info);
        if (enabled) return;
        hideTips();
    }

    public static final class PanelTipsHandler extends Handler {

        public final WeakReference<PanelTipsController> outer;

        public PanelTipsHandler(PanelTipsController controller) {
            this.outer = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            PanelTipsController controller = outer.get();
            // The message is dropped if the controller has been collected or its enabled flag is
            // true.
            if (controller == null || controller.enabled) return;
            // 99: delayed hide of the current tips
            if (msg.what == 99) {
                DebugLog.debug("Piecemeal-Panel Tips", "Execute delayed hide tips task");
                controller.hideTips();
            }
        }
    }
}

/*
 * Adapter for keyboard tips shown in a popup window; it moves the tip when the soft keyboard
 * appears or goes away. The constructor registers a keyboard listener that turns visibility
 * changes into events 9 and 10 for handleTipsEvent. handleTipsEvent finds the current tip's holder
 * through the view cache and repositions its popup and content view. bindView copies the tip's
 * type, its expanded flag and the keyboard height onto the holder. onActivityDestroy sets the
 * enabled flag, which makes the other entry points and the handler return early, and then
 * unregisters the listener.
 */
package app.tips2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.velreren.baselib.utils.device.KeyboardUtils;

import debug.DebugLog;
import renlavan.RenlaVanBase;
import app.piece.PlayerStateAccessor;
import app.piece.TipsCallback;
import video.piecemeal.PiecemealAdapter;
import video.piecemeal.PiecemealItem;
import video.piecemeal.PieceType;
import video.piecemeal.PieceView;
import tips.BaseTipsHolder;
import tips.NormalTipsHolder;
import tips.TranslationResetListener;

import java.lang.ref.WeakReference;

public final class RenlaVanController
        extends PiecemealAdapter {

    public final ViewGroup container;
    public final RenlaVanCallback callback;
    public final RenlaVanHandler handler;
    /**
     * Kept so onActivityDestroy can unregister the same listener.
     */
    public final KeyboardUtils.KeyboardStatusListener keyboardListener;

    /**
     * Type of the tip in view; handleTipsEvent does nothing while it is null.
     */
    public PieceType currentTips;

    public RenlaVanController(@NonNull Activity activity,
                                  @NonNull PlayerStateAccessor accessor,
                                  @NonNull TipsCallback tipsCallback,
                                  @NonNull ViewGroup container) {
        super(activity, accessor, tipsCallback);
        // Callbacks can only arrive once registerListener is reached on the last constructor line.
        // By then container, callback and handler are all assigned.
        KeyboardUtils.KeyboardChangeListener listener = new KeyboardUtils.KeyboardChangeListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
                DebugLog.debugFormat("Piecemeal-Keyboard Tips", "Keyboard showing=", showing);
                if (showing) {
                    RenlaVanController.this.handleTipsEvent(9, 0, null);
                } else {
                    RenlaVanController.this.handleTipsEvent(10, 0, null);
                }
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
                DebugLog.debugFormat("Piecemeal-Keyboard Tips", "Keyboard height=", String.valueOf(height));
            }
        };
        this.callback = new RenlaVanCallback();
        this.container = container;
        this.handler = new RenlaVanHandler(this);
        this.keyboardListener = KeyboardUtils.registerListener(activity, listener);
    }

    @Override
    public void refresh() {
        if (enabled) return;
        hideTips();
    }

    @Override
    public void bindView(@NonNull PiecemealItem tips, @NonNull View view, @NonNull PieceView piece) {
        super.bindView(tips, view, piece);
        BaseTipsHolder tipsHolder = (BaseTipsHolder) piece;
        tipsHolder.presenter = this;
        // Keyboard height at bind time. Case 10 adds it to the computed offset to get the end
        // point of the slide.
        tipsHolder.topOffset = KeyboardUtils.getKeyboardHeight(activity);

        // Every bound item is cast to RenlaVanBase and every piece to BaseTipsHolder, so items or
        // pieces of other types cannot be bound here.
        RenlaVanBase base = (RenlaVanBase) tips;
        tipsHolder.tipsType = base.tipsType;
        tipsHolder.expanded = base.expanded;
    }

    @Override
    public PieceView createPiece(@NonNull PieceType tipsType) {
        int type = tipsType.getType();
        switch (type) {
            // normal keyboard tips
            case 1: {
                // Any type other than 1 yields null.
                return new NormalTipsHolder(activity, container, inflateView(R.layout.player_piecemeal_normal_keyboard_tips, container));
            }
        }
        return null;
    }


    public void hideTips() {
        // Unlike the panel controller, this leaves the container's views in place. It only clears
        // queued messages and the piece's pending state.
        handler.removeCallbacksAndMessages(null);
        if (currentTips != null) {
            View view = viewCache.get(currentTips.getType());
            if (view != null && view.getTag() instanceof PieceView) {
                ((PieceView) view.getTag()).clearPending(false);
            }
        }
        currentTips = null;
    }

    // eventType 9: keyboard shown, 10: keyboard hidden
    public void handleTipsEvent(int eventType, int status, Object data) {
        // Events are ignored after destroy, for non-positive event types, and when no tip is
        // current.
        if (enabled || eventType <= 0 || currentTips == null) {
            return;
        }
        View view = viewCache.get(currentTips.getType());
        if (view == null) {
            return;
        }
        // The cached view's tag is the holder for this tip type. The popup moves only while the
        // holder is shown and owns a popup window.
        BaseTipsHolder holder = (BaseTipsHolder) view.getTag();
        if (holder == null) {
            return;
        }
        View realView = holder.contentView;
        if (holder.shown && holder.popupWindow != null) {
            // Keyboard events arrive with status 0, so an expanded tip stays where it is for them;
            // a nonzero status moves it anyway.
            if (holder.expanded && status == 0) {
                return;
            }
            switch (eventType) {
                case 9: {
                    // keyboardShowing makes repeated show events do nothing until a hide event
                    // clears it.
                    if (!holder.keyboardShowing) {
                        holder.keyboardShowing = true;
                        // Cancelling a running slide first stops an unfinished hide animation from
                        // overwriting the jump to computeOffset. The popup is then dismissed and
                        // shown again at the top centre of the anchor.
                        realView.animate().cancel();
                        realView.setTranslationY(holder.computeOffset());
                        holder.popupWindow.dismiss();
                        try {
                            holder.popupWindow.showAtLocation(holder.anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } catch (WindowManager.BadTokenException e) {
                            DebugLog.errorException("PlayerRenlaVanHolder", e);
                            holder.refresh();
                        }
                    }
                    break;
                }
                case 10: {
                    if (holder.keyboardShowing) {
                        holder.keyboardShowing = false;
                        // Slides the content over 200 ms to the computed offset plus the keyboard
                        // height saved at bind. For example, an offset of 40 and a topOffset of
                        // 300 end at 340. TranslationResetListener then handles the end of the
                        // animation.
                        float endValue = (float) holder.computeOffset() + holder.topOffset;
                        realView.animate()
                                .translationY(endValue)
                                .setDuration(200L)
                                .setListener(new TranslationResetListener(holder))
                                .start();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        // Setting enabled first makes refresh, events and pending handler messages return early
        // from here on. The listener registered in the constructor is then removed.
        enabled = true;
        hideTips();
        KeyboardUtils.unregisterListener(activity, keyboardListener);
    }

    @Override
    public void onPipModeChanged(boolean inPipMode) {
        if (enabled) return;
        hideTips();
    }

    @Override
    public void onPlayViewportChanged(ViewportChangeInfo viewportChangeInfo) {
        PlayTools.isLandscape(activity);
        // fullScreen is updated before the enabled check, so it stays current even when hiding is
        // skipped.
        fullScreen = PlayTools.isFullScreen(viewportChangeInfo);
        if (enabled) return;
        hideTips();
    }

    public static final class RenlaVanHandler
            extends Handler {

        public final WeakReference<RenlaVanController> outer;

        public RenlaVanHandler(RenlaVanController controller) {
            this.outer = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            RenlaVanController controller = outer.get();
            // The message is dropped if the controller has been collected or its enabled flag is
            // true, as it is after destroy.
            if (controller == null || controller.enabled) return;
            // 99: delayed hide of the current tips
            if (msg.what == 99) {
                DebugLog.debug("Piecemeal-Keyboard Tips", "Execute delayed hide tips task");
                controller.hideTips();
            }
        }
    }
}

/*
 * Shows a tip view in a full-screen popup that does not take touches and centers it vertically
 * between topOffset and bottomOffset. setupAnchor wraps the anchor in a container that
 * clearPending later sets as the popup content, so setupAnchor must run before a popup is created.
 * Both refresh and a failed popup show end in the presenter's hideTips.
 */
package tips;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import app.display.ScreenUtils2;
import app.tips2.RenlaVanController;

import debug.DebugLog;

import renlavan.RenlaVanBase;

import video.piecemeal.PieceView;
import video.piecemeal.PiecemealItem;

public abstract class BaseTipsHolder<T extends RenlaVanBase> extends PieceView<T, Object, PiecemealItem.Config> {
    public FrameLayout container;
    public int topOffset;
    public int bottomOffset;
    public RenlaVanController presenter;
    public PopupWindow popupWindow;
    public boolean showing;
    public boolean shown;
    /** Copied from the bound RenlaVanBase; expanded tips do not move on keyboard changes. */
    public int tipsType;
    public boolean expanded;
    /** Set while the keyboard shows (RenlaVanController event 9), cleared when it hides (10). */
    public boolean keyboardShowing;

    public BaseTipsHolder(Activity activity, View contentView, View anchor) {
        super(activity, contentView, anchor);
    }

    @Override
    public void setupAnchor(@NonNull View v) {
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(v);
    }

    @Override
    public final void refresh() {
        showing = false;
        presenter.hideTips();
    }

    @Override
    public final void onScreenModeChanged(boolean isFullScreen) {
        showing = true;
        // Re-centers the tip on every mode change; isFullScreen does not affect the offset.
        float offset = computeOffset();
        anchor.setTranslationY(offset);
    }

    @Override
    public final void clearPending(boolean pend) {
        dirty = pend;
        // Any existing popup is dismissed first, so at most one popup from this holder is on
        // screen.
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (pend) {
            popupWindow = new PopupWindow(activity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Not touchable or focusable, so touches and key input go to the window beneath while
            // the tip shows.
            popupWindow.setTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(container);
            try {
                // Placed at the top of contentView's window; the anchor's translationY then sets
                // the tip's vertical position.
                popupWindow.showAtLocation(contentView, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
            } catch (WindowManager.BadTokenException e) {
                DebugLog.errorException("PlayerRenlaVanHolder", e);
                refresh();
            }
        } else {
            popupWindow = null;
        }
    }

    public final int computeOffset() {
        int offset;
        View toolTipsView = this.anchor;
        // An unmeasured anchor reports height 0, so it is measured within the screen size to get a
        // real height to center with.
        if (toolTipsView.getMeasuredHeight() == 0) {
            toolTipsView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils2.getScreenWidth(activity), View.MeasureSpec.AT_MOST)
                    , View.MeasureSpec.makeMeasureSpec(ScreenUtils2.getScreenHeight(activity), View.MeasureSpec.AT_MOST));
        }
        // Example: a screen height of 2000, topOffset 100, bottomOffset 300 and a tip 400 tall
        // give (2000-100-300-400)/2 = 600. A tip taller than the free space gives a negative
        // value, which is clamped to 0.
        offset = (ScreenUtils2.getScreenHeight(activity) - topOffset - bottomOffset - toolTipsView.getMeasuredHeight()) / 2;
        if (offset > 0) {
            return offset;
        } else {
            return 0;
        }
    }
}

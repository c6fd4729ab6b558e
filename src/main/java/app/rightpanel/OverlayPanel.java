/*
 * Base panel view that builds its view in show(), sizes it with RelativeLayout params taken from
 * the player config, and gives it a fixed background color. It also keeps the open flag and touch
 * values that the nested swipe listener reads. When the user swipes to the right by more than a
 * fifth of the paging slop, the listener clears open and asks the presenter to close the panel.
 * reset() clears the open flag as well.
 */
package app.rightpanel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import cupid.union.ContextSorter;
import app.player3.PlayerStatusHolder;

public abstract class OverlayPanel<T extends PanelContract, S> implements PanelView<T, S> {

    public Activity activity;
    public PanelPresenter presenter;
    public final PlayerStatusHolder config;
    /**
     * Set only in show(). Before that it is 0, so any rightward movement counts as a swipe.
     */
    public float touchSlop;
    public float touchDownX;
    /**
     * Cleared by reset() and by a completed swipe. While it is false, the swipe listener passes
     * every event on.
     */
    public boolean open;
    public android.view.ViewGroup parent;

    public OverlayPanel(Activity activity,
                        android.view.ViewGroup parent,
                        PlayerStatusHolder config) {
        this.activity = activity;
        this.parent = parent;
        this.config = config;
    }

    @Override
    public void reset() {
        open = false;
    }

    @Override
    public void show() {
        // With no parent, no view is built, and getView keeps returning the earlier view, or null
        // if there was none.
        if(parent == null) {
            return;
        }
        // A new view is built on each call and replaces the stored reference, so calling show
        // twice creates two views.
        View view = createView(ContextSorter.resolveContext(activity), parent);

        this.view = view;
        if (view == null) {
            return;
        }
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());

        // The paging slop is used here, not the plain touch slop. It is scaled to the screen
        // density of the view's context.
        touchSlop = configuration.getScaledPagingTouchSlop();
        int i = config.videoWidth;

        RelativeLayout.LayoutParams params;
        // Existing RelativeLayout params are reused, so any rules already set on them survive;
        // only width and height change. Other kinds of params are replaced with new ones that have
        // no rules.
        if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = widthFor(i);
            params.height = heightFor(i);
        } else {
            params = new RelativeLayout.LayoutParams(
                    widthFor(i),
                    heightFor(i));
        }
        view.setLayoutParams(params);
        view.setBackgroundColor(defaultBackgroundColor());
    }

    public int widthFor(int width) {
        return config.videoHeight;
    }

    public int heightFor(int width) {
        return config.orientation;
    }

    @ColorInt
    public int defaultBackgroundColor() {
        return 0xea01050d;
    }

    @Override
    public View getView() {
        return this.view;
    }

    public View view;

    /**
     * Called on every show() with the context resolved from the activity. If it returns null,
     * show() stops before sizing.
     */
    public abstract View createView(@NonNull Context context, @NonNull android.view.ViewGroup parent);

    /**
     * Closes the panel when the user swipes to the right while it is open.
     */
    public final class SwipeTouchListener implements View.OnTouchListener {

        public final BaseViewPanel owner;
        public boolean moved;
        public final boolean fromRight;

        public SwipeTouchListener(BaseViewPanel owner, boolean fromRight) {
            this.owner = owner;
            this.fromRight = fromRight;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Returns false while the panel is closed, so a closed panel never swallows touches.
            if (!this.owner.open) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.touchDownX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Recomputed on every move event, so only the most recent position counts, and
                // only movement to the right can set it. For example, with a slop of 40 the
                // threshold is 8 px: a press at x=100 followed by a move to 110 sets moved to
                // true.
                moved = (event.getX() - owner.touchDownX) >
                        (owner.touchSlop * 0.2);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (fromRight) {
                    // A panel entered from the right also needs the lift point to be beyond the
                    // view's right edge, that is, x greater than its width.
                    if (event.getX() > v.getWidth() && moved) {
                        owner.open = false;
                        if (owner.presenter != null) {
                            owner.presenter.closePanel();
                        }
                    }
                } else {
                    if (moved) {
                        owner.open = false;
                        if (owner.presenter != null) {
                            owner.presenter.closePanel();
                        }
                    }
                }
            }
            // While open, a panel not entered from the right consumes every touch. A panel entered
            // from the right returns false, so the touch still reaches other handlers.
            if (!this.fromRight) {
                return true;
            } else {
                return false;
            }
        }
    }
}

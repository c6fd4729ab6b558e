/*
 * Runnable that applies a color theme to a container. It makes the navigation bar background
 * transparent, colors the title, tints the share, more and right-layout controls and the close and
 * finish buttons, picks a navigation style from mode, and paints outerLayout with a left-to-right
 * gradient. It stops at once if navigationBar is null. Tinting through the window delegate runs
 * only when the delegate is a QYWebWndClassImpleAll. Every color string goes through
 * ColorUtils2.parseColorOrDefault with 0 as its first argument.
 */
package app.webcontainer;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphics.ColorUtils2;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.view.QYWebWndClassImpleAll;
import com.iqiyi.webview.baseline.activity.BaseLineWebActivity;

public final class ContainerThemeTask implements Runnable {
    public final QYWebContainer container;
    public final String title;
    public final String color;
    /**
     * Selects the navigation style in run: -1 decides from the start color, 1 and every other
     * value map to fixed styles.
     */
    public final int mode;
    public final String startColor;
    public final String endColor;

    /**
     * The startIconColor argument is stored as startColor and becomes both the gradient's first
     * color and the input to the mode -1 style choice.
     */
    public ContainerThemeTask(QYWebContainer container, String title, String color, int mode, String startIconColor, String endColor) {
        super();
        this.container = container;
        this.title = title;
        this.color = color;
        this.mode = mode;
        this.startColor = startIconColor;
        this.endColor = endColor;
    }

    @Override
    public final void run() {
        if (this.container.navigationBar == null) {
            return;
        } else {
            // Color int 0 is fully transparent.
            this.container.navigationBar.setBackgroundColor(0);
            // The title field holds a color string, used for the title text color rather than as
            // text.
            this.container.navigationBar.setTitleColor(ColorUtils2.parseColorOrDefault(0, title));
            this.container.navigationBar.showBottomLine(false);
        }

        if (this.container.wndDelegate != null && (this.container.wndDelegate instanceof QYWebWndClassImpleAll)) {
            if (((QYWebWndClassImpleAll) this.container.wndDelegate).getShareButton() != null) {
                // The parsed color is kept as the share button's tag as well as applied as its
                // tint.
                int colorInt = ColorUtils2.parseColorOrDefault(0, color);
                ((QYWebWndClassImpleAll) this.container.wndDelegate).getShareButton().setTag(colorInt);
                ((QYWebWndClassImpleAll) this.container.wndDelegate).getShareButton().setColorFilter(colorInt);
            }

            if (((QYWebWndClassImpleAll) this.container.wndDelegate).getMoreOperationView() != null) {
                ((QYWebWndClassImpleAll) this.container.wndDelegate).getMoreOperationView().setColorFilter(ColorUtils2.parseColorOrDefault(0, color));
            }

            if (((QYWebWndClassImpleAll) this.container.wndDelegate).getRightRelativeLayoutNew() != null) {
                View child = ((QYWebWndClassImpleAll) this.container.wndDelegate).getRightRelativeLayoutNew().getChildAt(0);
                // Only the first child is inspected; a TextView gets a text color, an ImageView a
                // color filter, and any other view is left as is.
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(ColorUtils2.parseColorOrDefault(0, color));
                } else if (child instanceof ImageView) {
                    ((ImageView) child).setColorFilter(ColorUtils2.parseColorOrDefault(0, color));
                }
            }
        }

        // These two tints run whatever type the window delegate has.
        this.container.navigationBar.setImageViewColorFilter(this.container.navigationBar.getCloseButton(), ColorUtils2.parseColorOrDefault(0, color));
        this.container.navigationBar.setImageViewColorFilter(this.container.navigationBar.getFinishButton(), ColorUtils2.parseColorOrDefault(0, color));
        // mode -1 derives the bar style from the gradient's start color
        if (mode == -1) {
            // A dark start color gives setNavigationStyle(container, 16, false, 0.0F), a light one
            // (16, true, 0.2F).
            if (QYWebContainer.isDarkColor(ColorUtils2.parseColorOrDefault(0, startColor))) {
                BaseLineWebActivity.setNavigationStyle(this.container, 16, false, 0.0F);
            } else {
                BaseLineWebActivity.setNavigationStyle(this.container, 16, true, 0.2F);
            }
        } else if (mode == 1) {
            // Mode 1 forces the same style as a light start color.
            BaseLineWebActivity.setNavigationStyle(this.container, 16, true, 0.2F);
        } else {
            // Any mode other than -1 and 1, e.g. 0, uses (2, false, 0.0F).
            BaseLineWebActivity.setNavigationStyle(this.container, 2, false, 0.0F);
        }
        // Start color sits on the left and end color on the right of the gradient.
        int[] colors = {ColorUtils2.parseColorOrDefault(0, startColor), ColorUtils2.parseColorOrDefault(0, endColor)};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // outerLayout is not null-checked, so it must exist by the time this runs.
        this.container.outerLayout.setBackground(gradient);
    }
}

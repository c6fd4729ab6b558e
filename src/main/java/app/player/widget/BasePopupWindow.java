/*
 * Base popup window whose subclasses supply the layout and size. The constructor inflates the
 * layout, installs it as content, sizes the window and makes it dismiss on outside touch over a
 * transparent background.
 */
package app.player.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

public abstract class BasePopupWindow extends PopupWindow {
    @NonNull
    public final Activity activity;
    @NonNull
    public final View anchor;

    public final View contentView;


    public BasePopupWindow(@NonNull Activity activity, @NonNull View anchor, boolean isLandOrHald) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        // getLayoutRes, getPopupWidth and getPopupHeight are called from this constructor, before
        // any subclass field initialisers have run, so they must not depend on subclass state.
        contentView = View.inflate(activity, getLayoutRes(), null);
        setContentView(contentView);
        setWidth(getPopupWidth());
        setHeight(getPopupHeight());
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public abstract int getLayoutRes();

    public abstract int getPopupWidth();

    public abstract int getPopupHeight();
}

package app.widget;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {

    /** Takes the view out of its parent group; a view without one is left as it is. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

/*
 * Subclass of a React Native uimanager base class. After running the superclass step, it reads the
 * screen size for its stored context, checked with ArgChecker, and passes the x and y values to
 * the given object through two separate calls.
 */
package react.screen;

import android.graphics.Point;

import app.player4.ArgChecker;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.f_2;
import com.facebook.react.uimanager.u;

public final class ScreenSizeViewManager extends f_2 {
    @Override
    public final void q(final u uIManager, final int n) {
        super.q(uIManager, n);
        final ThemedReactContext context = this.d;
        ArgChecker.checkNotNull(context);
        final Point screenSize = ScreenSizeUtils.getScreenSize(context);
        uIManager.J(screenSize.x);
        uIManager.d(screenSize.y);
    }
}

/*
 * Gives screen size and size-class answers for the app. On foldables, where the app context is
 * checked rather than the one passed in, the width and height are those last stored by
 * ScreenMetrics.saveScreenStatus; on other devices they come from app.display.ScreenUtils2.
 */
package app.util5;

import android.content.Context;

import app.diagnostics.FoldDeviceChecker;

import org.velreren.context.QyContext;
import org.velreren.screentools.WindowSizeType;

public final class ScreenUtils2 {

    public static int getScreenHeight(Context context) {
        if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
            // Returns -1 on a foldable if saveScreenStatus has not yet run.
            return ScreenMetrics.cachedHeight;
        }

        return app.display.ScreenUtils2.getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
            return ScreenMetrics.cachedWidth;
        }

        return app.display.ScreenUtils2.getScreenWidth(context);
    }

    /**
     * True only on a foldable whose app-context window is MIDDLE or LARGE; every non-foldable
     * device reports false.
     */
    public static boolean isNotCompact() {
        if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
            final WindowSizeType type = ScreenMetrics.getSizeType(QyContext.getAppContext());

            return type != WindowSizeType.COMPACT;
        }

        return false;
    }
}

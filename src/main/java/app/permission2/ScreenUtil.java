/*
 * Pixel conversion and screen width, both taken from the application context's display.
 */
package app.permission2;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.QyContext;

public final class ScreenUtil {

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15 dp at
        // density 1.5 is 22.5, which becomes 23.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, QyContext.getAppContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth() {
        // The size is read once and cached in screenSize, so later calls return the first width
        // even after a rotation.
        if (screenSize == null) {
            Display display = ((WindowManager) QyContext.getAppContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            screenSize = new Point();

            display.getSize(screenSize);
        }
        return screenSize.x;
    }

    public static Point screenSize;

    static {
        new AtomicInteger(1);
    }

}

/*
 * Screen metrics read through the application context: the default display size and dp-to-pixel
 * conversion.
 */
package app.common2;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import org.velreren.context.QyContext;

/**
 * 屏幕尺寸有关的工具类
 */
public final class ScreenUtils2 {

	/**
	 * 获取屏幕尺寸
	 *
	 * @return point.x为屏幕宽度，point.y为屏幕高度
	 */
	public static Point getScreenSize() {
		WindowManager w = (WindowManager) QyContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		// Without a window manager, an empty Point of 0 by 0 is returned.
		if (w == null) {
			return new Point();
		}
		Display d = w.getDefaultDisplay();
		Point point = new Point();
		d.getSize(point);

		return point;
	}

	/**
	 * 将dp转为px
	 */
	public static int dpToPx(float dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, QyContext.getAppContext().getResources().getDisplayMetrics());
		// Adding 0.5 before truncating rounds to the nearest pixel, so 10dp at density 2.75 gives
		// 27.5, which becomes 28.
		return (int) (px + 0.5f);
	}

}

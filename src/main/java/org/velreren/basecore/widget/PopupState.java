/*
 * Holds a popup's settings as public mutable fields: focus, outside touch, background, animation
 * style, gravity, x/y offsets, window and anchor view. Its dismiss callback does nothing.
 */
package org.velreren.basecore.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupState implements PopupWindow.OnDismissListener {
	public boolean        focusable;
	public boolean        outsideTouchable;
	public BitmapDrawable background;
	public int            animationStyle;
	public int            xOffset;
	public int            gravity;
	public PopupWindow    popupWindow;
	public int            yOffset;
	public View           anchorView;

	@Override
	public final void onDismiss() {

	}
}

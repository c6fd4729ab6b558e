/*
 * Touch handler that lets the floating debug menu be dragged within the React view. Action 0
 * stores the touch point in the view's savedWidth and savedHeight fields. Action 2 shifts the menu
 * by the offset from that point. The coordinates are relative to the menu itself, so the saved
 * point stays valid after each move and is not updated.
 */
package com.velreren.calrovia.container.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class DevMenuDragListener implements View.OnTouchListener {
	public final BaseReactView reactView;
	public final LinearLayout layout;
	public DevMenuDragListener(final ReactViewContainer reactView, final LinearLayout layout)
	{
		this.reactView = reactView;
		this.layout = layout;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		int was = event.getAction();
		BaseReactView reactView = this.reactView;
		if(was == 0)
		{
			reactView.savedWidth = x;
			reactView.savedHeight = y;
		}
		else if(event.getAction() == 2)
		{
			int dx = x - reactView.savedWidth;
			int dy = y - reactView.savedHeight;
			View view1 = this.layout;
			int left = view1.getLeft() + dx;
			int top = view1.getTop() + dy;
			int right = view1.getRight() + dx;
			int bottom = view1.getBottom() + dy;
			// The move is applied only when the whole menu stays inside the React view. For
			// example, a menu at left 5 dragged by dx -10 would get left -5, so it stays where it
			// is and the method returns false.
			if(left >= 0 && right <= reactView.getWidth() && top >= 0 && bottom <= reactView.getHeight())
			{
				view1.layout(left, top, right, bottom);
				return true;
			}
		}
		return false;
	}
}

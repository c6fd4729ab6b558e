/*
 * Sets a RelativeLayout's background and its children's visibility from whether a PlayerControls
 * label is empty.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.videoview.R;

import app.multiview.PlayerControls;

/**
 * 根据 PlayerControls 的 label 切换 RelativeLayout 的背景和子 View 的显示状态
 */

public final class PlayerLayoutHelper {
	/**
	 * label 为空时使用背景色，显示除最后一个以外的子 View；
	 * 否则背景透明，只显示最后一个子 View
	 * @param parentView 需要更新的 RelativeLayout
	 * @param controls 提供 label 的 PlayerControls
	 */
	public static void updateLayoutVisibility(RelativeLayout parentView, PlayerControls controls) {
		// Null controls or a null parent leaves the layout untouched.
		if (null == controls || null == parentView)
			return;

		final Context context = parentView.getContext();
		final boolean isLabelEmpty = TextUtils.isEmpty(controls.getLabel());

		if (isLabelEmpty)
			parentView.setBackgroundColor(context.getResources().getColor(R.color.player_ivg_multiple_screen_bg));
		else
			parentView.setBackgroundColor(Color.TRANSPARENT);

		final int childCount = parentView.getChildCount();
		if (childCount > 0) {
			for (int j = 0; j < childCount; j++) {
				final View child = parentView.getChildAt(j);
				// With 3 children and an empty label, children 0 and 1 become VISIBLE and child 2
				// GONE. With a non-empty label only child 2 is VISIBLE. A single child is GONE
				// when the label is empty.
				int visibility = isLabelEmpty ? (j != childCount - 1 ? View.VISIBLE : View.GONE) : (j == childCount - 1 ? View.VISIBLE : View.GONE);
				child.setVisibility(visibility);
			}
		}
	}
}

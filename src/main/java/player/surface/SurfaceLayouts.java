/*
 * Static helpers for a player surface's layout parameters: hasRule reads one RelativeLayout rule
 * in a way that works across API levels, and applyLayoutParams writes size, margins and centering
 * into RelativeLayout or FrameLayout parameters, then attaches them to the view.
 */
package player.surface;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import player.log.PlayerLog;

public final class SurfaceLayouts {
	
	public static boolean hasRule(PlayerSurfaceView view, int anchor, int rule) {
		if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			// getRule(int) exists only from API 23; older levels read the raw rules array, and the
			// length check makes an out-of-range anchor return false instead of throwing.
			if (Build.VERSION.SDK_INT >= 23) {
				return layoutParams.getRule(anchor) == rule;
			} else {
				int[] rules = layoutParams.getRules();
				return rules.length > anchor && rules[anchor] == rule;
			}
		} else {
			return false;
		}
	}

	public static void applyLayoutParams(View view, ViewGroup.LayoutParams lp, int width, int height, int left, int topMargin, int bottomMargin) {
		lp.height = height;
		lp.width = width;

		if (lp instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) lp).setMargins(left, topMargin, left, bottomMargin);
			// With unequal top and bottom margins the view is pinned to the top and centered only
			// horizontally, and passing 0 to addRule clears the rules that don't apply. Example:
			// top 120, bottom 0 gives ALIGN_PARENT_TOP plus CENTER_HORIZONTAL.
			if (topMargin != bottomMargin) {
				((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
				((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_TOP);
				((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
				((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			}
		} else if (lp instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) lp).setMargins(left, topMargin, left, bottomMargin);
			if (topMargin != bottomMargin) {
				((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			} else {
				((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
			}
		}

		// A null view still gets its parameters modified but not attached; layout parameter types
		// other than the two handled receive only width and height.
		if (view != null) {
			view.setLayoutParams(lp);
		}
		PlayerLog.logDebug("PLAY_SDK_CORE","setSurfaceLayoutParams: height=",height," width=",width,
				" marginLeft=",left," marginTop=",topMargin," marginBottom=",bottomMargin);
	}
}

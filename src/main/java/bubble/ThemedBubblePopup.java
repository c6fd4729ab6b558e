/*
 * Styles BubblePopup with applySkin under the keys base_view_popover_2_bg, base_view_popover_2_ico
 * and base_view_popover_2_text, passing this.theme as the view-type key.
 */
package bubble;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.context.theme.ThemeUtils;

public final class ThemedBubblePopup extends BubblePopup {
	@Override
	public final void applyStyle(Context context) {
		final String theme = this.theme;

		// Theme "dark" keeps this first value and "light" takes the second; any other theme,
		// including the empty one BubblePopup sets, keeps the first in night mode and takes the
		// second otherwise.
		int color = -263827615;
		if (!TextUtils.equals(theme, "dark") && (TextUtils.equals(theme, "light") || !ThemeUtils.isAppNightMode(context))) {
			color = -264748199;
		}

		this.bubbleLayout.setPaintColor(color);
		applySkin(this.context, this.bubbleLayout, "base_view_popover_2_bg", theme);
	}

	@Override
	public final void onIconAdded(ImageView icon) {
		applySkin(this.context, icon, "base_view_popover_2_ico", this.theme);
	}

	@Override
	public final void applyTextStyle(TextView field) {
		applySkin(this.context, field, "base_view_popover_2_text", this.theme);
	}

    public ThemedBubblePopup(Context context) {
		super(context);
    }
}

/*
 * Restyles the base small loading dialog after its onCreate: the body view gets a rounded shadow
 * background and the message a day or night text color. The theme field, set before creation,
 * decides: "dark" forces night, "light" forces day, and any other value follows the app's night
 * mode. Both constructors only pass their arguments to the base dialog.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velreren.qyui.style.render.ShadowDrawable;
import com.velreren.qyui.style.render.ShadowParams;

import app.display.DensityUtils;
import ui.style.DefaultTheme;
import ui.style.UIColor;

import org.velreren.basecore.widget.tips.SmallLoadingDialog;
import org.velreren.context.theme.ThemeUtils;

public final class ThemedLoadingDialog extends SmallLoadingDialog {
    public String theme;

    public ThemedLoadingDialog(Context context) {
        super(context);
    }

    /**
     * The string goes to the base constructor unchanged; theme still has to be set separately.
     */
    public ThemedLoadingDialog(Context context, String str) {
        super(context, str);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean z;
        super.onCreate(bundle);
        boolean isAppNightMode = ThemeUtils.isAppNightMode(getContext());
        String str = this.theme;
        if (TextUtils.equals(str, "dark")) {
            z = true;
        } else {
            z = TextUtils.equals(str, "light") ? false : isAppNightMode;
        }
        // The shadow and the padding added to each side of bodyView are both 8dp, leaving room for
        // the shadow.
        if (this.bodyView != null) {
            int dpToPx = DensityUtils.dpToPx(8.0f);
            ShadowParams shadowParams = new ShadowParams();
            shadowParams.shadowSize = dpToPx;
            shadowParams.shadowColor = z ? -218103809 : -234881024;
            shadowParams.cornerRadius = DensityUtils.dpToPx(8.0f);
            shadowParams.offsetY = 0.0f;
            shadowParams.offsetX = 0.0f;
            shadowParams.drawShadow = true;
            shadowParams.fillColor = z ? -111913383 : -100663297;
            ShadowDrawable shadowDrawable = new ShadowDrawable(shadowParams);
            this.bodyView.setBackground(shadowDrawable);
            this.bodyView.setPadding(this.bodyView.getPaddingLeft() + dpToPx, this.bodyView.getPaddingTop() + dpToPx, this.bodyView.getPaddingRight() + dpToPx, this.bodyView.getPaddingBottom() + dpToPx);
        }
        TextView textView = this.messageView;
        if (textView != null) {
            UIColor uiColor = DefaultTheme.INSTANCE.getAliColorTextPrimary();
            boolean isAppNightMode2 = ThemeUtils.isAppNightMode(getContext());
            // Reads this.theme again at this point, applying the same rule as z with a fresh
            // app-mode check.
            textView.setTextColor(uiColor.resolveColorByTheme(TextUtils.equals(this.theme, "dark") ? true : TextUtils.equals(this.theme, "light") ? false : isAppNightMode2));
        }
    }
}

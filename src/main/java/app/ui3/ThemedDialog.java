/*
 * Restyles a loading dialog once its base onCreate has run: the container gets a rounded shadow
 * background and the message a day or night text color. The choice comes from theme, which must be
 * set before creation: "dark" forces night, "light" forces day, and anything else follows the
 * app's night mode.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velreren.qyui.style.render.ShadowDrawable;
import com.velreren.qyui.style.render.ShadowParams;

import app.display.DensityUtils;
import app.loadingdialog.LoadingDialog;
import ui.style.DefaultTheme;
import ui.style.UIColor;

import org.velreren.context.theme.ThemeUtils;

public final class ThemedDialog extends LoadingDialog {
    /**
     * Read only in onCreate; a null or unrecognized value follows the app mode.
     */
    public String theme;

    public ThemedDialog(Context context) {
        super(context);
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
        // 16dp is used for both the shadow and the added padding on each side, twice the toast's
        // 8dp, while the corner radius stays 8dp.
        int dpToPx = DensityUtils.dpToPx(16.0f);
        if (this.container != null) {
            ShadowParams shadowParams = new ShadowParams();
            shadowParams.shadowSize = dpToPx;
            shadowParams.shadowColor = z ? -218103809 : -234881024;
            shadowParams.cornerRadius = DensityUtils.dpToPx(8.0f);
            shadowParams.offsetY = 0.0f;
            shadowParams.offsetX = 0.0f;
            shadowParams.drawShadow = true;
            shadowParams.fillColor = z ? -111913383 : -100663297;
            ShadowDrawable shadowDrawable = new ShadowDrawable(shadowParams);
            this.container.setBackground(shadowDrawable);
            this.container.setPadding(this.container.getPaddingLeft() + dpToPx, this.container.getPaddingTop() + dpToPx, this.container.getPaddingRight() + dpToPx, this.container.getPaddingBottom() + dpToPx);
        }
        TextView textView = this.messageView;
        if (textView != null) {
            UIColor uiColor = DefaultTheme.INSTANCE.getAliColorTextPrimary();
            boolean isAppNightMode2 = ThemeUtils.isAppNightMode(getContext());
            // The text color uses the same dark, light and app-mode rule as z, with the app mode
            // read again.
            textView.setTextColor(uiColor.resolveColorByTheme(TextUtils.equals(str, "dark") ? true : TextUtils.equals(str, "light") ? false : isAppNightMode2));
        }
    }
}

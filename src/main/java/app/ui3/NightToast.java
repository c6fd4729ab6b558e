/*
 * Builds an Android toast from a shared layout, with a rounded shadow background and text colors
 * for day or night. Callers set the public fields (message, duration, gravity, textSize, theme,
 * forceNight) before calling buildToast, which reads them once, so later changes need another
 * build. The theme starts as the app's mode at construction, and isNightMode resolves it again on
 * each call.
 */
package app.ui3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.qyui.style.render.ShadowDrawable;
import com.velreren.qyui.style.render.ShadowParams;

import app.display.DensityUtils;
import ui.style.DefaultTheme;

import org.velreren.basecore.widget.TextGravityRunnable;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.widget.toast.R;

public final class NightToast {
    public final Context context;
    public int duration = 0;
    public boolean forceNight = false;
    /**
     * Together with yOffset this places the toast centered near the bottom edge.
     */
    public int gravity = Gravity.BOTTOM | Gravity.CENTER;
    public LinearLayout container;
    public CharSequence message;
    public TextView messageView;
    public Toast toast;
    public String theme;
    public int yOffset = 0;
    public float textSize = 0;

    static {
        new Handler(Looper.getMainLooper());
    }

    public NightToast(Context context) {
        this.context = context;
        // A 75dp offset from the gravity edge, converted to pixels and passed to setGravity.
        yOffset = DensityUtils.dpToPxWithContext(context, 75);
        // A snapshot of the app mode: because isNightMode checks "dark" and "light" first, a later
        // app-mode change has no effect unless theme is changed.
        theme = ThemeUtils.isAppNightMode(context) ? "dark" : "light";
    }

    /**
     * Each call creates a new Toast and replaces the toast, container and messageView fields with
     * the new one and its views.
     */
    public final Toast buildToast() {
        Context context = this.context;
        Toast newToast = ToastUtils.newToast(context);
        this.toast = newToast;
        View inflate = LayoutInflater.from(context).inflate(R.layout.stand_toast_temp, null);
        this.container = inflate.findViewById(R.id.container);
        this.messageView = inflate.findViewById(R.id.message);
        this.messageView.setText(this.message);
        this.messageView.post(new TextGravityRunnable(this.messageView));
        inflate.findViewById(R.id.icon).setVisibility(8);
        boolean isNightMode = isNightMode();
        // The shadow and each side's added padding are both 8dp, leaving room for the shadow
        // around the content.
        if (this.container != null) {
            int dpToPx = DensityUtils.dpToPx(8.0f);
            ShadowParams shadowParams = new ShadowParams();
            shadowParams.shadowSize = dpToPx;
            shadowParams.shadowColor = isNightMode ? -218103809 : -234881024;
            shadowParams.cornerRadius = DensityUtils.dpToPx(8.0f);
            shadowParams.offsetY = 0.0f;
            shadowParams.offsetX = 0.0f;
            shadowParams.drawShadow = true;
            shadowParams.fillColor = isNightMode ? -111913383 : -100663297;
            ShadowDrawable shadowDrawable = new ShadowDrawable(shadowParams);
            this.container.setBackground(shadowDrawable);
            this.container.setPadding(this.container.getPaddingLeft() + dpToPx, this.container.getPaddingTop() + dpToPx, this.container.getPaddingRight() + dpToPx, this.container.getPaddingBottom() + dpToPx);
        }
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setTextColor(DefaultTheme.INSTANCE.getAliColorTextPrimary().resolveColorByTheme(isNightMode()));
        }
        float f = this.textSize;
        if (this.messageView != null) {
            // A textSize above 8 is applied in sp, the default unit of setTextSize. Values of 8 or
            // less, including the default 0, fall back to the theme's tips size applied in pixels.
            if (f > 8.0f) {
                this.messageView.setTextSize(this.textSize);
            } else {
                this.messageView.setTextSize(0, DefaultTheme.INSTANCE.getTipsTextSize().getPx());
            }
        }
        this.toast.setView(inflate);
        this.toast.setDuration(this.duration);
        this.toast.setGravity(this.gravity, 0, this.yOffset);
        return this.toast;
    }

    /**
     * forceNight wins first. Otherwise "dark" means night, "light" means day, and any other value,
     * null included, follows the app's current mode. For example, theme "light" with forceNight
     * true still gives night.
     */
    public final boolean isNightMode() {
        boolean isAppNightMode = ThemeUtils.isAppNightMode(this.context);
        return this.forceNight || TextUtils.equals(this.theme, "dark") || (!TextUtils.equals(this.theme, "light") && isAppNightMode);
    }
}

/*
 * Plain settings object that ImmersiveBar.applyConfig copies into BarParams. The copy constructor
 * duplicates another config, and a null source leaves the defaults.
 */
package app.immersive;

import androidx.annotation.ColorInt;

public final class ImmersiveConfig {
    /**
     * 1 is a sentinel; applyConfig replaces it with a night-mode color or white.
     */
    @ColorInt
    public int color = 1;
    /**
     * -1 means applyConfig keeps the barStyle it derived from the color.
     */
    public int navigationBarColor = -1;
    public int statusBarColor = -1;
    public boolean fitsNavigationBar;
    public int barStyle = 0;
    public String title = "";
    public int inputMode = 2;
    public boolean enabled = true;

    public ImmersiveConfig(ImmersiveConfig immersiveConfig) {
        if (immersiveConfig != null) {
            this.navigationBarColor = immersiveConfig.navigationBarColor;
            this.statusBarColor = immersiveConfig.statusBarColor;
            this.fitsNavigationBar = immersiveConfig.fitsNavigationBar;
            this.barStyle = immersiveConfig.barStyle;
            this.title = immersiveConfig.title;
            this.color = immersiveConfig.color;
            this.inputMode = immersiveConfig.inputMode;
            this.enabled = immersiveConfig.enabled;
        }
    }

    public ImmersiveConfig() {
    }
}

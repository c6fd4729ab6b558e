/*
 * Each field is filled once in the constructor from a static ImmersionBar query on the given
 * activity, so a later window change is seen only by building a new instance.
 */
package immersion;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** The measurements of an activity's system bars, taken once when the immersive bar is created. */
public class BarConfig {
    public boolean translucentNavigation;
    public boolean cutoutEnabled;
    public boolean navBarAtBottom;
    public int navBarWidth;
    public int navBarHeight;
    public int statusBarHeight;

    /**
     * The activity is only queried here; the object does not keep it.
     */
    public BarConfig(Activity activity) {
        this.translucentNavigation = ImmersionBar.hasNavigationBar(activity);
        this.cutoutEnabled = ImmersionBar.hasNotchScreen(activity);
        this.navBarAtBottom = ImmersionBar.isNavigationAtBottom(activity);
        this.navBarWidth = ImmersionBar.getNavigationBarWidth(activity);
        this.navBarHeight = ImmersionBar.getNavigationBarHeight(activity);
        this.statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
    }
}

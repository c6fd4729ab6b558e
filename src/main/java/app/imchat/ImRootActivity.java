/*
 * Root activity that runs the night resource check on creation, plays a slide transition on
 * finish, and tracks window focus so that onFirstVisible fires once and later returns to
 * visibility are logged. It also attaches a skinned status bar registered under a caller-given
 * key; removeStatusBarSkin must be called with the same key to unregister it.
 */
package app.imchat;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.velreren.mixui.wrap.MixWrappedActivity;

import statusbar.StatusBarUtils;

import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.qyskin.view.SkinStatusBar;
import org.velreren.video.qyskin.SkinManager;

import app.debug.EvvolioLog;

public class ImRootActivity extends MixWrappedActivity {

    /**
     * Starts true and is cleared on the first gain of window focus, so onFirstVisible runs once
     * per activity instance.
     */
    public boolean firstVisiblePending = true;
    /**
     * Set to true after the superclass onDestroy has run.
     */
    public boolean destroyed;
    /**
     * Holds the most recent window focus value.
     */
    public boolean visible;

    public void onFirstVisible() {
        EvvolioLog.debugWithTag("IMRootActivity", "onFirstVisible");
    }

    /**
     * The layout must contain status_bar_mask as a SkinStatusBar; the cast fails for any other
     * view type.
     */
    public final void applyStatusBarSkin(String key) {
        StatusBarUtils.with(this).statusBarView(com.iqiyi.qyim.R.id.status_bar_mask).apply();
        SkinStatusBar skinStatusBar = (SkinStatusBar) findViewById(com.iqiyi.qyim.R.id.status_bar_mask);
        skinStatusBar.setNeedUI2020(true);
        SkinManager.getInstance().registerListener(key, skinStatusBar);
        skinStatusBar.setBackgroundColor(ContextCompat.getColor(this, com.iqiyi.qyim.R.color.evvolio_color_ff14161a));
    }

    public final void removeStatusBarSkin(String key) {
        StatusBarUtils.with(this).destroy();
        SkinManager.getInstance().unregisterListener(key);
    }

    @Override
    public void finish() {
        super.finish();
        // The override comes right after super.finish(), replacing the default exit animation for
        // this finish.
        overridePendingTransition(com.iqiyi.qyim.R.anim.im_slide_in_front_global, com.iqiyi.qyim.R.anim.im_slide_out_right_global);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.checkNightResource(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // On focus gain: the first time, onFirstVisible runs and the event is logged; later, it is
        // logged only if the previous state was unfocused. For example, false then true logs,
        // while true twice in a row does not.
        if (z) {
            if (this.firstVisiblePending) {
                onFirstVisible();
                EvvolioLog.debugWithTag("IMRootActivity", "onVisible");
                this.firstVisiblePending = false;
            } else if (!this.visible) {
                EvvolioLog.debugWithTag("IMRootActivity", "onVisible");
            }
            this.visible = true;
        }
        // visible ends up equal to z on every call. Losing focus therefore sets it false, so the
        // next gain logs again.
        this.visible = z;
    }
}

package app.fingerprint.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.chat.util.DeviceInfoCollector2;

import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.utils.DfpDebugHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint3.FingerprintApplication;
import app.fingerprint3.FingerprintUtils;

/**
 * Forwards every window callback to the original one and samples touch-up events on the way.
 */
public final class WindowCallbackWrapper implements Window.Callback {

    /**
     * The window's previous callback. Every method forwards to it, so it must be set before the
     * wrapper is installed.
     */
    public Window.Callback delegate;

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, so only finger releases are sampled.
        if (motionEvent.getAction() == 1) {
            if (LifecycleTracker.touchEnabled) {
                // The countdown is never reset. The first 19 ups are skipped, and every up from
                // the 20th on is sampled until the lists are full.
                LifecycleTracker.touchSampleCountdown--;
                if (LifecycleTracker.touchSampleCountdown <= 0) {
                    float x = motionEvent.getRawX();
                    float y = motionEvent.getRawY();
                    float p = motionEvent.getPressure();
                    float s = motionEvent.getSize();

                    Context context = FingerprintApplication.appContext;
                    WindowManager wm;
                    Point realSize;
                    Point screenSize = DeviceInfoCollector2.screenSize;
                    // The real display size is read once and cached for later touches.
                    if (screenSize == null) {
                        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        realSize = new Point();
                        wm.getDefaultDisplay().getRealSize(realSize);
                        screenSize = realSize;
                        DeviceInfoCollector2.screenSize = screenSize;
                    }

                    double screenPortionX = screenSize.x;
                    double screenPortionY = screenSize.y;

                    // touches within 10% of any screen edge are ignored
                    double screenPortion = 0.1;
                    // Example on a 1080x2400 screen: a touch is kept only if x is between 108 and
                    // 972 and y is between 240 and 2160. Rejected touches do not count toward the
                    // five.
                    boolean isOutOfBounds = x < screenPortionX * screenPortion || x > screenPortionX * (1.0 - screenPortion) || y < screenPortionY * screenPortion || y > screenPortionY * (1.0 - screenPortion);
                    if (!isOutOfBounds) {
                        String msg = "=========appendTouchEventData======= x: " + x + ", y: " + y + ", pressure: " + p + ", size: " + s;
                        FpDebugLog.log(msg);

                        msg = "x: " + x + ", y: " + y + ", pressure: " + p + ", size: " + s;
                        FpDebugLog.log(msg);

                        // Sizes, times and locations each get one entry per kept touch. They stay
                        // aligned, so checking the sizes list alone tells when all three are full.
                        LifecycleTracker.touchSizes.add(s);

                        long currentTime = System.currentTimeMillis();
                        long timeDiff;
                        // The first kept touch has no predecessor, so its diff is the raw epoch
                        // time.
                        if (LifecycleTracker.lastTouchTime == 0) {
                            timeDiff = currentTime;
                        } else {
                            timeDiff = currentTime - LifecycleTracker.lastTouchTime;
                        }

                        LifecycleTracker.lastTouchTime = System.currentTimeMillis();

                        Activity curActivity = FingerprintUtils.currentActivity();
                        // "null" is recorded when no current activity is known.
                        String actName = "null";
                        if (curActivity != null) {
                            actName = curActivity.getLocalClassName();
                        }

                        msg = timeDiff + "," + actName;
                        LifecycleTracker.touchTimes.add(msg);

                        msg = x + "," + y;
                        LifecycleTracker.touchLocations.add(msg);

                        boolean isFull = LifecycleTracker.touchSizes.isFull();
                        if (isFull) {
                            // Stops sampling and stops wrapping newly created activities. Windows
                            // that are already wrapped keep forwarding.
                            LifecycleTracker.touchEnabled = false;
                            TouchHookInstaller.pendingTouchHooks = 0;

                            // Each list is written once, joined with ';', e.g. locations
                            // "540.0,1200.0;300.5,900.0;...".
                            String sizeDetails = FingerprintUtils.join(LifecycleTracker.touchSizes, ";");
                            FileLogUtils.write(FingerprintApplication.appContext, "touch_detail", sizeDetails);

                            String locationDetails = FingerprintUtils.join(LifecycleTracker.touchLocations, ";");
                            FileLogUtils.write(FingerprintApplication.appContext, "touch_location", locationDetails);

                            String timeDetails = FingerprintUtils.join(LifecycleTracker.touchTimes, ";");
                            FileLogUtils.write(FingerprintApplication.appContext, "touch_time", timeDetails);
                        }
                    } else {
                        String msg = "return x: " + x + ", y: " + y + ", pressure: " + p + ", size: " + s;
                        DfpDebugHelper.addMsg(msg);
                    }
                }
            }
        }
        // The event is always forwarded, whether or not the touch was kept, so the app's own
        // handling is unchanged.
        return this.delegate.dispatchTouchEvent(motionEvent);
    }


    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event);
    }


    @Override
    public final void onActionModeFinished(ActionMode mode) {
        this.delegate.onActionModeFinished(mode);
    }


    @Override
    public final void onActionModeStarted(ActionMode mode) {
        this.delegate.onActionModeStarted(mode);
    }


    @Override
    public final void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }


    @Override
    public final void onContentChanged() {
        this.delegate.onContentChanged();
    }


    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }


    @Override
    public final View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }


    @Override
    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }


    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.delegate.onMenuItemSelected(featureId, item);
    }


    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }


    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }


    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }


    @Override
    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }


    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        this.delegate.onWindowAttributesChanged(params);
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }


    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }


    @Override
    public final boolean onSearchRequested(SearchEvent event) {
        return this.delegate.onSearchRequested();
    }


    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The two-argument variant exists only from API 23, so older releases get null.
        return Build.VERSION.SDK_INT >= 23 ? this.delegate.onWindowStartingActionMode(callback, type) : null;
    }
}

/*
 * Hosts a React Native root view inside an Activity-backed FrameLayout, with the React host
 * supplied by a subclass through getReactNativeHost. startApp creates the root view once, runs the
 * app through the overridable runReactApp using launchOptions, and adds the root view either at
 * the container's current height or with default layout params. When applyReactChildSize is on,
 * onLayout keeps the root view's height matched to the container as it changes. In a debug host,
 * key-up events open the dev menu or reload JS. Drawing can be routed through a desaturating paint
 * held in a shared GrayscaleState, toggled by setGrayModel.
 */
package com.velreren.calrovia.container.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.velreren.baselib.utils.StringUtils;

import app.player4.ArgChecker;
import app.ui2.ContainerHost;
import com.facebook.react.modules.core.PermissionListener;
import calrovia.host.CalroViaHost;
import app.rn.bundle.ReactLogger;

import java.util.UUID;

public abstract class BaseReactView extends FrameLayout implements ContainerHost {
    public final Activity activity;
    public boolean attachedFlag;
    public PermissionListener containerListener;
    public DoubleTapReloadRecognizer keyHandler;
    public PermissionResultCallback reactHostHelper;

    public ReactRootView reactRootView;
    public Bundle launchOptions;
    public String mainComponentName;
    public Fragment parentFragment;
    public int savedHeight,savedWidth;

    /**
     * Empty until getUniqueID first generates a random UUID for it.
     */
    public String uniqueId;

    /**
     * When true, the root view gets a fixed height equal to this container's height instead of
     * default layout params.
     */
    public boolean applyReactChildSize = false;
    /**
     * Container height at the previous layout pass; a resize is posted only when the height
     * differs from it.
     */
    public int lastHeight;

    public final GrayscaleState grayState = new GrayscaleState();

    /**
     * applyDimension returns a float and the cast truncates toward zero, so 10dp at density 2.625
     * gives 26.25 and returns 26.
     */
    public static int dpToPx(Context context , float dp) {
        DisplayMetrics displayMetrics =context. getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, displayMetrics);
        return px;
    }

    public BaseReactView(@NonNull Context context) {
        super(context);
        // The flag is reset before the context check, so it is set even on the throwing path.
        grayState.grayscale=false;
        // Only an Activity context is accepted, because finish and the debug key handling use the
        // Activity directly.
        if (!(context instanceof Activity)){
            throw new IllegalArgumentException("ReactView must be created by activity context!");
        }
        activity= (Activity) context;
    }

    @Override
    public final void finish(){
        if (activity!=null && !activity.isFinishing()){
            activity.finish();
        }

    }

    public abstract ReactNativeHost getReactNativeHost();

    @Nullable
    public ReactInstanceManager getReactInstanceManager(){

        if (getReactNativeHost()!=null) {
            return getReactNativeHost().getReactInstanceManager();
        }

        return null;
    }

    /**
     * Runs at most once per view: a second call finds the root view already set and only logs a
     * warning. launchOptions must be set before the call, since it is read from the field here.
     */
    public final void startApp(String mainActivity, boolean twoPhaseRendering){
        if (reactRootView!=null){
            ReactLogger.logWarning(mainActivity, "Cannot startApp while app is already running!");
            return;
        }
        reactRootView=new ReactRootView(getContext());
        if (getReactNativeHost() == null) {
            throw new NullPointerException("Have you created ReactHost?");
        }
        runReactApp(reactRootView,getReactInstanceManager(),mainActivity,launchOptions,twoPhaseRendering);

        // With the option on and a laid-out height of, say, 800px, the root view gets MATCH_PARENT
        // width and exactly 800px height; before the first layout getHeight() is 0 and the default
        // params are used.
        if (applyReactChildSize && getHeight()>0){
            addView(reactRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getHeight()));
        }else
        addView(reactRootView);
    }


    /**
     * The default ignores twoPhaseRendering; a subclass can override this to use it.
     */
    public void runReactApp( ReactRootView reactRootView, ReactInstanceManager reactInstanceManager, String mainComponentName, Bundle launchOptions,
                                                          boolean twoPhaseRendering){
        reactRootView.startReactApplication(reactInstanceManager,mainComponentName,launchOptions);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The resize is posted rather than applied here, so new layout params are set after the
        // current layout pass instead of during it. If the height goes from 800 to 1200, 1200
        // differs from lastHeight 800 and a resize is posted; the next pass at 1200 matches and
        // posts nothing.
        if (applyReactChildSize && getHeight()>0 && getHeight()!=lastHeight && reactRootView!=null){
            post(new Runnable() {
                @Override
                public void run() {
                    // The root view is checked again because the runnable runs later than this
                    // layout pass.
                    if (reactRootView!=null) {
                        reactRootView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight()));
                    }
                }
            });
        }
        // Updated on every pass, even when no resize is posted.
        lastHeight=getHeight();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Dev shortcuts apply only to a debug host with a live instance. The cast requires the
        // host to be a CalroViaHost.
        if (getReactNativeHost()!=null && getReactNativeHost().hasInstance() &&  ((CalroViaHost)getReactNativeHost()).isDebug) {
            // In a debug host with a live instance, keyHandler must already be set or the
            // assertion below fails for any key other than the menu key.
            boolean didDoubleTapR = false;
            if (keyCode == 82) { // menu key
                ReactInstanceManager manager = getReactNativeHost().getReactInstanceManager();
                // The dev options dialog must be opened on the UI thread.
                UiThreadUtil.assertOnUiThread();
                manager.getDevSupportManager().showDevOptionsDialog();

                return true;
            } else {
                //实时刷新
                ArgChecker.assertNotNull(keyHandler);
                // Passes the Activity's focused view so the recognizer can tell typed text from a
                // double-tapped R.
                didDoubleTapR = keyHandler.didDoubleTapR(keyCode, activity.getCurrentFocus());
                if (didDoubleTapR) {
                    ReactInstanceManager rnInstance=getReactNativeHost().getReactInstanceManager();
                    rnInstance.getDevSupportManager().handleReloadJS();
                    return true;
                }
            }
        }

        // Keys not consumed by the dev shortcuts get the FrameLayout's default handling and
        // result.
        if (super.onKeyUp(keyCode,event)) {
            return true;
        }

        return false;
    }

    /**
     * Once generated, the same id is returned on every later call.
     */
    public final String getUniqueID() {
        if (StringUtils.isEmpty(uniqueId)){
            uniqueId= UUID.randomUUID().toString();
        }
        return uniqueId;
    }

    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    /**
     * The cast requires the host to be a CalroViaHost. Without a host, this reports false.
     */
    public boolean getUseDeveloperSupport() {
        // In a debug host this returns isDebug; with no host it returns false.
        if (getReactNativeHost()!=null) {
            return ((CalroViaHost) getReactNativeHost()).isDebug;
        }
        return false;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if(grayState.grayscale) {
            // saveLayer sends everything drawn until restore through the paint, so its colour
            // filter is applied to the view's whole output at once.
            canvas.saveLayer(null, grayState.paint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();

        } else {
            super.dispatchDraw(canvas);
        }

    }
    /**
     * 置灰
     *
     * @param canvas
     */
    @Override
    public final void draw(Canvas canvas) {
        if( grayState.grayscale) {
            canvas.saveLayer(null, grayState.paint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();

        } else {
            super.draw(canvas);
        }

    }

    /**
     * Holds the gray flag and the paint used for drawing; after changing the flag, applyGrayscale
     * must be called so the paint matches it.
     */
    public final class GrayscaleState {
        public Paint paint;
        public boolean grayscale;

        public final void applyGrayscale() {
            if (grayscale) {
                if (paint == null) {
                    paint = new Paint();
                }
                android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
                // Zero saturation turns every colour into its gray equivalent.
                cm.setSaturation(0);
                paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(cm));
            } else if (paint != null) {
                paint.setColorFilter(null);
                paint = null;
            }
        }
    }

    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public Fragment getParentFragment() {
        return parentFragment;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    /**
     * Only the state is updated; there is no invalidate here, so the change shows on the next
     * redraw.
     */
    public void setGrayModel(boolean isGray){
         if (isGray){
            grayState.grayscale=true;
            grayState.applyGrayscale();
        }else {
            grayState.grayscale=false;
            grayState.applyGrayscale();
        }
    }

    public void setApplyReactChildSize(boolean applySize){
        this.applyReactChildSize = applySize;
    }

}

/*
 * Adapts whatever object splashScreen holds to WebVideoController and ActionCallback. Most methods
 * cast it to ISplashScreenApi and forward the call, doing nothing or returning false when it is
 * null. onAction instead casts it to LiteVerifyController and has no null check.
 */
package app.splash;

import org.velreren.video.module.api.ISplashScreenApi;

import app.verify2.LiteVerifyController;
import passport.verify.ActionCallback;
import dorvodex.WebVideoController;

public final class SplashScreenApiWrapper implements WebVideoController, ActionCallback {
    public Object splashScreen;

    @Override
    public void show() {
        // show removes the countdown message; the cast throws ClassCastException if the field
        // holds another type.
        ISplashScreenApi iSplashScreenApi = (ISplashScreenApi) this.splashScreen;
        if (iSplashScreenApi != null) {
            iSplashScreenApi.removeCountdownMessage();
        }
    }

    @Override
    public void setState(int state) {
        ISplashScreenApi iSplashScreenApi = (ISplashScreenApi) this.splashScreen;
        if (iSplashScreenApi != null) {
            iSplashScreenApi.notifySplashFinished(state);
        }
    }

    @Override
    public boolean isShown() {
        ISplashScreenApi iSplashScreenApi = (ISplashScreenApi) this.splashScreen;
        if (iSplashScreenApi != null) {
            return iSplashScreenApi.isAdFromHotLaunchShowing();
        }
        return false;
    }

    @Override
    public void hide() {
        ISplashScreenApi iSplashScreenApi = (ISplashScreenApi) this.splashScreen;
        // hide forwards to performAdClick.
        if (iSplashScreenApi != null) {
            iSplashScreenApi.performAdClick();
        }
    }

    @Override
    public void onAction() {
        ((LiteVerifyController) this.splashScreen).showInspecting();
    }

    @Override
    public boolean isEnabled() {
        ISplashScreenApi iSplashScreenApi = (ISplashScreenApi) this.splashScreen;
        // Returns true only when the field is set and reports an ad showing.
        return iSplashScreenApi != null && iSplashScreenApi.isAdShowing();
    }
}

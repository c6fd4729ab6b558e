package org.velreren.video.module.api;

/** The splash-screen module as other modules call it (ModuleManager.getModule("splash_screen", ...)). */
public interface ISplashScreenApi {
    /** Stops the countdown of the splash ad. */
    void removeCountdownMessage();

    /** Tells the module that the splash ended, with the state it ended in. */
    void notifySplashFinished(int state);

    /** Whether an ad of a hot launch is on screen. */
    boolean isAdFromHotLaunchShowing();

    /** Acts as a click on the splash ad. */
    void performAdClick();

    boolean isAdShowing();
}

/*
 * Exposes the CircleLoadingView2 widget to React Native under the REACT_CLASS name. The
 * autoAnimation, color and staticPlay props reach the view through the ReactProp setters. Commands
 * arrive by integer id in receiveCommand, and getCommandsMap maps the JavaScript names startPlay
 * and stopPlay to those ids.
 */
package com.velreren.calrovia.view.loading;

import android.graphics.Color;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import app.rn.bundle.ReactLogger;

import circleloading.CircleLoadingView2;

/**
 * CircleLoadingView Manager
 */
@ReactModule(name = CircleLoadingViewManager.REACT_CLASS)
public class CircleLoadingViewManager extends SimpleViewManager<CircleLoadingView2> {
    /**
     * JavaScript finds this native view by this name; getName returns it and the ReactModule
     * annotation repeats it.
     */
    public static final String REACT_CLASS = "QYRNCircleLoadingView";

    private static final String KEY_START_PLAY = "startPlay";

    private static final int VALUE_START_PLAY = 1;

    private static final String KEY_STOP_PLAY = "stopPlay";

    private static final int VALUE_STOP_PLAY = 2;

    @Override
    public Map<String, Integer> getCommandsMap() {
        // JavaScript sends these ids back, so each value must match a case in receiveCommand; for
        // example, a "stopPlay" command arrives as id 2.
        return MapBuilder.of(KEY_START_PLAY, VALUE_START_PLAY, KEY_STOP_PLAY, VALUE_STOP_PLAY);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * defaultBoolean means true is passed to the view when the prop is unset or removed.
     */
    @ReactProp(name = "autoAnimation", defaultBoolean = true)
    public void setAutoAnimation(final CircleLoadingView2 circleLoadingView2, boolean autoAnimation) {
        circleLoadingView2.setAutoAnimation(autoAnimation);
    }

    @ReactProp(name = "color")
    public void setLoadingColor(final CircleLoadingView2 circleLoadingView2, String color) {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some color names, and
        // throws IllegalArgumentException for anything else. That exception is only logged here,
        // so the view keeps whatever color it had before.
        try {
            circleLoadingView2.setLoadingColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            ReactLogger.logError("setLoadingColor error, color is " + color);
        }
    }

    @ReactProp(name = "staticPlay", defaultBoolean = true)
    public void setStaticPlay(final CircleLoadingView2 circleLoadingView2, boolean staticPlay) {
        circleLoadingView2.setStaticPlay(staticPlay);
    }

    @Override
    public CircleLoadingView2 createViewInstance(ThemedReactContext themedReactContext) {
        CircleLoadingView2 circleLoadingView2 = new CircleLoadingView2(themedReactContext);
        return circleLoadingView2;
    }

    @Override
    public void receiveCommand(final CircleLoadingView2 circleLoadingView2, int commandId, ReadableArray args) {
        switch (commandId) {
            case VALUE_START_PLAY:
                // The call is posted so it runs later as a message on the view's UI thread, not
                // inside the command dispatch itself.
                circleLoadingView2.post(new Runnable() {
                    @Override
                    public void run() {
                        circleLoadingView2.d();
                    }
                });
                break;
            case VALUE_STOP_PLAY:
                circleLoadingView2.post(new Runnable() {
                    @Override
                    public void run() {
                        circleLoadingView2.b();
                    }
                });
                break;
            // Unknown command ids are ignored without any error.
            default:
                break;
        }
    }
}

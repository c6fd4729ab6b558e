/*
 * Exposes GradientTextView to React Native as a text view manager. Gradient start and stop points,
 * colors and text props go straight to view setters, and after each prop batch the view's gradient
 * is reset and the view updated. A change of allowFontScaling is also sent to the layout side by
 * posting an UpdateViewTask to the native modules thread.
 */
package com.velreren.rn.gradienttext;

import com.facebook.react.uimanager.annotations.ReactProp;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.ReactTextViewManager;

import gradienttext.GradientTextView;

@ReactModule(name = GradientTextViewManager.REACT_CLASS)
public class GradientTextViewManager extends ReactTextViewManager {

    /**
     * The ReactModule annotation, getName and UpdateViewTask all use this registered name, so the
     * three stay in step.
     */
    public static final String REACT_CLASS = "QYRNGradientTextView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public GradientTextView createViewInstance(ThemedReactContext context) {
        return new GradientTextView(context);
    }

    /**
     * Runs once after all props of a batch are applied, so the gradient field is cleared only
     * after every setter below has run; the instanceof check is needed because the method takes
     * the base ReactTextView type.
     */
    @Override
    public void onAfterUpdateTransaction(ReactTextView view) {
        super.onAfterUpdateTransaction(view);
        if (view instanceof GradientTextView)
            ((GradientTextView) view).gradient = null;
        view.updateView();
    }

    @ReactProp(name = "gradientStartX")
    public void setGradientStartX(GradientTextView view, float mStartX) {
        view.setGradientStartX(mStartX);
    }

    @ReactProp(name = "gradientStartY")
    public void setGradientStartY(GradientTextView view, float mStartY) {
        view.setGradientStartY(mStartY);
    }

    @ReactProp(name = "gradientStopX")
    public void setGradientStopX(GradientTextView view, float mStopX) {
        view.setGradientStopX(mStopX);
    }

    @ReactProp(name = "gradientStopY")
    public void setGradientStopY(GradientTextView view, float mStopY) {
        view.setGradientStopY(mStopY);
    }

    @ReactProp(name = "gradientStartColor")
    public void setGradientStartColor(GradientTextView view, int startColor) {
        view.setGradientStartColor(startColor);
    }

    @ReactProp(name = "gradientStopColor")
    public void setGradientStopColor(GradientTextView view, int stopColor) {
        view.setGradientStopColor(stopColor);
    }

    @ReactProp(name = "text")
    public void setText(GradientTextView view, String text) {
        view.setText(text);
    }

    @ReactProp(name = "allowFontScaling")
    public void setAllowFontScaling(GradientTextView view, boolean isAllowFontScaling) {
        // Only a changed value posts a task, so repeated batches with the same setting cause no
        // extra layout updates.
        if (isAllowFontScaling != view.allowFontScaling) {
            view.allowFontScaling = isAllowFontScaling;
            int id = view.getId();
            ReactContext context = (ReactContext) view.getContext();
            // The change goes through UIImplementation.updateView under REACT_CLASS, so the layout
            // side sees the new allowFontScaling value and not only the view field.
            UIImplementation uiImplementation = context.getNativeModule(UIManagerModule.class).getUIImplementation();
            WritableMap map = Arguments.createMap();
            map.putBoolean("allowFontScaling", isAllowFontScaling);
            // Forward the new value to the shadow node on the native modules thread
            context.runOnNativeModulesQueueThread(new UpdateViewTask(uiImplementation, id, map));
        }
    }

    /**
     * Carries the UIImplementation, view id and prop map into the queued call; all three are final
     * and set once in the constructor.
     */
    public static final class UpdateViewTask implements Runnable {
        public final UIImplementation implementation;
        public final WritableMap map;
        public final int viewId;

        public UpdateViewTask(UIImplementation impl, int viewId, WritableMap map) {
            implementation = impl;
            this.viewId = viewId;
            this.map = map;
        }

        @Override
        public final void run() {
            // An IllegalViewOperationException from updateView is printed and swallowed, so it
            // does not propagate on the native modules thread.
            try {
                implementation.updateView(viewId, GradientTextViewManager.REACT_CLASS, map);
            } catch (IllegalViewOperationException e) {
                e.printStackTrace();
            }
        }
    }
}

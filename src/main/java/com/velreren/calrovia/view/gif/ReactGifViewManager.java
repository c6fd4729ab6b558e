/*
 * Exposes a frame-by-frame animation view to React under the name RNGifView. The source and
 * animationDuration props are stored on the view, and the frames are loaded once each prop batch
 * has been applied. The startPlay and stopPlay commands become tasks posted to the view's message
 * queue.
 */
package com.velreren.calrovia.view.gif;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.uimanager.annotations.ReactProp;

import app.gif.FrameAnimationView;

import java.util.ArrayList;
import java.util.Map;

public class ReactGifViewManager extends SimpleViewManager<FrameAnimationView> {

    public static final String REACT_CLASS = "RNGifView";
    private static final String KEY_START_PLAY = "startPlay";
    private static final String KEY_STOP_PLAY = "stopPlay";
    private static final int VALUE_STOP_PLAY = 2;
    private static final int VALUE_START_PLAY = 1;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "animationDuration")
    public void setAnimationDuration(FrameAnimationView view, float duration) {
        if (view != null) {
            view.setAnimationDuration(duration);
        }
    }

    @ReactProp(name = "source")
    public void setSource(final FrameAnimationView view, ReadableArray array) {
        // An empty or missing array leaves the current frame names unchanged.
        if (view != null && array != null && array.size() > 0) {
            int length = array.size();
            ArrayList<String> list = new ArrayList<>();
            for (int k = 0; k < length; k++) {
                list.add(array.getString(k));
            }
            if (!list.isEmpty()) {
                view.setFrameNameArray(list.toArray(new String[list.size()]));
            }
        }
    }

    @Override
    public FrameAnimationView createViewInstance(ThemedReactContext reactContext) {
        return  new FrameAnimationView(reactContext);
    }

    /**
     * Runs after all props of one update are set, so loadFrames sees the new frame names and
     * duration together.
     */
    @Override
    public void onAfterUpdateTransaction(FrameAnimationView view) {
        super.onAfterUpdateTransaction(view);
        if (view != null) {
            view.loadFrames();
        }
    }

    /**
     * Maps command names from JS to the ids matched in receiveCommand: startPlay is 1 and stopPlay
     * is 2.
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                KEY_START_PLAY, VALUE_START_PLAY,
                KEY_STOP_PLAY, VALUE_STOP_PLAY);
    }

    @Override
    public void receiveCommand(FrameAnimationView view, int commandId, ReadableArray args) {
        // Posting defers the task until the view's thread handles it; ids other than 1 and 2 are
        // ignored.
        switch (commandId) {
            case VALUE_START_PLAY:
                view.post(new StartPlayTask(view));
                break;
            case VALUE_STOP_PLAY:
                view.post(new StopPlayTask(view));
                break;
        }
    }

}

/*
 * Registers the pull-to-refresh container with React Native. It exposes the topPullToRefresh
 * direct event as the onPullToRefresh prop, the headerTop and refreshingHeaderHeight props, and
 * the startRefresh and finishRefresh commands. addEventEmitters gives each container a
 * RefreshEventEmitter, which the layout casts back to send "refresh" and "loadMore". Each command
 * is posted to the view and picks the header or the footer from the current scrollY.
 */
package com.velreren.calrovia.view.pulltorefresh;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.Map;

import app.talrevel.ExceptionReporter;
import app.react.pulltorefresh.TopPullEvent;

/**
 * 下拉、上拉
 *
 */
public class PullToRefreshLayoutManager extends ViewGroupManager<PullToRefreshContainer> {

    private static final String KEY_START_REFRESH = "startRefresh";

    private static final int VALUE_START_REFRESH = 1;

    private static final String KEY_FINISH_REFRESH = "finishRefresh";

    private static final int VALUE_FINISH_REFRESH = 2;

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JavaScript prop that receives it.
        return MapBuilder.of(
                "topPullToRefresh",
                MapBuilder.of("registrationName", "onPullToRefresh"));
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(KEY_START_REFRESH, VALUE_START_REFRESH, KEY_FINISH_REFRESH, VALUE_FINISH_REFRESH);
    }

    @Override
    public String getName() {
        return "QYPullToRefreshLayout";
    }

    @Override
    public PullToRefreshContainer createViewInstance(ThemedReactContext reactContext) {
        return new PullToRefreshContainer(reactContext);
    }

    @ReactProp(name = "headerTop")
    public void setHeaderTop(PullToRefreshLayout pullToRefreshLayout, int headerTop) {
        // The prop value goes through ExceptionReporter.dpToPx, and the int cast drops any
        // fraction before the layout uses it.
        int headerTop_ = (int) ExceptionReporter.dpToPx(headerTop);
        pullToRefreshLayout.setHeaderTop(headerTop_);
    }

    @ReactProp(name = "refreshingHeaderHeight")
    public void setRefreshingHeaderHeight(PullToRefreshLayout pullToRefreshLayout, int refreshingHeaderHeight) {
        pullToRefreshLayout.setRefreshingHeaderHeight((int) ExceptionReporter.dpToPx(refreshingHeaderHeight));
    }

    @Override
    public void addEventEmitters(ThemedReactContext reactContext, PullToRefreshContainer collectionView) {
        // The layout's release handling and startRefreshing cast refreshListener to this type to
        // emit their events.
        collectionView.setOnRefreshListener(new RefreshEventEmitter(reactContext, collectionView));
    }

    public static final class RefreshEventEmitter implements PullToRefreshLayout.OnRefreshListener {

        public final PullToRefreshLayout layout;
        public final EventDispatcher eventDispatcher;

        public RefreshEventEmitter(ThemedReactContext reactContext, PullToRefreshContainer layout) {
            this.layout = layout;
            // The event dispatcher is looked up once, when the emitter is created for a view.
            this.eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        }

        public final void emitRefreshEvent(String type) {
            // Tagged with the layout's view id so the event reaches that component; the type
            // string tells a refresh apart from a load-more.
            TopPullEvent event = new TopPullEvent(layout.getId());
            event.type = type;
            eventDispatcher.dispatchEvent(event);
        }
    }

    @Override
    public void receiveCommand(final PullToRefreshContainer view, int commandId, ReadableArray args) {
        switch (commandId) {
            case VALUE_START_REFRESH:
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // A scrollY of 0 or less selects the header and a positive one the footer.
                        // startRefreshing still opens the header region in both cases, and the
                        // chosen view only receives the state callback.
                        if (view.getScrollY() <= 0) {
                            view.startRefreshing(view.headerView);
                        } else {
                            view.startRefreshing(view.footerView);
                        }
                    }
                });
                break;
            case VALUE_FINISH_REFRESH:
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the refresh finished and notifies the view; 100 ms later a kind-0
                        // TaggedRunnable animates scrollY back to 0, and the state stays
                        // REFRESH_FINISH.
                        if (view.getScrollY() <= 0) {
                            view.updateRefreshState(view.headerView, PullToRefreshLayout.PullState.REFRESH_FINISH);
                            view.postDelayed(new TaggedRunnable(view, 0), 100);
                        } else {
                            view.updateRefreshState(view.footerView, PullToRefreshLayout.PullState.REFRESH_FINISH);
                            view.postDelayed(new TaggedRunnable(view, 0), 100);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}

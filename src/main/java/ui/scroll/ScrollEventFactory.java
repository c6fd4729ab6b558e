/*
 * Builds React Native scroll events from a native container's scroll position, velocity, content
 * size and view size. obtain reuses a pooled instance or makes one, then init stores the values.
 * getEventData converts the pixel values to DIP and nests them in the maps JS reads. onDispose
 * empties extras and returns the instance to the pool, so an event must not be touched after
 * dispatch.
 */
package ui.scroll;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.scroll.ScrollEventType;

import java.util.ArrayList;

/**
 * A React Native scroll event of a native scroll container. Instances are pooled: obtain or
 * pool.acquire, then init; the event goes back to the pool once dispatched. The extras go out
 * with the event data under "extras".
 */
public class ScrollEventFactory extends Event<ScrollEventFactory> {
    /**
     * Keeps at most three spare events; releasing when full stores nothing, and releasing one
     * already in the pool throws.
     */
    public static final Pools.SynchronizedPool<ScrollEventFactory> pool =
        new Pools.SynchronizedPool<>(3);

    /**
     * Extra values a caller may add before dispatch; they are sent under "extras" and cleared on
     * disposal, so they never carry over to the next use of a pooled instance.
     */
    public final ArrayList extras = new ArrayList();
    private ScrollEventType scrollEventType;
    private int scrollX;
    private int scrollY;
    private float velocityX;
    private float velocityY;
    private int contentWidth;
    private int contentHeight;
    private int viewWidth;
    private int viewHeight;

    public static ScrollEventFactory obtain(int viewTag, ScrollEventType type, int scrollX, int scrollY,
        float velocityX, float velocityY, int contentWidth, int contentHeight, int viewWidth, int viewHeight) {
        ScrollEventFactory event = pool.acquire();
        if (event == null) {
            event = new ScrollEventFactory();
        }
        event.init(viewTag, type, scrollX, scrollY, velocityX, velocityY, contentWidth, contentHeight,
            viewWidth, viewHeight);
        return event;
    }

    public void init(int viewTag, ScrollEventType type, int scrollX, int scrollY, float velocityX,
        float velocityY, int contentWidth, int contentHeight, int viewWidth, int viewHeight) {
        // super.init sets the view tag and the event timestamp, which Event uses for dispatch and
        // coalescing.
        super.init(viewTag);
        this.scrollEventType = type;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    public void onDispose() {
        // Clearing before release matters: a reused event would otherwise send the previous
        // extras.
        extras.clear();
        pool.release(this);
    }

    @Override
    public String getEventName() {
        return ScrollEventType.getJSEventName(scrollEventType);
    }

    // Only plain scroll events replace each other in the queue.
    @Override
    public boolean canCoalesce() {
        return scrollEventType == ScrollEventType.SCROLL;
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap contentOffset = Arguments.createMap();
        // Offsets and sizes arrive in pixels and go to JS in DIP; for example, scrollY 300 at
        // density 2 gives y 150.
        contentOffset.putDouble("x", PixelUtil.toDIPFromPixel(scrollX));
        contentOffset.putDouble("y", PixelUtil.toDIPFromPixel(scrollY));

        WritableMap contentSize = Arguments.createMap();
        contentSize.putDouble("width", PixelUtil.toDIPFromPixel(contentWidth));
        contentSize.putDouble("height", PixelUtil.toDIPFromPixel(contentHeight));

        WritableMap layoutMeasurement = Arguments.createMap();
        layoutMeasurement.putDouble("width", PixelUtil.toDIPFromPixel(viewWidth));
        layoutMeasurement.putDouble("height", PixelUtil.toDIPFromPixel(viewHeight));

        WritableMap velocity = Arguments.createMap();
        // Velocity is passed through unconverted, unlike the pixel fields.
        velocity.putDouble("x", velocityX);
        velocity.putDouble("y", velocityY);

        WritableMap event = Arguments.createMap();
        event.putMap("contentOffset", contentOffset);
        event.putMap("contentSize", contentSize);
        event.putMap("layoutMeasurement", layoutMeasurement);
        event.putMap("velocity", velocity);
        event.putInt("target", getViewTag());
        event.putArray("extras", Arguments.fromList(extras));
        return event;
    }
}

/*
 * Wraps an animation backend so that a frame cache is cleared once drawing has stopped for a
 * while. Each drawFrame records the clock time, delegates the draw, and schedules a reset task on
 * the executor. The task measures the time since the last draw and either clears the cache or
 * schedules itself again. A flag guarded by the instance lock keeps at most one reset task queued
 * through scheduleReset.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.clock.Clock;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

import frames.FrameCache;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ResettingAnimationBackend<T extends AnimationBackend> extends AnimationBackendDelegate<T> {

    public final FrameCache frameCache;
    public final Clock clock;
    public final ScheduledExecutorService executor;
    /**
     * Idle time must exceed this for the cache to be cleared. With the 1000 ms delay, the cache is
     * cleared roughly 2 to 3 seconds after the last draw.
     */
    public final long idleTimeoutMs = 2_000L;
    public final long resetDelayMs = 1_000L;
    public long lastDrawTime;
    public boolean resetScheduled = false;

    @SuppressWarnings("unchecked")
    public ResettingAnimationBackend(FrameCache delegateBackend, FrameCache frameCache, Clock clock, ScheduledExecutorService executor) {
        // The unchecked cast to T is erased at run time, so no type check happens here.
        super((T) delegateBackend);
        this.frameCache = frameCache;
        this.clock = clock;
        this.executor = executor;
    }

    public synchronized void scheduleReset() {
        // Only one reset task is queued at a time; repeated draws within the delay only refresh
        // lastDrawTime.
        if (!resetScheduled) {
            resetScheduled = true;
            executor.schedule(resetRunnable, resetDelayMs, TimeUnit.MILLISECONDS);
        }
    }

    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ResettingAnimationBackend.this) {
                resetScheduled = false;
                // Example: last draw at 10,000 ms and the task running at 11,000 ms gives idle
                // 1,000, so it reschedules. At 13,000 ms idle is 3,000 and the cache is cleared.
                long idleTime = clock.now() - lastDrawTime;
                if (idleTime > idleTimeoutMs) {
                    if (frameCache != null) frameCache.clear();
                } else {
                    // The flag was cleared just above, so this call can queue the next check; the
                    // monitor is reentrant, so calling the synchronized method here is allowed.
                    scheduleReset();
                }
            }
        }
    };

    @Override
    public boolean drawFrame(Drawable parent, Canvas canvas, int frameNumber) {
        // The time is taken before the draw and scheduleReset runs after it, so each draw keeps a
        // reset pending.
        lastDrawTime = clock.now();
        boolean result = super.drawFrame(parent, canvas, frameNumber);
        scheduleReset();
        return result;
    }
}

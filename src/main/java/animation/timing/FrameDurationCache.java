/*
 * Sums the frame durations an animation backend reports and keeps the total, so only the first
 * call walks the frames. Later calls return the stored sum without asking the backend again.
 */
package animation.timing;

import app.animation.AnimationFrameInfo;

import com.facebook.fresco.animation.backend.AnimationBackend;

public final class FrameDurationCache implements DurationProvider {
    public final AnimationFrameInfo frameSource;
    // -1 until the total has been computed once
    public long cachedDuration = -1L;

    public FrameDurationCache(AnimationBackend backend) {
        this.frameSource = backend;
    }

    @Override
    public long getTotalDuration() {
        // -1 means the total has not been computed yet. A backend with zero frames gives a total
        // of 0, and that 0 is cached as well.
        if (this.cachedDuration != -1) {
            return this.cachedDuration;
        }
        this.cachedDuration = 0L;
        int frameCount = this.frameSource.getFrameCount();

        int i = 0;
        while (i < frameCount) {
            this.cachedDuration += this.frameSource.getFrameDurationMs(i);
            i++;
        }
        return this.cachedDuration;
    }
}

/*
 * Declares how an animation reports its frame count, per-frame durations and loop count.
 */
package app.animation;

public interface AnimationFrameInfo {
    int getFrameCount();
    int getFrameDurationMs(int i);
    int getLoopCount();
}

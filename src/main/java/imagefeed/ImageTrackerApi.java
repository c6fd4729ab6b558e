/*
 * Operations a per-image tracker offers to the feed session and its runnables; ImageTracker
 * implements them.
 */
package imagefeed;

public interface ImageTrackerApi {

    void startTracking();

    void stopTracking();

    boolean isTracking();

    void markLoadTime();

    void reportPage();

    void onImageLoaded(int width,
                       int height,
                       boolean forMiddle,
                       boolean thumbnail,
                       boolean animated);

    void markCached();
}

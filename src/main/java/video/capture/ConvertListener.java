/*
 * Receives a capture task's progress, its completion result or an error.
 */
package video.capture;

public interface ConvertListener {
    void onConvertCompleted(String videoUrl);

    void onConvertError(String msg);

    void onConvertProgress(float progress);
}

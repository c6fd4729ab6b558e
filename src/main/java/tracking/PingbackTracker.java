package tracking;

/**
 * The image loader's view defaults, handed over by FrescoImageLoader once Fresco is initialized:
 * whether images are resized to their view, and the fade-in time in ms.
 */
public final class PingbackTracker {
    public static boolean autoResize;
    public static int defaultFadeDuration;
}

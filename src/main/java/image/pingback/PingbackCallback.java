/*
 * Callback receiving a finished pingback record plus an event label.
 */
package image.pingback;

public abstract class PingbackCallback {
    public abstract void onPingbackEvent(FrescoJalreVik.PingbackInfo info, String event);
}

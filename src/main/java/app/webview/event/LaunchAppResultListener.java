package app.webview.event;

/**
 * An event listener the web panel keeps for its page (told whether opening another app from the page worked); the panel's event dispatcher hands
 * the event to the object set here.
 */
public interface LaunchAppResultListener {
}

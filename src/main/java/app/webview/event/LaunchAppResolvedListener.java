package app.webview.event;

/**
 * An event listener the web panel keeps for its page (told when the page asked to open another app and the app to open was found); the panel's event dispatcher hands
 * the event to the object set here.
 */
public interface LaunchAppResolvedListener {
}

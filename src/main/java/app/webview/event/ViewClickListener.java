package app.webview.event;

/**
 * An event listener the web panel keeps for its page (told when a view of the page (an ad's jump area) was clicked); the panel's event dispatcher hands
 * the event to the object set here.
 */
public interface ViewClickListener {
}

package app.webview.event;

/**
 * An event listener the web panel keeps for its page (told when the page has finished loading (e.g. a poster share that waits for the page)); the panel's event dispatcher hands
 * the event to the object set here.
 */
public interface PageLoadFinishedListener {
}

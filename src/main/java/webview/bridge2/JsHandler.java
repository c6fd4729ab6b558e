/*
 * Handles a JSObject call and returns a boolean, given a default allow flag.
 */
package webview.bridge2;

import com.iqiyi.webview.JSObject;

public interface JsHandler {
    
    boolean handle(JSObject call, boolean defaultAllow);
}

/*
 * Wraps a JSObject, creating an empty one when none is given. Its put takes the value before the
 * name and swallows any exception, so a failed put is silently ignored.
 */
package webview.bridge2;

import com.iqiyi.webview.JSObject;

public final class JsObjectWrapper {
    
    public final JSObject jsObject;
    
    public JsObjectWrapper(JSObject jsObject) {
        this.jsObject = jsObject;
    }
    
    public JsObjectWrapper() {
        this(new JSObject());
    }
    
    
    public final void put(Object value, String name) {
        try {
            jsObject.put(name, value);
        } catch (Exception ignored) {
        }
    }
    
    @Override
    public final String toString() {
        return jsObject.toString();
    }
}

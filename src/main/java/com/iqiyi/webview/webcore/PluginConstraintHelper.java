package com.iqiyi.webview.webcore;

import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.annotation.WebViewPlugin;

/** The rules a plugin added by a page or business must follow. */
public final class PluginConstraintHelper {

    private PluginConstraintHelper() {
    }

    /** A custom plugin must carry @WebViewPlugin with a name of its own. */
    public static boolean isValidCustomPlugin(Class<? extends Plugin> pluginClass) {
        if (pluginClass == null) {
            return false;
        }
        WebViewPlugin annotation = pluginClass.getAnnotation(WebViewPlugin.class);
        return annotation != null && annotation.name() != null && !annotation.name().isEmpty();
    }
}

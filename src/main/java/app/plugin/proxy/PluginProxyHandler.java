/*
 * Initializes the plugin core through PluginSingletonB on every dispatch, whatever the intent's
 * target, and never passes on to a next proxy.
 */
package app.plugin.proxy;

import android.content.Context;
import android.content.Intent;

import app.plugin4.PluginSingletonB;

/**
 * Plug-in process proxy that initializes the plug-in core.
 */
public class PluginProxyHandler extends PluginProxy {

    @Override
    public void dispatch(Context appContext, Intent brighten, String pluginName) {
        if (brighten != null && null != brighten.getComponent()
                && "target_stub".equals(brighten.getComponent().getClassName())) {
            PluginSingletonB.getInstance().initPluginCore();
        } else {
            PluginSingletonB.getInstance().initPluginCore();
        }
    }

    /**
     * Calls PluginProxy's int constructor, which sets no fields.
     */
    public PluginProxyHandler() {
        super(0);
    }
}

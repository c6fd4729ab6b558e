/*
 * Wraps one plugin for a bridge. It reads the @WebViewPlugin annotation for the id, indexes the
 * public methods marked @PluginMethod by name, and holds an instance that is either created by
 * reflection or handed in. Both constructors run the same steps in the same order: annotation
 * check, id, method index, then load. invoke is the path of a page call: instance check, method
 * lookup, authorization against the bridge's current url, a notice to the global web core
 * delegate, then the reflective call.
 */
package com.iqiyi.webview.webcore;

import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegate;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;
import com.iqiyi.webview.webcore.exception.InvalidPluginException;
import com.iqiyi.webview.webcore.exception.InvalidPluginMethodException;
import com.iqiyi.webview.webcore.exception.PluginLoadException;
import com.iqiyi.webview.webcore.exception.PluginMethodNotAuthorizedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import webview.bridge2.Identifiable;

/**
 * One plugin registered with a bridge: its annotation, its instance and the methods marked
 * @PluginMethod, which the page calls by name.
 */
public final class PluginHandleImpl implements Identifiable {

    private final BridgeImpl bridge;
    private final Class<? extends Plugin> pluginClass;
    private final WebViewPlugin pluginAnnotation;
    private final String pluginId;
    /**
     * Keyed by name only, so annotated methods sharing a name leave whichever getMethods listed
     * last.
     */
    private final Map<String, Method> pluginMethods = new HashMap<>();
    private Plugin instance;

    /** Creates the plugin from its class (it needs a public no-argument constructor). */
    public PluginHandleImpl(BridgeImpl bridge, Class<? extends Plugin> pluginClass)
            throws InvalidPluginException, PluginLoadException {
        this.bridge = bridge;
        this.pluginClass = pluginClass;
        this.pluginAnnotation = pluginClass.getAnnotation(WebViewPlugin.class);
        if (pluginAnnotation == null) {
            throw new InvalidPluginException("No @WebViewPlugin annotation on " + pluginClass.getName());
        }
        this.pluginId = idOf(pluginAnnotation, pluginClass);
        indexMethods();
        load(null);
    }

    /** Wraps a plugin that already exists. */
    public PluginHandleImpl(BridgeImpl bridge, Plugin plugin) throws InvalidPluginException, PluginLoadException {
        this.bridge = bridge;
        this.pluginClass = plugin.getClass();
        this.pluginAnnotation = pluginClass.getAnnotation(WebViewPlugin.class);
        if (pluginAnnotation == null) {
            throw new InvalidPluginException("No @WebViewPlugin annotation on " + pluginClass.getName());
        }
        this.pluginId = idOf(pluginAnnotation, pluginClass);
        indexMethods();
        load(plugin);
    }

    /**
     * An empty name falls back to the simple class name. For example, name = "QYVideo" gives
     * "QYVideo", while an unnamed annotation on class FooPlugin gives "FooPlugin".
     */
    private static String idOf(WebViewPlugin annotation, Class<? extends Plugin> pluginClass) {
        String name = annotation.name();
        return name == null || name.isEmpty() ? pluginClass.getSimpleName() : name;
    }

    private void indexMethods() {
        // getMethods lists public methods only, inherited ones included, so a non-public method
        // marked @PluginMethod is never callable.
        for (Method method : pluginClass.getMethods()) {
            if (method.getAnnotation(PluginMethod.class) != null) {
                pluginMethods.put(method.getName(), method);
            }
        }
    }

    private void load(Plugin plugin) throws PluginLoadException {
        Plugin loaded = plugin;
        if (loaded == null) {
            try {
                // Any reflective failure, such as a missing, inaccessible or throwing constructor,
                // is rethrown as PluginLoadException with the cause kept.
                loaded = pluginClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new PluginLoadException("Unable to load plugin instance of " + pluginClass.getName(), e);
            }
        }
        // Handle and bridge are set first, so the plugin's own load can already use them.
        loaded.setPluginHandle(this);
        loaded.setBridge(bridge);
        loaded.load();
        this.instance = loaded;
    }

    @Override
    public String getId() {
        return pluginId;
    }

    public WebViewPlugin getPluginAnnotation() {
        return pluginAnnotation;
    }

    public Plugin getInstance() {
        return instance;
    }

    /**
     * Runs the plugin method methodName with call, after the bridge's authorization controller
     * (when it has one) allowed the call from the bridge's current page.
     */
    public void invoke(String methodName, PluginCall call)
            throws PluginLoadException, InvalidPluginMethodException, PluginMethodNotAuthorizedException {
        if (instance == null) {
            throw new PluginLoadException("Plugin " + pluginId + " is not loaded");
        }
        Method method = pluginMethods.get(methodName);
        if (method == null) {
            throw new InvalidPluginMethodException("No method " + methodName + " found for plugin " + pluginId);
        }
        // Authorization comes after the method lookup, so an unknown name fails with
        // InvalidPluginMethodException even for a page that would be refused. The site is the
        // bridge's url at call time.
        AuthorizationController controller = bridge.authorizationController;
        if (controller != null && !controller.authorizePluginCall(call, new PluginCallSite(bridge.getUrl()))) {
            throw new PluginMethodNotAuthorizedException("Not allowed to call " + pluginId + "." + methodName);
        }
        // The delegate hears only of calls that passed authorization, and before the method runs.
        QYWebCoreDelegate delegate = QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate();
        if (delegate != null) {
            delegate.pluginMethodCallBack(bridge, pluginId, methodName);
        }
        try {
            // An exception thrown inside the plugin method arrives wrapped in
            // InvocationTargetException and is reported as a PluginLoadException too, with the
            // original as its cause.
            method.invoke(instance, call);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new PluginLoadException("Unable to run " + pluginId + "." + methodName, e);
        }
    }
}

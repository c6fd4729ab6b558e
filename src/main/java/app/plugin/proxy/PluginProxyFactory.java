/*
 * Builds plugin proxies by reflection, loading a class by name and passing the plugin name to its
 * String constructor. Every reflective failure goes to ExceptionUtils2.handleException, and the
 * method then returns null. The class also exposes two concurrent maps and the class names of
 * PluginProxyHandler and NoOpPluginProxy.
 */
package app.plugin.proxy;

import app.zaldaza.ExceptionUtils2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginProxyFactory {

    public static final ConcurrentHashMap<String, PluginProxy> proxyCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, String> nameCache = new ConcurrentHashMap<>();

    public static final String proxyClassName = PluginProxyHandler.class.getName();

    public static final String noOpClassName = NoOpPluginProxy.class.getName();

    public static PluginProxy createProxy(String proxyClass, String pluginName) {
        PluginProxy proxy = null;
        try {
            Class clazz = Class.forName(proxyClass);
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            // setAccessible lets a non-public constructor be used.
            constructor.setAccessible(true);
            // An exception thrown inside the constructor arrives as InvocationTargetException and
            // also gives null. A ClassCastException, when the class is not a PluginProxy, is not
            // caught.
            proxy = (PluginProxy) constructor.newInstance(pluginName);
        } catch (ClassNotFoundException ex) {
            ExceptionUtils2.handleException(ex);
        } catch (NoSuchMethodException ex) {
            ExceptionUtils2.handleException(ex);
        } catch (InstantiationException ex) {
            ExceptionUtils2.handleException(ex);
        } catch (IllegalAccessException ex) {
            ExceptionUtils2.handleException(ex);
        } catch (InvocationTargetException ex) {
            ExceptionUtils2.handleException(ex);
        }

        return proxy;
    }

}

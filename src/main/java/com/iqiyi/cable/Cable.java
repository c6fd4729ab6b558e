/*
 * Entry point of a cross-process module system: init stores the application context, and every
 * other call needs it, since getAppContext throws until init has run. The of method validates an
 * interface and implementation pair. When the requested process is the current one, it returns a
 * cached local instance; otherwise it falls back to a dynamic proxy whose calls go through
 * IPCHandler to the named process. Instances are cached by implementation class name and proxies
 * by class name plus process, both in concurrent maps shared across threads.
 */
package com.iqiyi.cable;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cable.util.CableLog;
import app.cable.util.ProcessUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public class Cable {
    public static Context appContext;
    /**
     * Keys are className and process joined with no separator; for example, class "x.Impl" and
     * process "app:push" give "x.Implapp:push".
     */
    public static final ConcurrentHashMap<String, Object> proxies = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

    public static void init(Context context, CableInitializer initializer) {
        appContext = context;

        CableInitializer.init(initializer);
    }

    public static boolean isDebug() {
        return CableInitializer.getInitializer().isDebug();
    }

    /**
     * The checks run in this order: interfaceClass must be an interface, implClass must not be
     * one, implClass must be public, and a nested, local or anonymous implClass must also be
     * static; any failure throws IllegalArgumentException. In the current process, the instance is
     * built with the no-argument constructor, and if that throws, the error is only logged and a
     * proxy is returned instead.
     */
    @NonNull
    public static <Interface> Interface of(Class<Interface> interfaceClass,
                                           Class<? extends Interface> implClass, String process) {
        if (!interfaceClass.isInterface())
            throw new IllegalArgumentException(interfaceClass.getName() + " should be interface");

        if (implClass.isInterface())
            throw new IllegalArgumentException(implClass.getName() + " should not be interface");

        if ((implClass.getModifiers() & Modifier.PUBLIC) == 0)
            throw new IllegalArgumentException(implClass.getName() + " should be public");

        if (implClass.isAnonymousClass() || implClass.isMemberClass() || implClass.isLocalClass()) {
            if ((implClass.getModifiers() & Modifier.STATIC) == 0) {
                throw new IllegalArgumentException(implClass.getName() + " should be static");
            }
        }

        if (ProcessUtils.isCurrentProcess(getAppContext(), process)) {
            final String name = implClass.getName();

            Interface instance = null;

            if (instances.containsKey(name)) {
                instance = (Interface) instances.get(name);
            }

            if (instance != null) {
                return instance;
            }

            try {
                instance = implClass.newInstance();
                instances.put(name, instance);
            } catch (Exception err) {
                CableLog.error("Cable", "newInstance err %s", err);
            }

            if (instance != null)
                return instance;
        }

        return createProxy(interfaceClass, implClass.getName(), process);
    }

    /**
     * Always returns a proxy, even when process is the current one; in that case it only logs a
     * warning.
     */
    public static <Interface> Interface getModule(Class<Interface> interfaceClass,
                                                  String className, String process) {
        if (ProcessUtils.isCurrentProcess(getAppContext(), process)) {
            CableLog.warn("Cable", "getModule isCurrentProcess");
        }

        return createProxy(interfaceClass, className, process);
    }

    @SuppressWarnings("unchecked")
    public static <Interface> Interface createProxy(Class<Interface> interfaceClass, String className, String process) {
        String key = className + process;

        if (proxies.containsKey(key)) {
            Object result = proxies.get(key);

            if (result != null) {
                return (Interface) result;
            }
        }

        Object result = Proxy.newProxyInstance(interfaceClass.getClassLoader(),
                new Class[]{interfaceClass}, new IPCHandler(process, className));

        proxies.put(key, result);
        return (Interface) result;
    }

    /**
     * Throws IllegalStateException until init has stored a non-null context; init with a null
     * context leaves this call failing.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException("Cable not init");
        }

        return appContext;
    }
}

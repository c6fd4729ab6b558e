/*
 * Runs calls that arrive over Binder from IPCHandler against a module object in this process,
 * looked up by class name and method name through reflection. Module objects come from the
 * configured ModuleFetcher2 or, failing that, from a per-class-name cache filled by no-arg
 * construction. invoke2 serves synchronous calls and returns the value directly. invokeForResult
 * serves asynchronous calls: the trailing request id is replaced by a BridgeCallback so that the
 * module's later result goes back through the caller's IPCCallback binder. Failures are logged and
 * reported as null.
 */
package com.iqiyi.cable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.cable.util.CableLog;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder stub that runs incoming invocations on the target module
 */
public final class IPCBridge extends IPCable.Stub {

    /**
     * Keyed by class name; holds the module instances created here, one per class name, reused
     * across calls.
     */
    public static final ConcurrentHashMap sInstances = new ConcurrentHashMap();

    //------------------------------------------------- singleton

    public static final class InstanceHolder {
        public static final IPCBridge INSTANCE = new IPCBridge();
    }

    //------------------------------------------------- Stub

    @Override
    public final IPCInvokeResult invokeForResult(final IPCInvocation invocation) throws RemoteException {
        // The invocation's binder is the caller's callback endpoint; a call without one has
        // nowhere to send an asynchronous result, so it is rejected.
        final IBinder binder = invocation.binder;
        if (binder == null) {
            CableLog.error("Bridge", "isNotAsyncInvocation %s", invocation);
            return null;
        }
        IPCCallback callback = null;
        // If the callback lives in this same process, queryLocalInterface returns the object
        // itself and the call skips Binder; otherwise a proxy wraps the remote binder.
        IInterface iInterface = binder.queryLocalInterface("com.iqiyi.cable.IPCCallback");
        if (iInterface != null && (iInterface instanceof IPCCallback)) {
            callback = (IPCCallback) iInterface;
        } else {
            IPCCallback.Stub.Proxy2 proxy = new IPCCallback.Stub.Proxy2();
            callback = proxy;
            proxy.remote = binder;
        }
        // Validation runs after the callback is resolved, so an invalid call still gets a null
        // delivery on the callback.
        if (!validateInvocation(invocation)) {
            callback.deliverResult(null);
            return null;
        }

        /*
         * preparation
         */
        final String methodName = invocation.methodName;
        final String className = invocation.className;
        final String methodKey = className + "." + methodName;
        final Object[] args = invocation.args;//最后一个参数是请求id，之前的是方法本身的参数
        final Class[] parameterTypes = invocation.parameterTypes;
        // Example: args {"abc", 42} gives requestId 42 and, before the call, becomes {"abc",
        // BridgeCallback(callback, 42, "com.x.Foo.bar")}; the last argument must be a boxed int.
        final int requestId = (int) args[args.length - 1];

        /*
         * invoke
         */
        try {
            final Object iImpl = getOrCreateInstance(className);
            final Class<?> implClass = iImpl.getClass();
            Method method = implClass.getMethod(methodName, parameterTypes);
            //把最后的请求id换成bridgeCallback
            args[args.length - 1] = new BridgeCallback(callback, requestId, methodKey);
            // the target method does not take a ResultCallback2: swap the callback back
            if (parameterTypes[args.length - 1] != ResultCallback2.class) {
                // When the module declares its own callback type for the last parameter, a
                // registered CallbackSwap converts the BridgeCallback back into that type; without
                // a swap the BridgeCallback is passed unchanged.
                final CableInitializer.CallbackSwap callbackSwap = CableInitializer.getCallbackSwap();
                if (callbackSwap != null) {
                    args[args.length - 1] = callbackSwap.swapBack((ResultCallback2) (args[args.length - 1]));
                }
            }
            // The method's return value goes back to the caller at once; the asynchronous result
            // follows later when the module calls the callback.
            Object ret = method.invoke(iImpl, args);

            IPCInvokeResult invokeResult = new IPCInvokeResult();
            invokeResult.value = ret;
            invokeResult.message = methodKey;
            return invokeResult;
        } catch (final Exception e) {
            CableLog.error("Bridge", "target err " + Log.getStackTraceString(e));
            // Any lookup, construction or invocation failure is logged, null is delivered to the
            // callback, and the method returns null.
            callback.deliverResult(null);
        }
        return null;
    }

    @Override
    public final IPCInvokeResult invoke2(final IPCInvocation invocation) throws RemoteException {
        // return here if error
        if (!validateInvocation(invocation)) {
            return null;
        }
        final String methodName = invocation.methodName;
        final String className = invocation.className;
        final Object[] args = invocation.args;
        final Class[] parameterTypes = invocation.parameterTypes;
        try {
            final Object iImpl = getOrCreateInstance(className);
            final Class<?> implClass = iImpl.getClass();
            Method method = implClass.getMethod(methodName, parameterTypes);
            // Synchronous calls pass all arguments unchanged and return the method's value wrapped
            // with its method key.
            Object ret = method.invoke(iImpl, args);
            String methodKey = className + "." + methodName;

            IPCInvokeResult invokeResult = new IPCInvokeResult();
            invokeResult.value = ret;
            invokeResult.message = methodKey;
            return invokeResult;
        } catch (final Exception e) {
            CableLog.error("Bridge", "target err " + Log.getStackTraceString(e));
            return null;
        }
    }

    //------------------------------------------------- inner method

    public static boolean validateInvocation(final IPCInvocation invocation) {
        if (invocation == null) {
            CableLog.warn("Bridge", "invocation null");
            return false;
        }
        if (invocation.className == null) {
            CableLog.warn("Bridge", "mImplClass null");
            return false;
        }
        if (TextUtils.isEmpty(invocation.methodName)) {
            CableLog.warn("Bridge", "mMethodName null");
            return false;
        }
        return true;
    }

    /**
     * A non-null module from the fetcher wins and is never cached here; only instances made by
     * Class.forName(...).newInstance(), which needs an accessible no-arg constructor, go into
     * sInstances.
     */
    public static Object getOrCreateInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        //invoke ModuleFetcher2 create
        final CableInitializer.ModuleFetcher2 moduleFetcher = CableInitializer.getModuleFetcher();
        if (moduleFetcher != null) {
            Object obj = moduleFetcher.getModule(className);
            if (obj != null) {
                return obj;
            }
        }
        // check cache
        if (sInstances.containsKey(className)) {
            return sInstances.get(className);
        }
        // or create
        Object oInstance = Class.forName(className).newInstance();
        sInstances.put(className, oInstance);
        return oInstance;
    }
}

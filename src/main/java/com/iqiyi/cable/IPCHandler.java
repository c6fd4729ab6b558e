/*
 * Turns method calls on a dynamic proxy into Binder calls to the bridge in the process named
 * processName, for the module class className. A call whose last argument is, or swaps into, a
 * ResultCallback2 is asynchronous: the callback is parked in sPendingCallbacks under its hash
 * code, that id travels in its place, and the result returns through ResultCallback into
 * dispatchResult. Other calls are synchronous and return the remote value. Binders are cached per
 * process name, fetched from the process's provider on a miss and dropped when they die; failures
 * yield the initializer's default value.
 */
package com.iqiyi.cable;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.BundleCompat;

import app.cable.util.CableLog;
import app.cable.util.ProcessUtils;
import app.cable.util.ThreadUtils2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * InvocationHandler for calls to an interface
 */
public final class IPCHandler implements InvocationHandler {

    /**
     * Maps process name to IBinder; every access synchronizes on the map itself, since it is a
     * plain HashMap shared by all handlers.
     */
    public static final HashMap sBinderCache = new HashMap();
    /**
     * Maps request id to the callbacks awaiting a result; it holds a list because equal hash
     * codes, such as one callback object used for two calls in flight, share an id and are
     * answered first in, first out.
     */
    public static final SparseArray<List<ResultCallback2>> sPendingCallbacks = new SparseArray();
    public final String className;
    public final String processName;

    /**
     * mapName becomes the target process name and implClsName the class name of the module that
     * the remote bridge invokes.
     */
    public IPCHandler(String mapName, String implClsName) {
        this.processName = mapName;
        this.className = implClsName;
    }

    @Override
    public final Object invoke(final Object object, final Method method, final Object[] args) throws Throwable {

        // args is null for no-argument methods, so only calls with at least one argument can be
        // asynchronous.
        boolean isAsyncInvocation = false;
        if (args != null && args.length > 0) {
            CableInitializer.CallbackSwap callbackSwap = CableInitializer.getCallbackSwap();
            if (callbackSwap != null) {
                // A CallbackSwap may turn a foreign callback object into a ResultCallback2; a null
                // return leaves the argument as it was.
                ResultCallback2 swapCallback = callbackSwap.swap(args[args.length - 1]);
                if (swapCallback != null) {
                    args[args.length - 1] = swapCallback;
                }
            }
            isAsyncInvocation = (args[args.length - 1] instanceof ResultCallback2);
        }

        // async
        if (isAsyncInvocation) {
            final String methodName = method.getName();
            final String methodKey = className + "." + methodName;
            CableLog.debug("Handler", "invokeAsync " + methodKey);

            ResultCallback2 resultCallback = (ResultCallback2) args[args.length - 1];
            /*
             * run return
             */
            final int requestId = resultCallback.hashCode();
            // cache in request list
            synchronized (sPendingCallbacks) {
                List<ResultCallback2> callbackList = sPendingCallbacks.get(requestId);
                if (callbackList == null) {
                    callbackList = new ArrayList<>();
                    sPendingCallbacks.put(requestId, callbackList);
                }
                callbackList.add(resultCallback);
            }
            /*
             * run invocation
             */
            // get binder
            IBinder binder = getCachedBinder();
            if (binder == null) {
                // A missing binder is fetched only when the strategy allows reaching the target
                // process or the process is already running; otherwise the callback gets a default
                // value at once.
                if (shouldCreateProcess(processName) || ProcessUtils.isProcessAlive(Cable.getAppContext(), processName)) {//如果进程没有就启动相应的进程
                    binder = fetchBinderFromProvider();
                } else {
                    CableLog.debug("Handler", "invokeAsync process not alive, %s", processName);
                    dispatchResult(requestId, methodKey, null);//process is dead
                    return defaultValue(method.getReturnType());
                }
            }
            // The provider fetch can still fail; then the pending callback is answered with a
            // default and the call returns the default for its return type.
            if (binder == null) {
                CableLog.debug("Handler", "invokeAsync binder null, %s", processName);
                dispatchResult(requestId, methodKey, null);
                return defaultValue(method.getReturnType());
            }
            // get interface
            final IPCable ipc;
            // Same-process binders give back the IPCable object itself; remote ones are wrapped in
            // a proxy.
            IInterface iInterface = binder.queryLocalInterface("com.iqiyi.cable.IPCable");
            if (iInterface != null && (iInterface instanceof IPCable)) {
                ipc = (IPCable) iInterface;
            } else {
                IPCable.Stub.Proxy2 proxy = new IPCable.Stub.Proxy2();
                ipc = proxy;
                proxy.remote = binder;
            }
            // arrange invocation
            args[args.length - 1] = requestId;//最后一个参数，用requestId来替代，回调时根据requestId从pending callbackList里面找回callback。
            // The ResultCallback singleton goes along as the reply channel; its deliverResult
            // hands each result to dispatchResult by request id.
            IPCInvocation invocation = IPCInvocation.obtain(className, methodName, args, method.getParameterTypes(), ResultCallback.InstanceHolder.INSTANCE);
            // do invocation
            final boolean oneway = CableInitializer.getInitializer().onewayFlag();
            try {
                if (!oneway) {
                    final IPCInvokeResult result = ipc.invokeForResult(invocation);
                    if (result == null) {
                        CableLog.warn("Handler", "Async invocationResult null, %s", methodKey);
                        return defaultValue(method.getReturnType());
                    }
                    return result.value;
                } else {
                    ipc.invokeOneway(invocation);
                }
            } catch (Exception e) {
                CableLog.error("Handler", "invokeAsync err %s\n%s", e, invocation);
                // on error, run result callback to avoid a blocked queue
                dispatchResult(requestId, methodKey, null);
                if (!oneway) {
                    return defaultValue(method.getReturnType());
                }
                return null;
            } finally {
                // recycle runs after both success and failure, so the invocation must not be used
                // past this point.
                invocation.recycle();
            }
            // Reached only in oneway mode after a successful invokeOneway.
            return null;
        }

        // sync
        final String mapName = processName;
        final String implClassName = className;
        // get binder
        IBinder binder = getCachedBinder();
        if (binder == null) {
            if (shouldCreateProcess(mapName) || ProcessUtils.isProcessAlive(Cable.getAppContext(), mapName)) {//如果进程没有就启动相应的进程
                binder = fetchBinderFromProvider();
            } else {
                CableLog.debug("Handler", "invokeSync process not alive, %s", mapName);
                return defaultValue(method.getReturnType());//process is dead
            }
        }
        if (binder == null) {
            CableLog.debug("Handler", "invokeSync binder null, %s", mapName);
            return defaultValue(method.getReturnType());
        }
        // arrange message
        final String methodName = method.getName();
        final String methodKey = implClassName + "." + methodName;
        CableLog.debug("Handler", "invokeSync " + methodKey);
        // prepare for stub
        final IPCable ipc;
        IInterface iInterface = binder.queryLocalInterface("com.iqiyi.cable.IPCable");
        if (iInterface != null && (iInterface instanceof IPCable)) {
            ipc = (IPCable) iInterface;
        } else {
            IPCable.Stub.Proxy2 proxy = new IPCable.Stub.Proxy2();
            ipc = proxy;
            proxy.remote = binder;
        }
        IPCInvocation invocation = IPCInvocation.obtain(implClassName, methodName, args, method.getParameterTypes(), null);// non-async method has no caller's binder for callback
        try {
            // invoke2 blocks until the bridge returns; a null result means the bridge rejected the
            // call or the target method threw.
            IPCInvokeResult invokeResult = ipc.invoke2(invocation);
            if (invokeResult == null) {
                CableLog.warn("Handler", "invocationResult null, %s", methodKey);
                return defaultValue(method.getReturnType());
            }
            return invokeResult.value;
        } catch (Exception e) {
            CableLog.error("Handler", "invokeSync err %s\n%s", e, invocation);
        } finally {
            invocation.recycle();
        }
        // Reached only after an exception, since both success and a null result return inside the
        // try.
        return defaultValue(method.getReturnType());
    }

    //------------------------------------------------- inner method

    public static void dispatchResult(int requestId, String methodKey, Object result) {
        // Takes the oldest callback for this id under the lock and removes the id once its list is
        // empty, so each result answers one pending call.
        ResultCallback2 callback = null;
        synchronized (sPendingCallbacks) {
            List<ResultCallback2> callbackList = sPendingCallbacks.get(requestId);
            if (callbackList != null && !callbackList.isEmpty()) {
                callback = callbackList.remove(0);
                if (callbackList.isEmpty()) {
                    sPendingCallbacks.remove(requestId);
                }
            }
        }

        if (callback != null) {
            /*
             * if result is null, use the default value of the callback's type argument
             */
            Object realValue = result;
            // A null result is replaced by a default derived from the callback class's first
            // generic interface. For example, an interface typed <String> gives an empty string,
            // <List<String>> uses the raw List and gives null, and with no type argument Object
            // gives null.
            if (realValue == null) {
                Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
                Type actualType = Object.class;
                if (genericInterfaces != null && genericInterfaces.length > 0
                        && genericInterfaces[0] instanceof ParameterizedType) {
                    Type[] typeArguments = ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments();
                    if (typeArguments != null && typeArguments.length > 0) {
                        actualType = typeArguments[0];
                        if (actualType instanceof ParameterizedType) {
                            actualType = ((ParameterizedType) actualType).getRawType();
                        }
                    }
                }
                realValue = defaultValue((Class<?>) actualType);
            }
            /*
             * result callback
             */
            if (CableInitializer.getInitializer().callbackRunOnUIThread()) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    callback.callback(realValue);
                    return;
                }
                final ResultCallback2 target = callback;
                final Object value = realValue;
                ThreadUtils2.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        target.callback(value);
                    }
                });
            } else {
                callback.callback(realValue);
            }
        } else {
            // No pending callback means the id was already answered or never registered, so the
            // result is dropped.
            CableLog.error("Handler", "mCallback null %s", methodKey);
        }
    }

    /**
     * Delegates to the current initializer, so init must have run first.
     */
    public static Object defaultValue(Class<?> valueClazz) {
        return CableInitializer.getInitializer().getDefaultValue(valueClazz);
    }

    public static boolean shouldCreateProcess(String processName) {
        // 按策略决定是否允许拉起目标进程
        int createProcessStrategy = CableInitializer.getInitializer().createProcessStrategy();
        // Example: with SUB and processName equal to the package name, meaning the main process,
        // this returns false, and with MAIN it returns true; unknown values fall back to ALL.
        switch (createProcessStrategy) {
            case CableInitializer.CREATE_PROCESS_STRATEGY_NONE:
                return false;
            case CableInitializer.CREATE_PROCESS_STRATEGY_SUB:
                if (!TextUtils.equals(processName, Cable.getAppContext().getPackageName())) {
                    return true;
                } else {
                    return false;
                }
            case CableInitializer.CREATE_PROCESS_STRATEGY_MAIN:
                if (TextUtils.equals(processName, Cable.getAppContext().getPackageName())) {
                    return true;
                } else {
                    return false;
                }
            case CableInitializer.CREATE_PROCESS_STRATEGY_ALL:
            default:
                return true;
        }
    }

    /**
     * Registered on each newly cached binder; when the remote process dies it clears that
     * process's preload and binder cache entries so the next call fetches a fresh binder.
     */
    public static final class BinderDeathRecipient implements IBinder.DeathRecipient {
        public String processName;
        public IBinder binder;

        @Override
        public final void binderDied() {
            CableLog.debug("Handler", "binderDied %s", processName);
            //移除cache
            CablePreLoad.remove(processName);
            synchronized (sBinderCache) {
                sBinderCache.remove(processName);
            }
            // Unlinks itself from the dead binder after the caches are cleared.
            binder.unlinkToDeath(this, 0);
        }
    }

    //------------------------------------------------- suspend with Binder

    public final IBinder getCachedBinder() {
        // cached binders are kept per process name; dead ones are dropped
        synchronized (sBinderCache) {
            // A cached binder whose process has died is removed here rather than returned, so the
            // caller falls back to fetching.
            if (sBinderCache.containsKey(processName)) {
                IBinder binder = (IBinder) sBinderCache.get(processName);
                if (binder != null && binder.isBinderAlive()) {
                    CableLog.debug("Handler", "getBinderFromCache");
                    return binder;
                }
                sBinderCache.remove(processName);//process is dead
            }
            return null;
        }
    }

    public final IBinder fetchBinderFromProvider() {
        CableLog.debug("Handler", "getBinderFromProvider");
        Cursor cursor = null;
        IBinder binder = null;
        try {
            // Querying the target process's provider URI returns a cursor whose extras Bundle
            // should hold the binder under KEY_BRIDGE; a null cursor means no provider matched.
            Uri providerUri = CableProvider.getUri(processName);
            cursor = Cable.getAppContext().getContentResolver().query(providerUri, null, null, null, null);
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                binder = BundleCompat.getBinder(bundle, "KEY_BRIDGE");
            } else {
                CableLog.warn("Handler", "bfp null," + providerUri);// content provider not exist
            }
        } catch (Exception e) {
            CableLog.error("Handler", "call CableProvider %s", e);
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even when reading its extras throws.
                cursor.close();
            }
        }

        if (binder != null) {
            synchronized (sBinderCache) {
                // Only the first live binder for a process is cached and given a death recipient;
                // a concurrent fetch that loses the race still returns its own binder, uncached.
                if (!sBinderCache.containsKey(processName) && binder.isBinderAlive()) {
                    sBinderCache.put(processName, binder);
                    // add death binder recipient
                    try {
                        BinderDeathRecipient bdr = new BinderDeathRecipient();
                        bdr.processName = processName;
                        bdr.binder = binder;
                        // If linking fails the binder stays cached without a death recipient, and
                        // getCachedBinder's liveness check removes it later.
                        binder.linkToDeath(bdr, 0);
                    } catch (RemoteException e) {
                        CableLog.error("Handler", "linkToDeath err %s", e);
                    }
                }
            }
        }
        return binder;
    }
}

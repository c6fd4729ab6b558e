/*
 * Holds the process-wide configuration for the Cable IPC layer in static fields: one initializer
 * instance plus an optional callback swapper and module fetcher. init must run before
 * getInitializer, which throws otherwise, and IPCHandler reads these settings on each call.
 * Subclasses override the default-logic methods to change logging, oneway use, the thread pool,
 * default return values, the process-creation policy and preloading. Installing a custom
 * initializer in a non-main process can also schedule a one-time preload.
 */
package com.iqiyi.cable;

import android.content.Context;
import android.text.TextUtils;

import app.cable.util.CableLog;
import app.cable.util.ProcessUtils;
import app.cable.util.ThreadUtils2;

import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CableInitializer {

    public static final int CREATE_PROCESS_STRATEGY_ALL = 0;
    public static final int CREATE_PROCESS_STRATEGY_MAIN = 1;
    public static final int CREATE_PROCESS_STRATEGY_SUB = 2;
    public static final int CREATE_PROCESS_STRATEGY_NONE = 3;
    public static final int LARGE_THRESHOLD_DEFAULT = 819200;

    public static final long PRE_LOAD_DELAY_MILLIS = 0;
    /**
     * Guards preloading so the preload task is scheduled at most once per process, even if init is
     * called again with a custom initializer.
     */
    public static AtomicBoolean sPreLoaded = new AtomicBoolean();

    public static CableInitializer sInitializer;
    public static CallbackSwap sCallbackSwap;
    public static CableInitializer.ModuleFetcher2 sModuleFetcher;
    public static boolean sIsCustomInitializer;

    public static CableInitializer getInitializer() {
        if (sInitializer == null) {
            throw new IllegalStateException("Cable not init");
        }
        return sInitializer;
    }

    public static CableInitializer.CallbackSwap getCallbackSwap() {
        return sCallbackSwap;
    }

    public static CableInitializer.ModuleFetcher2 getModuleFetcher() {
        return sModuleFetcher;
    }

    public static void setCallbackSwap(CableInitializer.CallbackSwap callbackSwap) {
        sCallbackSwap = callbackSwap;
    }

    public static void setModuleFetcher(ModuleFetcher2 moduleFetcher) {
        CableInitializer.sModuleFetcher = moduleFetcher;
    }

    /**
     * With null, installs a default initializer only when none exists and leaves an earlier one in
     * place; with a non-null instance, replaces any previous one and marks it custom.
     */
    public static void init(CableInitializer cableInitializer) {
        if (cableInitializer == null) {
            if (sInitializer == null) {
                sInitializer = new CableInitializer();
            }
        } else {
            sInitializer = cableInitializer;
            sIsCustomInitializer = true;
            // getAndSet checks and marks in one atomic step, so only the first custom init reaches
            // the preload logic; later calls skip it even if that first attempt scheduled nothing.
            if (!sPreLoaded.getAndSet(true)) {
                Context context = Cable.getAppContext();
                // The main process is the one whose name equals the package name; only other
                // processes that appear in preLoadProcessList schedule a preload.
                if (!TextUtils.equals(ProcessUtils.getProcessName(context), context.getPackageName())) {//except main process
                    List<String> preloadProcessList = getInitializer().preLoadProcessList();
                    if (preloadProcessList != null && !preloadProcessList.isEmpty()) {
                        final String processName = ProcessUtils.getProcessName(Cable.getAppContext());
                        if (preloadProcessList.contains(processName)) {
                            Runnable task = new Runnable() {
                                @Override
                                public final void run() {
                                    ((PreLoader) Cable.of(PreLoader.class, CablePreLoad.class, Cable.getAppContext().getPackageName()))
                                            .preLoad(processName);
                                }
                            };
                            // The cast assumes ThreadUtils2.getExecutor() returns a
                            // DefaultExecutor; with the default delay of 0 the preload runs as
                            // soon as the scheduler picks it up.
                            long delay = getInitializer().preLoadDelayMillis();
                            ((ThreadUtils2.DefaultExecutor) ThreadUtils2.getExecutor()).scheduledExecutor
                                    .schedule(task, delay, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }
    }

    public interface CallbackSwap {

        ResultCallback2 swap(final Object callback);

        Object swapBack(final ResultCallback2 callback);
    }

    public interface ModuleFetcher2 {

        Object getModule(final String className);
    }

    public interface ThreadPool {

    }

    public interface Logger2 {

        void d(String tag, String message);

        void w(String tag, String message);

        void e(String tag, String message);
    }

    //------------------------------------------------- default logic impl

    public Logger2 initLog() {
        return new CableLog.LogcatLogger();
    }

    public boolean isDebug() {
        return false;
    }

    public boolean onewayFlag() {
        return false;
    }

    public Boolean isLicensed() {
        return null;
    }

    public ThreadPool initThreadPool() {
        return new ThreadUtils2.DefaultExecutor();
    }

    /**
     * Supplies the value handed back when a call cannot reach its target. For example,
     * boolean.class gives false, int.class gives 0, void.class gives null, String.class gives an
     * empty string, String[].class gives a zero-length String[], and any other reference type
     * gives null.
     */
    public Object getDefaultValue(Class<?> valueClazz) {
        if (valueClazz.isPrimitive()) {
            if (valueClazz == void.class) {
                return null;
            }
            if (valueClazz == boolean.class) {
                return false;
            }
            return 0;
        }
        if (valueClazz == String.class) {
            return "";
        }
        if (valueClazz.isArray()) {
            return Array.newInstance(valueClazz.getComponentType(), 0);
        }
        return null;
    }

    public int largeThreshold() {
        return LARGE_THRESHOLD_DEFAULT;
    }

    /**
     * When true, IPCHandler.dispatchResult runs async callbacks on the main thread, posting to it
     * when the result arrives on another thread.
     */
    public boolean callbackRunOnUIThread() {
        return true;
    }

    /**
     * IPCHandler.shouldCreateProcess reads this on each call: ALL lets a missing binder be fetched
     * for any process, MAIN only for the main process, SUB only for the others, NONE for none;
     * otherwise the target must already be alive.
     */
    public int createProcessStrategy() {
        return CREATE_PROCESS_STRATEGY_ALL;
    }

    /**
     * 设置哪些进程可以触发预加载。使用自定义初始化时，当前非主进程在列表中才会进行预加载
     *
     * @return 可触发预加载的进程
     */
    public List<String> preLoadProcessList() {
        return null;
    }

    public long preLoadDelayMillis() {
        return PRE_LOAD_DELAY_MILLIS;
    }
}

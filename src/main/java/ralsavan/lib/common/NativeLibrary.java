/*
 * Loads the xleakjni native library and wraps its JNI entry points for native memory, ASan, file
 * descriptor, runtime heap and network flow tracking. start loads the library, then reads
 * MonitorConfig flags to choose which trackers to start: native memory, runtime memory and network
 * flow each start under their own pair of flags. When at least one of them started, the hooks are
 * applied in a single call. The static loaded and started flags make a later start return at once
 * after a success, while a start that failed runs again in full on the next call but does not
 * reload the library.
 */
package ralsavan.lib.common;

import android.content.Context;

import diagnostics.LeakLog;
import monitor.MonitorConfig;
import app.nativelib.NativeLibLoader;

public class NativeLibrary {
	/**
	 * Set once loading succeeds and never reset.
	 */
	public static boolean loaded = false;
	/**
	 * Set only after every selected tracker started and no step threw; start returns true at once
	 * while it holds.
	 */
	public static boolean started = false;
	
	/**
	 * Returns false at the first tracker that fails, before Utils_applyHook runs for any tracker
	 * started earlier in the same call.
	 */
	public static boolean start() {
		if (started) {
			return true;
		}
		Context context = MonitorConfig.Holder.INSTANCE.getContext();
		if (loadLibraryLocked(context)) {
			try {
				MonitorConfig config = MonitorConfig.Holder.INSTANCE;
				config.onResume();
				// Set by any tracker that starts, so the hooks are applied only when at least one
				// did.
				boolean changed = false;
				// Native memory tracking needs either the foreground and sample flags together or
				// the launch and record flags together.
				if ((config.isForeground() && config.checkSampleFlag())
						|| (config.isLaunchFlag() && config.checkRecordFlag())) {
					if (!NativeMem_start()) {
						LeakLog.error("NativeLibrary", "NativeMem_start failed!");
						return false;
					}
					changed = true;
				}
				config.onRelease();
				if (config.isRecordFlag() && config.checkEnterFlag()) {
					if (!RuntimeMem_start()) {
						LeakLog.error("NativeLibrary", "RuntimeMem_start failed!");
						return false;
					}
					changed = true;
				}
				if (config.isEnterFlag() && config.checkLeakFlag()) {
					if (!NetworkFlow_start()) {
						LeakLog.error("NativeLibrary", "NetworkFlow_start failed!");
						return false;
					}
					changed = true;
				}
				if (changed) {
					Utils_applyHook();
				}
				config.isDisabled();
				started = true;
				LeakLog.info("NativeLibrary", "start ok");
			} catch (Throwable tr) {
				LeakLog.errorWithException("NativeLibrary", "start failed", tr);
			}
		} else {
			LeakLog.error("NativeLibrary", "load failed!");
			return false;
		}
		return started;
	}
	
	/**
	 * Synchronized so that concurrent callers cannot both load the library; once loaded is true,
	 * later calls only return it.
	 */
	private static synchronized boolean loadLibraryLocked(Context context) {
		if (!loaded) {
			try {
				NativeLibLoader.loadLibrary("xleakjni");
	            loaded = true;
	        } catch (Throwable ignore) {
	        	// Fallback when the loader throws: the .so is loaded from the lib directory beside
	        	// the app's files directory, which needs a Context; without one the first error is
	        	// printed and loaded stays false.
	        	try {
	        		if (context == null) {
	        			ignore.printStackTrace();
	        		} else {
		                System.load(context.getFilesDir().getParent() + "/lib/libxleakjni.so");
		                loaded = true;
		            }
	        	} catch (Throwable tr) {
	        		tr.printStackTrace();
	        	}
	        }
	    }
		return loaded;
	}
	
	/**
	 * The methods below live in xleakjni, so calling any of them before the library is loaded
	 * fails with UnsatisfiedLinkError.
	 */
	public static native boolean Utils_applyHook();
    public static native void Utils_triggerSegvCrash();
    public static native void Utils_triggerOverflow();
    public static native void Utils_triggerInvalidFree();
    public static native void Utils_markDebug();
	
	public static native boolean NativeMem_start();
	public static native void NativeMem_stop();
	public static native String NativeMem_dump(int errExit, boolean dumpLeaks);

    public static native boolean NativeMemAsan_start(int pathCount, String pathArray);
    public static native void NativeMemAsan_stop();
    public static native boolean NativeMemAsan_report();
    
	public static native boolean NativeFd_start(boolean force);
    public static native void NativeFd_stop();
    public static native int NativeFd_count();
    public static native String NativeFd_dump(int errExit);
    
    public static native boolean RuntimeMem_start();
    public static native void RuntimeMem_stop();
    public static native boolean RuntimeMem_dumpHprofData(String path, boolean fork, boolean force);
    
    public static native String NetworkFlow_dump();
    public static native long NetworkFlow_total();
    public static native void NetworkFlow_enable(boolean enabled);
    public static native void NetworkFlow_updateDns();
    public static native boolean NetworkFlow_start();
	public static native void NetworkFlow_stop();
	public static native void NetworkFlow_setNetworkType(int networkType);
	public static native void NetworkFlow_setNetworkDirectFlow(int intervalSeconds);
}

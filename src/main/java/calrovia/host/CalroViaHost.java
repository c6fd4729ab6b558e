/*
 * Hosts a React Native instance that starts from a base bundle and then loads one business bundle
 * into the same JS runtime. When the context is ready, onReactContextInitialized steps the load
 * status to 2 and 3 and starts LoadBundleTask on a pool thread. The task picks a file, asset or
 * inline-script source and loads it into the current catalyst instance; when it reports true,
 * onPostExecute sets status 4. setLoadStatus tells each HostStatusListener of every change, and
 * destroy cancels the task, resets the status and tears the manager down.
 */
package calrovia.host;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.context3.AppContextHolder;
import app.zaldaza.ExceptionUtils2;
import app.rn.bundle.ReactErrorReporter;
import app.rn.bundle.ReactLogger;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.shell.MainReactPackage;
import com.velreren.calrovia.utils.BundleInfo;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CalroViaHost extends ReactNativeHost implements ReactInstanceEventListener {
    /**
     * Holds the latest task so destroy can cancel it.
     */
    public LoadBundleTask mLoadJSTask;
    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop runs, and
     * stores each listener object once.
     */
    public final CopyOnWriteArraySet<HostStatusListener> mHostStatusListeners = new CopyOnWriteArraySet<>();
    /**
     * The three sources are tried in the order file, asset name, inline string; an empty string
     * counts as unset.
     */
    public String jsBundleAssetName;
    public String jsBundleFile;
    public String jsString;
    /**
     * Also becomes the task's result when no bundle was loaded, so a debug host still reaches
     * status 4.
     */
    public boolean isDebug = false;
    public ReactExceptionHandler exceptionHandler = null;
    /**
     * Set to 2 and 3 at context init, 4 after a load reports true, and 0 by destroy.
     */
    public int loadStatus = 0;
    public BundleInfo bundleInfo;
    public ArrayList bundleList;
    public String bundlePath;
    public String baseBundlePath;

    public CalroViaHost(Application application) {
        super(application);
    }

    @Override
    public final boolean getUseDeveloperSupport() {
        return isDebug;
    }

    @Override
    protected final List<ReactPackage> getPackages() {
        // Builds a new fixed-size list with fresh package objects on every call.
        return Arrays.asList(new MainReactPackage(), new CalroViaPackage());
    }

    /**
     * The base bundle the instance manager starts with; the business bundle is loaded on top once
     * the context is ready.
     */
    @Override
    protected final String getJSBundleFile() {
        return TextUtils.isEmpty(baseBundlePath) ? null : baseBundlePath;
    }

    @Override
    public final void onReactContextInitialized(ReactContext reactContext) {
        ReactLogger.logDebug("onReactContextInitialized");
        // Each call notifies only on a change, so from 0 listeners see 2 and then 3.
        setLoadStatus(2);
        setLoadStatus(3);
        LoadBundleTask loadBundleTask = new LoadBundleTask();
        // The weak reference lets the host be collected while the task is pending; the task then
        // finds null and returns false.
        loadBundleTask.hostRef = new WeakReference<>(this);
        this.mLoadJSTask = loadBundleTask;
        // The thread pool executor runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the serial default; the empty Context array is never read.
        this.mLoadJSTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
        // Unregistering means a later context initialization does not start another load task
        // through this listener.
        getReactInstanceManager().removeReactInstanceEventListener(this);
    }

    public static final class LoadBundleTask extends AsyncTask<Context, Integer, Boolean> {
        public WeakReference<CalroViaHost> hostRef;

        @Override
        public final Boolean doInBackground(Context... contextArr) {
            CalroViaHost host = this.hostRef.get();
            if (host == null || isCancelled()) {
                ReactLogger.logWarning("host == null || isCancelled(), CalroViaHost:", toString());
                return false;
            }
            boolean debugMode = host.isDebug;
            // With developer support active, no business bundle is loaded, yet true is returned so
            // onPostExecute still sets status 4.
            if (debugMode) {
                ReactInstanceManager manager = host.getReactInstanceManager();
                if (manager != null && manager.getDevSupportManager().getDevSupportEnabled()) {
                    ReactLogger.logWarning("manager != null && manager.isUseDevJS(), CalroViaHost:", toString());
                    return true;
                }
            }
            String str2 = TextUtils.isEmpty(host.jsBundleFile) ? null : host.jsBundleFile;
            CatalystInstanceImpl catalystInstanceImplFromDefaultManager = null;
            ReactInstanceManager reactManager = host.getReactInstanceManager();
            if (reactManager != null) {
                ReactContext reactContext = reactManager.getCurrentReactContext();
                // Only a CatalystInstanceImpl is used as the target; any other instance type, or
                // no current context, ends in the warning below.
                if (reactContext != null && reactContext.getCatalystInstance() instanceof CatalystInstanceImpl) {
                    catalystInstanceImplFromDefaultManager = (CatalystInstanceImpl) reactContext.getCatalystInstance();
                }
            }
            if (catalystInstanceImplFromDefaultManager != null) {
                try {
                    if (!TextUtils.isEmpty(str2)) {
                        ReactLogger.logInfo("load biz.bundle:", str2);
                        JSBundleLoader.createFileLoader(str2).loadScript(catalystInstanceImplFromDefaultManager);
                        return true;
                    } else if (!TextUtils.isEmpty(host.jsBundleAssetName)) {
                        String str3 = "assets://" + host.jsBundleAssetName;
                        ReactLogger.logInfo("load biz.bundle:", str3);
                        JSBundleLoader.createAssetLoader(AppContextHolder.appContext, str3, false).loadScript(catalystInstanceImplFromDefaultManager);
                        return true;
                    } else if (!TextUtils.isEmpty(host.jsString)) {
                        // The loader reads scripts from files, so the inline JS string goes
                        // through a cache file of this host.
                        File jsFile = new File(AppContextHolder.appContext.getCacheDir(), "calrovia_" + System.identityHashCode(host) + ".js");
                        // The file name carries the host's identity hash, so two hosts write
                        // different files, and a second load from the same host overwrites its own
                        // file.
                        FileWriter writer = new FileWriter(jsFile);
                        writer.write(host.jsString);
                        writer.close();
                        JSBundleLoader.createFileLoader(jsFile.getAbsolutePath()).loadScript(catalystInstanceImplFromDefaultManager);
                        return true;
                    } else {
                        ReactLogger.logWarning("no case to load bundle ,CalroViaHost:", toString());
                    }
                } catch (Exception e) {
                    // Any failure while writing or loading is logged and reported, then falls
                    // through to the final return.
                    ExceptionUtils2.handleException(e);
                    ReactLogger.logWarning("load biz bundle fail,CalroViaHost:", toString(), "\nerror msg:", ExceptionUtils2.getStackTraceText(e));
                    ReactErrorReporter.reportError(host.toString(), e);
                }
            } else {
                ReactLogger.logWarning("catalystInstance is null,CalroViaHost:", toString());
            }
            // Reached when no source was set, loading failed or no catalyst instance exists; since
            // the result equals isDebug, only a debug host reaches status 4 without a load.
            return Boolean.valueOf(host.isDebug);
        }

        @Override
        public final void onPostExecute(Boolean obj) {
            // doInBackground returns a non-null Boolean on every path, so this unboxing cannot
            // fail; AsyncTask runs this on the main thread, and not at all once the task is
            // cancelled.
            boolean booleanValue = obj.booleanValue();
            WeakReference<CalroViaHost> weakReference = this.hostRef;
            ReactLogger.logInfo("biz bundle load end, startApp:", Boolean.valueOf(booleanValue));
            if (booleanValue && weakReference.get() != null) {
                weakReference.get().setLoadStatus(4);
            }
        }
    }

    public final void destroy() {
        // The field is written directly, not through setLoadStatus, so listeners are not told of
        // the reset to 0.
        this.loadStatus = 0;
        LoadBundleTask loadBundleTask = this.mLoadJSTask;
        if (loadBundleTask != null) {
            // Cancelling keeps a pending onPostExecute from running, so a load that finishes after
            // destroy cannot set status 4.
            loadBundleTask.cancel(true);
        }
        getReactInstanceManager().removeReactInstanceEventListener(this);
        // Destroys the instance manager (on the UI thread) and drops it, so a later destroy skips
        // the teardown.
        clear();
    }

    public final void setLoadStatus(int i) {
        int i2 = this.loadStatus;
        this.loadStatus = i;
        // Listeners run synchronously on the caller's thread and only when the value changes;
        // setting the same status twice notifies once.
        if (i != i2) {
            Iterator<HostStatusListener> it = this.mHostStatusListeners.iterator();
            while (it.hasNext()) {
                it.next().onLoadStatusChanged(i);
            }
        }
    }

    @Override
    public final String toString() {
        // Passed as the tag when a business-bundle load error is reported; null fields print as
        // null, and requireBaseBundle is always printed as true.
        StringBuilder sb = new StringBuilder("CalroViaHost{, jsBundleFile='");
        sb.append(this.jsBundleFile);
        sb.append('\'');
        sb.append(", jsBundleAssetName='");
        sb.append(this.jsBundleAssetName);
        sb.append('\'');
        sb.append(", jsString='");
        sb.append(this.jsString);
        sb.append('\'');
        sb.append(", isDebug=");
        sb.append(this.isDebug);
        sb.append(", requireBaseBundle=");
        sb.append(true);
        sb.append(", loadStatus=");
        sb.append(this.loadStatus);
        sb.append(", bundlePath='");
        sb.append(this.bundlePath);
        sb.append('\'');
        sb.append(", baseBundlePath='");
        sb.append(this.baseBundlePath);
        sb.append('\'');
        sb.append(", bundleInfo=");
        sb.append(this.bundleInfo);
        sb.append(", mLoadJSTask=");
        sb.append(this.mLoadJSTask);
        sb.append(", mHostStatusListeners=");
        sb.append(this.mHostStatusListeners);
        sb.append('}');
        return sb.toString();
    }

    public interface HostStatusListener {
        void onLoadStatusChanged(int i);
    }
}

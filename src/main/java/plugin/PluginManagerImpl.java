/*
 * Implements the plugin manager operations on the shared PluginCore instance, and every method
 * does nothing or returns null when that instance is null. Listing and dependency lookups reload
 * the core's installed-plugin map before reading it. Package details are cached in the core's
 * packageInfoCache by package name. Installs either answer at once through a PluginInstallCallback
 * stub or queue a PendingInstall for the core to process. Action callbacks are stored in the
 * core's map, keyed by plugin id.
 */
package plugin;

import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.PluginPackageInfo;

import app.action.InstallCallbackWrapper;
import action.PluginCore;
import app.action.PluginManager;

public final class PluginManagerImpl implements PluginManagerApi {
   /**
    * Fetched once per instance and possibly null, which is why each method checks it before use.
    */
   public final PluginCore pluginCore = PluginCore.getInstance(null);

   @Override
   public final PluginLiteInfo getPluginLiteInfo(String packageName) {
      PluginLiteInfo liteInfo = null;
      PluginCore pluginCore = this.pluginCore;
      // A null or empty package name skips the lookup and returns null.
      if (pluginCore != null && !TextUtils.isEmpty(packageName)) {
         liteInfo = pluginCore.findPluginInfo(packageName);
      }
      return liteInfo;
   }

   @Override
   public final PluginPackageInfo getPluginPackageInfo(String packageName) {
      PluginPackageInfo packageInfo = null;
      PluginCore pluginCore = this.pluginCore;
      if (pluginCore != null) {
         ConcurrentHashMap packageMap = pluginCore.packageInfoCache;
         if (!TextUtils.isEmpty(packageName)) {
            packageInfo = (PluginPackageInfo) packageMap.get(packageName);
            if (packageInfo != null) {
               return packageInfo;
            }
         }
         PluginLiteInfo info = pluginCore.findPluginInfo(packageName);
         PluginCore.updatePluginInfo(pluginCore.context, info);
         if (info != null && !TextUtils.isEmpty(info.apkPath)) {
            File apkFile = new File(info.apkPath);
            // A missing APK file leaves packageInfo null, so nothing is cached and the next call
            // repeats the lookup.
            if (apkFile.exists()) {
               packageInfo = new PluginPackageInfo(pluginCore.context, packageName, apkFile);
            }
         }
         if (packageInfo != null) {
            packageMap.put(packageName, packageInfo);
         }
      }
      return packageInfo;
   }

   @Override
   public final void installPlugin(PluginLiteInfo pluginInfo, InstallCallbackWrapper callback) {
      // Requests with no core, no plugin info or an empty package name are dropped without any
      // callback.
      if (pluginCore != null && pluginInfo != null && !TextUtils.isEmpty(pluginInfo.packageName)) {
         PluginCore pluginCore = this.pluginCore;
         PluginInstallCallback callbackStub = new PluginInstallCallback(callback);

         String packageName = pluginInfo.packageName;
         // The installed map is reloaded so the installed check below reads current data.
         pluginCore.loadInstalledPlugins();
         boolean installed = pluginCore.installedPlugins.containsKey(packageName);
         boolean installing = pluginCore.isInstalling(pluginInfo.packageName);
         new StringBuilder("packageAction , ").append(pluginInfo.packageName).append(" installed : ").append(installed)
               .append(" installing: ").append(installing);
         // Only a plugin that is installed and not currently installing is reported at once; every
         // other request is queued.
         if (installed && !installing) {
            try {
               callbackStub.onPackageInstalled(pluginInfo);
            } catch (RemoteException e) {
            }
         } else {
            // queue the request until the plugin is installed
            PluginCore.PendingInstall pending = new PluginCore.PendingInstall();
            pending.pluginInfo = pluginInfo;
            pending.packageName = pluginInfo.packageName;
            pending.time = System.currentTimeMillis();
            pending.callback = callbackStub;
            // The queue is capped at 1000 entries under the core's lock; once it is full, a new
            // request is dropped and this method never calls its callback.
            synchronized (pluginCore) {
               if (pluginCore.pendingActions.size() < 1000) {
                  pluginCore.pendingActions.add(pending);
               }
            }
         }

         // The pending queue is processed after either branch, even when the result was already
         // delivered directly.
         pluginCore.processPendingActions();
      }

   }

   @Override
   public final void registerActionCallback(String pluginId, PluginManager.ActionCallback callback) {
      // Wraps the callback in a PluginActionCallback stub and stores it in the core's
      // action-callback map under the plugin id; an empty id stores nothing.
      PluginCore pluginCore = this.pluginCore;
      if (pluginCore != null) {
         PluginActionCallback callbackStub = new PluginActionCallback(pluginId, callback);
         try {
            if ((RemoteException)null != null) {
               throw (RemoteException)null;
            }

            if (!TextUtils.isEmpty(pluginId)) {
               pluginCore.actionCallbacks.put(pluginId, callbackStub);
            }
         } catch (RemoteException e) {
         }
      }

   }

   @Override
   public final ArrayList getAllPlugins() {
      PluginCore pluginCore = this.pluginCore;
      if (pluginCore == null) {
         return null;
      } else {
         // Copying the values into a new list lets callers change the result without touching the
         // core's map.
         pluginCore.loadInstalledPlugins();
         return new ArrayList(pluginCore.installedPlugins.values());
      }
   }

   @Override
   public final ArrayList getDependencies(String pluginId) {
      PluginCore pluginCore = this.pluginCore;
      if (pluginCore != null) {
         ArrayList dependency = new ArrayList();
         if (!TextUtils.isEmpty(pluginId)) {
            pluginCore.loadInstalledPlugins();
            PluginLiteInfo liteInfo = (PluginLiteInfo) pluginCore.installedPlugins.get(pluginId);
            if (liteInfo != null) {
               String defDependencies = liteInfo.dependencies;
               if (!TextUtils.isEmpty(defDependencies)) {
                  String[] dependencies = defDependencies.split(",");
                  String[] items = dependencies;
                  int count = dependencies.length;

                  for(int i = 0; i < count; ++i) {
                     String dependencyPkg = items[i];
                     if (!TextUtils.isEmpty(dependencyPkg)) {
                        dependency.add(dependencyPkg);
                     }
                  }
               }
            }
         }

         return dependency;
      } else {
         return null;
      }
   }
}

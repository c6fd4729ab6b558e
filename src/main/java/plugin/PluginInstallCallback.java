/*
 * Binder stub that adapts install outcomes to an InstallCallbackWrapper. On failure it wraps the
 * plugin info and error code in a PluginInfoCallback for onFail; on success it passes the plugin
 * info straight to callback.
 */
package plugin;

import android.os.RemoteException;

import org.velreren.pluginlibrary.install.IInstallCallBack;
import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.cable.PluginInfoCallback;

import app.action.InstallCallbackWrapper;

public final class PluginInstallCallback extends IInstallCallBack.Stub {

   public final InstallCallbackWrapper callback;

   public PluginInstallCallback(InstallCallbackWrapper callback) {
      this.callback = callback;
   }

   @Override
   public final void onPackageInstallFail(PluginLiteInfo info, int code) throws RemoteException {
      PluginInfoCallback cb = new PluginInfoCallback(info, code);
      callback.onFail(cb);
   }

   @Override
   public final void onPackageInstalled(PluginLiteInfo info) throws RemoteException {
      callback.callback(info);
   }
}

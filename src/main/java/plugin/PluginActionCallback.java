/*
 * Binder stub that forwards a plugin action result to a PluginManager.ActionCallback, wrapping the
 * plugin info and result code in a PluginInfoCallback. getKey returns the plugin id it was built
 * with, the same id PluginManagerImpl uses as the key in the core's action-callback map.
 */
package plugin;

import android.os.RemoteException;

import org.velreren.pluginlibrary.install.IActionFinishCallback;
import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.cable.PluginInfoCallback;

import app.action.PluginManager;

public final class PluginActionCallback extends IActionFinishCallback.Stub {

   public final PluginManager.ActionCallback callback;
   public final String pluginId;

   public PluginActionCallback(String pluginId, PluginManager.ActionCallback callback) {
      this.callback = callback;
      this.pluginId = pluginId;
   }

   @Override
   public final void onActionFinish(PluginLiteInfo info, int code) throws RemoteException {
      PluginInfoCallback cb = new PluginInfoCallback(info, code);
      callback.callback(cb);
   }

   @Override
   public final String getKey() throws RemoteException {
      return pluginId;
   }
}

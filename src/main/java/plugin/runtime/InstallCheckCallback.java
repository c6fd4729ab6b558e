/*
 * Counts down dependency installation checks and starts installing the target plugin only after
 * all of them have succeeded. Callers share one AtomicInteger across the callbacks for every
 * dependency. Each success decrements it, and the call that brings it to zero submits the target
 * install through the plugin manager's install service, with a DependencyInstallTask wrapped as
 * its callback.
 */
package plugin.runtime;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.pluginlibrary.install.IInstallCallBack;
import org.velreren.pluginlibrary.pm.PluginLiteInfo;

import app.action.InstallCallbackWrapper;
import app.action.PluginManager;

public final class InstallCheckCallback extends IInstallCallBack.Stub {

    public final AtomicInteger remaining;
    public final PluginLiteInfo pluginInfo;
    public final String dependencyPkgName;
    public final Context context;
    public final PluginLiteInfo targetInfo;
    public final Intent intent;
    public final String packageName;

    public InstallCheckCallback(AtomicInteger remaining, PluginLiteInfo pluginInfo, String dependencyPkgName, Context context, PluginLiteInfo targetInfo, Intent intent, String packageName) {
        this.remaining = remaining;
        this.pluginInfo = pluginInfo;
        this.dependencyPkgName = dependencyPkgName;
        this.context = context;
        this.targetInfo = targetInfo;
        this.intent = intent;
        this.packageName = packageName;
    }

    @Override
    public void W(PluginLiteInfo pkgName, int failReason) throws RemoteException {
        new StringBuilder("check installation failed pkgName: ").append(pkgName.b).append(" failReason: ").append(failReason);
        // Setting -1 marks failure, because later successes only push the count further below
        // zero, so the zero check never passes and the target install never starts; with 2
        // remaining, a failure sets -1 and the next success gives -2.
        remaining.set(-1);
    }

    @Override
    public void Y0(PluginLiteInfo pkgName) {
        remaining.getAndDecrement();
        new StringBuilder("check installation success pkgName: ").append(pluginInfo.b);
        // Only the success whose decrement lands exactly on zero continues; with 3 dependencies
        // that is the third one.
        if (remaining.get() == 0) {
            new StringBuilder("start check installation after check dependence packageName: ").append(dependencyPkgName);

            Context applicationContext = context.getApplicationContext();

            // The manager and the task get the application context, and the task also gets the
            // original context.
            PluginManager installer = PluginManager.getInstance(applicationContext);
            installer.installService.install(targetInfo, new InstallCallbackWrapper(new DependencyInstallTask(applicationContext, targetInfo, intent, packageName, context), targetInfo));
        }
    }
}

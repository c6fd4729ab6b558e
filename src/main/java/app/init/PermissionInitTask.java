/*
 * Startup task that tells other modules that launch has reached its no-permission stage. doTask
 * fills a Lifecycle_Launch_initWithoutPermission event with the application and the current
 * process name, then sends it through the ModuleManager singleton.
 */
package app.init;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import inittask.BaseInitTask;
import org.velreren.video.module.events.Lifecycle_Launch_initWithoutPermission;
import org.velreren.video.module.icommunication.ModuleManager;
import process.ProcessUtils;

@StabilityInferred(parameters = 0)
public final class PermissionInitTask extends BaseInitTask {
    public static final int $stable = 0;

    @Override
    public final void doTask() {
        Lifecycle_Launch_initWithoutPermission lifecycle_Launch_initWithoutPermission = new Lifecycle_Launch_initWithoutPermission();
        lifecycle_Launch_initWithoutPermission.application = this.application;
        // Read when doTask runs, so each process that sends the event reports its own name.
        lifecycle_Launch_initWithoutPermission.processname = ProcessUtils.getProcessName();
        ModuleManager.getInstance().sendEvent(lifecycle_Launch_initWithoutPermission);
    }

    public PermissionInitTask(Application application, String name) {
        super(application, name);
    }
}

/*
 * Background task that, when doTask runs, fetches the "evvolioPublish" module from ModuleManager
 * and initializes it.
 */
package app.login.ui;

import org.velreren.video.module.v2.ModuleManager;

import evvolio.publish.module.PublishModuleApi;
import task.BackgroundTask;

public final class EvvolioPublishInitializer extends BackgroundTask {
    public static final int TYPE_DEFAULT = 0;

    public EvvolioPublishInitializer(String taskName) {
        super(taskName);
    }

    @Override
    public final void doTask() {
        PublishModuleApi publishApi = ModuleManager.getModule("evvolioPublish", PublishModuleApi.class);
        // A null module is skipped, so in that case the task does nothing.
        if (publishApi != null) {
            publishApi.init();
        }
    }
}

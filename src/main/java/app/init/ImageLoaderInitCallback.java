package app.init;

import com.iqiyi.qyim.R;
import org.velreren.basecore.imageloader.ImageLoaderListeners;
import taskmanager.TaskConfig;

public final class ImageLoaderInitCallback implements ImageLoaderListeners.Listener {
    /**
     * Each event posts the main-app image loader task with argument 1000.
     */
    @Override
    public final void onEvent() {
        TaskConfig.Singleton.instance.taskRunner.post(R.id.task_main_app_init_image_loader, 1000);
    }
}

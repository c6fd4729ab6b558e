package app.init;

import com.iqiyi.qyim.R;
import org.velreren.basecore.imageloader.ImageLoaderListeners;
import taskmanager.TaskConfig;

public final class ImageLoaderInitCallback implements ImageLoaderListeners.Listener {
    /**
     * Each event runs the main-app image loader task 1000 ms later.
     */
    @Override
    public final void onEvent() {
        TaskConfig.Registry.INSTANCE.schedule(R.id.task_main_app_init_image_loader, 1000);
    }
}

package app.init;

import android.app.Application;

import com.iqiyi.qyim.R;

import debug.DebugLog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.imageloader.ImageLoaderConfig;

import task.BaseInitTask;

/**
 * Start-up step that sets up the image loader (legacy and fresco loaders) for the application.
 */
public final class ImageLoaderInitTask extends BaseInitTask {
    /**
     * True until the task has been registered once (MainApplication clears it after execute).
     */
    public static final AtomicBoolean shouldRegister = new AtomicBoolean(true);

    public ImageLoaderInitTask(Application application) {
        super(application, "ImageLoaderInitTask", R.id.task_main_app_init_image_loader);
    }

    @Override
    public void doTask() {
        DebugLog.debug("ImageLoaderInitTask", "doTask");
        ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(application);
        builder.debug = DebugLog.enabled;
        builder.requestFilter = new ImageLoaderErrorReporter();
        ImageLoader.init(new ImageLoaderConfig(builder));
    }
}

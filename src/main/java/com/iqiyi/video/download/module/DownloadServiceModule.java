/*
 * Registers the download service API as the v2 module "download_service", running in the
 * ":downloader" process and backed by one lazily created instance.
 */
package com.iqiyi.video.download.module;

import org.velreren.annotation.module.Module;
import org.velreren.annotation.module.SingletonMethod;
import org.velreren.video.module.api.download.IDownloadServiceApi;

@Module(api = IDownloadServiceApi.class, v2 = true, process = ":downloader", value = "download_service")
public class DownloadServiceModule extends DownloadServiceApi {

    public static final String PROCESS_NAME = ":downloader";
    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * then, and JVM class initialisation makes that creation happen once across threads.
     */
    public static class SingletonHolder {
        private static DownloadServiceModule instance = new DownloadServiceModule();

        private SingletonHolder() {}
    }

    private DownloadServiceModule() {}

    @SingletonMethod(false)
    public static DownloadServiceModule getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String getModuleName() {
        // Matches the value given in the @Module annotation.
        return "download_service";
    }

}

/*
 * Returns the DownloadServiceModule singleton for every lookup, ignoring the version argument.
 */
package module.providers;

import com.iqiyi.video.download.module.DownloadServiceModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class DownloadModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return DownloadServiceModule.getInstance();
    }
}

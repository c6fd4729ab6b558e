/*
 * Returns the DownloadModuleImpl instance for any requested name, so a single download module
 * serves every lookup.
 */
package module.providers;

import android.content.Context;

import org.velreren.video.module.v2.IModuleProvider;

import download.biz.DownloadModuleImpl;

public final class ContextModuleProvider implements IModuleProvider {
    public ContextModuleProvider(Context context) {
    }

    @Override
    public final Object get(String name) {
        return DownloadModuleImpl.getInstance();
    }
}

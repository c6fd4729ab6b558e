/*
 * Creates the single UgcModuleApi on the first get, using double-checked locking on the class, and
 * ignores the version argument.
 */
package module.providers;

import app.ugc.UgcModuleApi;

import org.velreren.video.module.v2.IModuleProvider;

public final class UgcModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        if (UgcModuleApi.instance == null) {
            synchronized (UgcModuleApi.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // building a second instance.
                if (UgcModuleApi.instance == null) {
                    UgcModuleApi.instance = new UgcModuleApi();
                }
            }
        }
        return UgcModuleApi.instance;
    }
}

/*
 * Creates the single LazyModule on the first get, using double-checked locking on the class, and
 * ignores the version argument.
 */
package module.providers;

import module.lazy.LazyModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class LazyModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        if (LazyModule.instance == null) {
            synchronized (LazyModule.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // building a second instance.
                if (LazyModule.instance == null) {
                    LazyModule.instance = new LazyModule();
                }
            }
        }
        return LazyModule.instance;
    }
}

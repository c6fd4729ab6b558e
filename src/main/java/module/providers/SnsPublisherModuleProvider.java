/*
 * Creates the single SnsPublisherModule on the first get, using double-checked locking on its
 * class, so concurrent first calls create only one instance. The name argument is ignored.
 */
package module.providers;

import com.iqiyi.sns.publisher.impl.SnsPublisherModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class SnsPublisherModuleProvider implements IModuleProvider {

    @Override
    public final Object get(String name) {
        if (SnsPublisherModule.instance == null) {
            synchronized (SnsPublisherModule.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // building a second instance.
                if (SnsPublisherModule.instance == null) {
                    SnsPublisherModule.instance = new SnsPublisherModule();
                }
            }
        }
        return SnsPublisherModule.instance;
    }
}

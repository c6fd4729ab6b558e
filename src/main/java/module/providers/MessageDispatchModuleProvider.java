/*
 * Creates the single MessageDispatchModule on the first get, using double-checked locking on its
 * class, so concurrent first calls create only one instance. The version argument is ignored.
 */
package module.providers;

import messagedispatch.MessageDispatchModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class MessageDispatchModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        if (MessageDispatchModule.instance == null) {
            synchronized (MessageDispatchModule.class) {
                // The check is repeated inside the lock because another thread may have created
                // the module while this one waited.
                if (MessageDispatchModule.instance == null) {
                    MessageDispatchModule.instance = new MessageDispatchModule();
                }
            }
        }
        return MessageDispatchModule.instance;
    }
}

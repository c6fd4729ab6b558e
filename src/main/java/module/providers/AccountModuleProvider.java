/*
 * Answers every module lookup, whatever name is passed, with the ClientCommunication singleton
 * instance.
 */
package module.providers;

import org.velreren.video.module.v2.IModuleProvider;

import client.ClientCommunication;

public final class AccountModuleProvider implements IModuleProvider {

    @Override
    public final Object get(String name) {
        return ClientCommunication.getInstance();
    }
}

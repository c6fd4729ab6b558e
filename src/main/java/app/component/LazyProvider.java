/*
 * Provider that keeps no result of its own. Each get builds a new ResourceRequest from the owner
 * and key and asks the owner's producer again.
 */
package app.component;

import provider.ValueProvider;

public final class LazyProvider implements ValueProvider {

    public final ApiCodes key;
    public final AvatarUploadPresenter owner;

    public LazyProvider(ApiCodes key, AvatarUploadPresenter owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        AvatarUploadPresenter owner = this.owner;
        return owner.producer.produce(new ResourceRequest(owner, key));
    }
}

package service;

import java.util.Set;

/**
 * What a component Producer builds for the container: the service keys that the container holds
 * at the time of the request (SensitiveUserChecker.produce collects them with getAllOf).
 */
public final class ServiceBinding {
    public final Set<ServiceKey> keys;

    public ServiceBinding(Set<ServiceKey> keys) {
        this.keys = keys;
    }

    /** A key that a component registers in the container to be bound. */
    public static final class ServiceKey {
    }
}

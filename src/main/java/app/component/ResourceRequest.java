package app.component;

import java.util.Set;

/**
 * What a Producer reads its dependencies from while it builds its resource: the component
 * container it is registered in.
 */
public final class ResourceRequest {
    public final BaseDao container;

    public ResourceRequest(BaseDao container) {
        this.container = container;
    }

    /**
     * The container's instance of the given type, or null when it holds none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) this.container.findValue(type);
    }

    /**
     * Every instance of the given type that the container holds.
     */
    @SuppressWarnings("unchecked")
    public <T> Set<T> getAllOf(Class<T> type) {
        return (Set<T>) (Set<?>) this.container.findSet(type);
    }
}

package provider;

/**
 * Supplies a value on request (a component instance, a lazily built one, or an empty set).
 */
public interface ValueProvider<T> {
    T get();
}

package app.image4;

/**
 * Common interface for creating objects.
 *
 * @param <T> Class of created object.
 */
public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}

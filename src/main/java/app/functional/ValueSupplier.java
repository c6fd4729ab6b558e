package app.functional;

/**
 * Supplies a value of type {@code T}.
 */
public interface ValueSupplier<T>
{
    /**
     * Gets the supplied value.
     *
     * @return the supplied value.
     */
    T get();
}

package status;

/**
 * Pairs a fixed value with a mutable flag that starts false.
 */
public final class FlagHolder<T> {
    public final T value;
    public boolean flag;

    public FlagHolder(T value) {
        this.value = value;
    }
}

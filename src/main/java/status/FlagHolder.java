package status;

/**
 * Pairs a fixed Boolean value with a mutable flag that starts false.
 */
public final class FlagHolder<T> {
    public final Boolean value;
    public boolean flag;

    public FlagHolder(Boolean value) {
        this.value = value;
    }
}

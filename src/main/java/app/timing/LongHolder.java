package app.timing;

/**
 * Final long wrapper
 */
public final class LongHolder {
    /** Current held value */
    public long value;
}

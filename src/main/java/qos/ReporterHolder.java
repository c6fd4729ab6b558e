/*
 * Holds one public static field of its own type, which starts as null.
 */
package qos;

public final class ReporterHolder {
    public static ReporterHolder instance;
}

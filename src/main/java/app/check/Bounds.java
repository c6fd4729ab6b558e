/*
 * Mutable width and height pair with public fields and no checks.
 */
package app.check;

public final class Bounds {
    public int width, height;
}

/*
 * Contract for objects that expose their data as a float array.
 */
package app.bridge;

public interface Geometry {
    float[] getValues();
}

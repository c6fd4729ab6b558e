/*
 * Adds nothing to Geometry; serves only as a distinct type tag.
 */
package app.bridge;

public interface Bounded extends Geometry {
}

/*
 * Another member-free Geometry subtype, usable only as a type marker.
 */
package app.bridge;

public interface Scalable extends Geometry {
}

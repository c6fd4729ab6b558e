/*
 * Empty interface with no members and no supertype, usable only as a tag.
 */
package app.bridge;

public interface Marker2 {
}

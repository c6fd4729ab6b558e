/*
 * Interface with no methods, usable only as a type tag.
 */
package app.photo.card;

public interface EmptyMarker {
}

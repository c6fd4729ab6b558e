/*
 * Declares an empty interface, CardMarker, that adds no methods to implementers.
 */
package org.velreren.basecard.v3.widget;

public interface CardMarker {
}

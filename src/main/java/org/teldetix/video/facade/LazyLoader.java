/*
 * Marker type with no methods; the facades hold one through getLazyLoder.
 */
package org.teldetix.video.facade;

public interface LazyLoader {
}

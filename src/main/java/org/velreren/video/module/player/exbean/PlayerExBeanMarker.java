/*
 * Empty final class with no fields, methods or constructors declared.
 */
package org.velreren.video.module.player.exbean;

public final class PlayerExBeanMarker {
}

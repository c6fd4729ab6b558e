/*
 * Declares an event class with no fields, carrying no data beyond its type.
 */
package org.velreren.eventbus;

public class QYVideoViewEmptyMessageEvent {
}

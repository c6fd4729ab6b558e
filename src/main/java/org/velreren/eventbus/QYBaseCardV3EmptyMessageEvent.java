package org.velreren.eventbus;

/**
 * Event with no fields; card view holders subscribe to it, so each of them has at least one
 * subscriber method when registered.
 */
public class QYBaseCardV3EmptyMessageEvent {
}

/*
 * Empty event type taken as the parameter of the handleImpossibleUseEmptyMessage handlers indexed
 * for EventBus.
 */
package org.velreren.eventbus;

public class appEmptyMessageEvent
{
}

/*
 * An empty SecIQ.IqidListener implementation that adds no members of its own.
 */
package iqid;

import org.velreren.video.SecIQ;

public final class SecIqCallback implements SecIQ.IqidListener
{
}

package app.drag.footer;

/**
 * Listener type that a horizontal drag layout takes for pulling its footer past the threshold.
 */
public interface PullMoreListener
{
}

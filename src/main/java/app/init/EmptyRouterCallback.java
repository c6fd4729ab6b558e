package app.init;

/**
 * The router's global callback (QYRouterInitializer.With.callBack, ConfigHolder.callback). It has
 * no members: the router is given one only so that a callback is set.
 */
public final class EmptyRouterCallback {
}

package router;

/**
 * A request handed to the router (and to its interceptors before it is routed): the URL of the
 * page or action it asks for.
 */
public interface RouteRequest {
    String getUrl();
}

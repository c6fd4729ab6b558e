package app.webbridge;

/**
 * A web container host that takes a yes/no answer from a bridge command (e.g. whether panel mode
 * is on).
 */
public interface BooleanResultCallback {
    void onResult(boolean result);
}

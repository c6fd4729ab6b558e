/*
 * Interface for anything whose pending request can be cancelled with one call.
 */
package app.listener;

/**
 * 可取消的Interface
 */
public interface Cancelable {
    void cancelRequest();
}

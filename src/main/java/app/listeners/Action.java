/*
 * Single-method contract; implementers perform their work when dispatch() runs.
 */
package app.listeners;

public interface Action {
    void dispatch();
}

/*
 * Declares a single callback that receives an int state and a boolean flag.
 */
package app.im.model;

public interface StateChangeListener {
    void onStateChanged(int state, boolean flag);
}

/*
 * Declares two no-argument callbacks, onEnter and onExit.
 */
package app.webcontainer;

public interface LifecycleCallback {
    public void onEnter();

    public void onExit();
}

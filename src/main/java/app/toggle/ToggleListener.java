/*
 * Callback that ToggleGate calls through onTrigger when an enabled gate fires.
 */
package app.toggle;

public interface ToggleListener {
    public boolean isEnabled();
    public void onTrigger();
}

/*
 * Gate that calls onTrigger on the shared static ToggleListener only while this instance's enabled
 * flag is set. All three entry points behave alike: their argument arrays are ignored and the
 * listener's isEnabled is not consulted.
 */
package app.toggle;

/**
 * 简单的开关控制
 */
public final class ToggleGate {
    public boolean enabled;
    public static ToggleListener target;
    public static short mode;

    public final void trigger() {
        if (enabled) {
            // The listener field is static and shared by every gate, so it must be assigned before
            // any enabled gate fires.
            ToggleListener listener = target;
            Thread.currentThread().getName();
            System.currentTimeMillis();
            listener.onTrigger();
        }
    }

    public final void trigger(Object[] args) {
        if (enabled) {
            ToggleListener listener = target;
            Thread.currentThread().getName();
            System.currentTimeMillis();
            listener.onTrigger();
        }
    }

    public final void triggerWithParams(Object[] params) {
        if (enabled) {
            ToggleListener listener = target;
            Thread.currentThread().getName();
            System.currentTimeMillis();
            listener.onTrigger();
        }
    }
}

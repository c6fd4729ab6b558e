/*
 * Wraps one OnlineDeviceCallback in a final field for passing elsewhere.
 */
package devicemanage;

public final class ListenerHolder {
    public final OnlineDeviceCallback listener;

    public ListenerHolder(OnlineDeviceCallback listener) {
        this.listener = listener;
    }
}

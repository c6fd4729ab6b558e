/*
 * Observable subclass exposing a static instance field for sharing one observable.
 */
package app.observe;

import java.util.Observable;

public final class NetworkStateObservable extends Observable {
    public static NetworkStateObservable instance;

    public NetworkStateObservable() {
    }
}

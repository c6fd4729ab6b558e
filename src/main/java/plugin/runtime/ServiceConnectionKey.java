/*
 * Key pairing an intent with a service connection that it holds only weakly, so the key does not
 * keep the connection alive. Equality, hashing and the text form all read the connection's current
 * referent.
 */
package plugin.runtime;

import android.content.Intent;
import android.content.ServiceConnection;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ServiceConnectionKey {

    public final Intent intent;
    public final WeakReference<ServiceConnection> connectionRef;

    public ServiceConnectionKey(Intent intent, ServiceConnection connection) {
        this.intent = intent;
        this.connectionRef = new WeakReference<>(connection);
    }

    @Override
    public boolean equals(Object o) {
        // Once a connection has been collected its referent reads null, so two cleared keys with
        // equal intents compare equal.
        return (o instanceof ServiceConnectionKey)
                && intent.equals(((ServiceConnectionKey) o).intent)
                && Objects.equals(connectionRef.get(), ((ServiceConnectionKey) o).connectionRef.get());
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + intent.hashCode();
        // A cleared connection drops out of the hash, leaving 527 plus the intent's hash, which
        // stays consistent with equals comparing null referents.
        ServiceConnection connection = connectionRef.get();
        if (connection != null) {
            result = 31 * result + connection.hashCode();
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        String s = intent.toString();
        ServiceConnection connection = connectionRef.get();
        if (connection != null) {
            s += ", sc=" + connection.toString();
        }
        return s;
    }
}

/*
 * Shared holder of pending contact listeners, which ContactReceiver drains and notifies once per
 * contact broadcast.
 */
package app.contact;

import androidx.annotation.RestrictTo;

import java.util.concurrent.CopyOnWriteArrayList;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class ContactListenerHolder {
    public static volatile ContactListenerHolder instance;
    public CopyOnWriteArrayList<ContactListener> listeners;
}

/*
 * Passes the contact result carried by a broadcast to the listeners waiting in the shared holder,
 * and calls each waiting listener once. A broadcast that arrives off the main thread is reposted
 * to the main handler, so callbacks run only on the main looper.
 */
package app.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContactReceiver extends BroadcastReceiver {
    public final ContactListenerHolder holder;

    public ContactReceiver(ContactListenerHolder contactListenerHolder) {
        this.holder = contactListenerHolder;
    }

    @Override
    // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Work done off the main thread falls through to the repost at the end instead of touching
        // listeners here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A null intent or any other action is ignored and leaves the listeners registered.
            if (intent != null && "qiyi.receiver.contact.listener".equals(intent.getAction())) {
                // Missing extras yield false for the result and null for the name and number.
                boolean booleanExtra = intent.getBooleanExtra("key_contact_result", false);
                String stringExtra = intent.getStringExtra("key_contact_name");
                String stringExtra2 = intent.getStringExtra("key_contact_ph_number");
                // Listeners are notified once, then removed
                CopyOnWriteArrayList<ContactListener> listeners = this.holder.listeners;
                // The snapshot is taken before clearing, so a listener added during a callback
                // stays registered for the next broadcast and is not called now.
                ArrayList arrayList = new ArrayList(listeners);
                listeners.clear();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((ContactListener) it.next()).onContactResult(stringExtra, stringExtra2, booleanExtra);
                }
                arrayList.clear();
                return;
            }
            return;
        }
        MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
    }
}

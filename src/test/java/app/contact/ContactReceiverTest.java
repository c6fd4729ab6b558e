/*
 * Checks, under Robolectric, that a ContactReceiver registered for the contact listener action
 * passes a pick result to the listeners waiting in the holder's list and then removes them. The
 * same broadcast is sent twice, with the main looper drained after each send. The test expects
 * exactly one call, built from the name, phone and success extras, and an empty list at the end.
 */
package app.contact;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The contact pick result reaches each waiting listener once, as the web bridge registers it. */
@RunWith(RobolectricTestRunner.class)
public class ContactReceiverTest {

    @Test
    public void deliversResultOnceToWaitingListeners() {
        Context context = RuntimeEnvironment.getApplication();
        ContactListenerHolder holder = new ContactListenerHolder();
        holder.listeners = new CopyOnWriteArrayList<>();
        context.registerReceiver(new ContactReceiver(holder),
                new IntentFilter("qiyi.receiver.contact.listener"), Context.RECEIVER_NOT_EXPORTED);
        List<String> results = new ArrayList<>();
        holder.listeners.add((name, phone, success) -> results.add(name + "/" + phone + "/" + success));

        Intent result = new Intent("qiyi.receiver.contact.listener").setPackage(context.getPackageName())
                .putExtra("key_contact_result", true)
                .putExtra("key_contact_name", "Li")
                .putExtra("key_contact_ph_number", "10086");
        context.sendBroadcast(result);
        // The broadcast is delivered through the main looper, so draining it here runs onReceive
        // before the second send.
        ShadowLooper.idleMainLooper();
        // The repeated send finds no listener left, so results must still hold only one entry.
        context.sendBroadcast(result);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("Li/10086/true"), results);
        assertEquals(0, holder.listeners.size());
    }
}

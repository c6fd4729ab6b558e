/*
 * Builds one MultiEventListener per call by asking each factory in factories, in list order, for a
 * listener and keeping only the non-null ones. factories must be set before create runs. An empty
 * list yields a listener that forwards nothing.
 */
package app.network.events;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.EventListener.Factory;

public final class MultiEventListenerFactory implements Factory {
    public ArrayList<Factory> factories;

    @Override
    public final EventListener create(Call call) {
        MultiEventListener multiEventListener = new MultiEventListener();
        if (!this.factories.isEmpty()) {
            for (Factory factory : this.factories) {
                EventListener create = factory.create(call);
                if (create != null) {
                    multiEventListener.listeners.add(create);
                }
            }
        }
        return multiEventListener;
    }
}

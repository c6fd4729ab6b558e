/*
 * Runnable that hands a provider to an AudioPanel while holding the panel's lock. While the
 * panel's results list is null, the provider itself is queued in items. Otherwise its value is
 * fetched right away and added to results.
 */
package app.component;

import provider.ValueProvider;

public final class AddToListTask implements Runnable {

    public final AudioPanel queue;
    public final ValueProvider callback;

    public AddToListTask(AudioPanel queue, ValueProvider callback) {
        this.queue = queue;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AudioPanel queue = this.queue;
        ValueProvider callback = this.callback;
        synchronized(queue) {
            if (queue.results == null) {
                queue.items.add(callback);
            } else {
                queue.results.add(callback.get());
            }
        }
    }
}

/*
 * Registers each constructed instance in a static WeakHashMap and, on recycle, returns an owned
 * index to its owner's IntBuffer. recycle runs either directly or from finalize. It pushes the
 * index only when mode is 1, then sets index to -1, so a repeated call pushes nothing. owner and
 * mode are cleared on every call.
 */
package player.core;

import java.util.WeakHashMap;

import util.buffer.IntBuffer;

public abstract class Recyclable {
    public static final ThreadLocal finalizingMarker;
    /**
     * Weak keys let registered instances still be garbage collected; all access locks the map.
     */
    public static final WeakHashMap<Recyclable, Object> instances;
    public AppHolder owner;
    public int index;
    public int mode;

    static {
        finalizingMarker = new ThreadLocal();
        instances = new WeakHashMap<Recyclable, Object>();
    }

    public Recyclable() {
        this.owner = null;
        this.index = 0;
        this.mode = 0;
        final WeakHashMap<Recyclable, Object> instances = Recyclable.instances;
        synchronized (instances) {
            instances.put(this, null);
        }
    }

    public void recycle() {
        if (this.owner != null && this.index != -1) {
            if (this.mode == 1) {
                final IntBuffer buffer = this.owner.buffer;
                synchronized (buffer) {
                    // hand the index back to the owner's buffer, doubling its capacity when full
                    final int value = this.index;
                    if (buffer.data.length == buffer.size) {
                        final int[] grown = new int[buffer.size + buffer.size];
                        System.arraycopy(buffer.data, 0, grown, 0, buffer.size);
                        buffer.data = grown;
                    }
                    buffer.data[buffer.size++] = value;
                }
            }
            this.index = -1;
        }
        this.mode = 0;
        this.owner = null;
    }

    @Override
    public final void finalize() {
        // The marker holds Recyclable.class only while recycle runs from the finalizer on this
        // thread.
        final ThreadLocal finalizingMarker = Recyclable.finalizingMarker;
        finalizingMarker.set(Recyclable.class);
        this.recycle();
        finalizingMarker.set(null);
    }
}

/*
 * Element-level pingback. Its reset runs the card and block resets, but the overridden recycle
 * returns the instance to its own pool2 instead of the card pool.
 */
package pingback.model;

import androidx.core.util.Pools;

import org.velreren.basecard.v3.data.element.Element;

public class ElementPingback extends BlockPingback {

    public static final Pools.SynchronizedPool<ElementPingback> pool2 = new Pools.SynchronizedPool<>(2);

    public Element element;

    @Override
    public void reset() {
        super.reset();
        element = null;
    }

    @Override
    public void recycle() {
        pool2.release(this);
    }
}

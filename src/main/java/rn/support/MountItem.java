/*
 * Holds one of two payload kinds behind a type tag: type 0 is a growable array of longs filled by
 * appendLong and read by getLong, and type 1 is a props map with a count, which toString prints.
 */
package rn.support;

import com.facebook.react.bridge.ReadableMap;

import rn.mounting.MountOperation;

public final class MountItem implements MountOperation {
    public final int type;
    public Object payload; // long[] or ReadableMap
    public int count;

    public MountItem(int countV, ReadableMap props) {
        this.count = countV;
        this.payload = props;
        this.type = 1;
    }

    public MountItem() {
        this.type = 0;
    }

    /**
     * Only instances from create have an array; the no-arg constructor leaves payload null, so
     * appendLong on such an instance throws.
     */
    public static MountItem create() {
        MountItem mountItem = new MountItem();

        mountItem.payload = new long[20];
        mountItem.count = 0;
        return mountItem;
    }

    public void appendLong(long lv) {
        long[] payload = (long[]) this.payload;
        // When full, the array grows to about 1.8 times its length, at least one slot more; from
        // 20 the sizes run 36, then 64.
        if (this.count == payload.length) {
            long[] newPayload = new long[Math.max(this.count + 1, (int) (payload.length * 1.8))];
            System.arraycopy(payload, 0, newPayload, 0, this.count);
            this.payload = newPayload;
        }

        // Re-read after a possible resize so the write lands in the current array.
        payload = (long[]) this.payload;
        int i = this.count++;
        payload[i] = lv;
    }

    public long getLong(int index) {
        // Only the upper bound is checked; a negative index throws at the array access instead.
        if (index >= this.count) {
            throw new IndexOutOfBoundsException(index + " >= " + this.count);
        }

        return ((long[]) this.payload)[index];
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                return "UpdatePropsMountItem [" + this.count + "] - props: " + (ReadableMap) this.payload;
            default:
                return super.toString();
        }
    }
}

/*
 * Orders instances by a time fixed at 0, so any two instances compare equal, while a null argument
 * throws NullPointerException.
 */
package model2;

import java.util.Objects;

public final class LongTimeComparable implements Comparable {

    @Override
    public final int compareTo(Object o) {
        LongTimeComparable another = (LongTimeComparable) o;
        Long time = 0L;
        if (this == another) {
            return 0;
        }
        // 双方的时间都固定为 0
        Objects.requireNonNull(another);
        return time.compareTo(time);
    }
}

/*
 * A message model with no fields: every instance equals every other, comparison always throws, and
 * its text form is one fixed string.
 */
package model2;

/**
 * 消息系列Model
 */
public final class BlueMessageModule implements Comparable {

    /**
     * 没有可比较的字段，总会抛出空指针异常
     */
    @Override
    public final int compareTo(Object o) {
        // The cast runs first, so an argument of another type fails with ClassCastException before
        // the throw is reached.
        BlueMessageModule msgModule = (BlueMessageModule) o;
        throw new NullPointerException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BlueMessageModule)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return "BlueMessageModule{title='null', subTitle='null', image='null', msgExtra='null', skipType='null', skipUrl='null', receiveTime=null}";
    }
}

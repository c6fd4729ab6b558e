/*
 * Per-observer, per-event marker that LifecycleLiveData sets when an event arrives and clears once
 * the event is consumed.
 */
package livedata;

public final class ChangeFlag {

    /**
     * 位置的值是否变化过何未被接收
     */
    public boolean dirty;
}

/*
 * Event carrying a type tag, optional data, and an optional id that LifecycleLiveData matches
 * against an observer's version by toString.
 */
package livedata;

public final class TypedEvent<T> {

    public Object id;

    public final String type;
    public T data;

    /**
     * LifecycleLiveData uses this as a countdown of deliveries still owed and removes the event
     * from its queue when it reaches zero.
     */
    public int version;

    public TypedEvent(String type) {
        this.type = type;
    }

    public TypedEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public TypedEvent(String type, Object id, T data) {
        this.type = type;
        this.id = id;
        this.data = data;
    }

    public String toString() {
        return "mType:" + type + " mId:" + id + " mData:" + data;
    }
}

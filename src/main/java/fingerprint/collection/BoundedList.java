package fingerprint.collection;

import java.util.ArrayList;

/**
 * A list that keeps at most capacity elements: add stops once it is full.
 */
public class BoundedList<E> extends ArrayList<E> {

    private final int capacity;

    public BoundedList(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean add(E e) {
        if (isFull()) {
            return false;
        }
        return super.add(e);
    }

    public boolean isFull() {
        return size() >= capacity;
    }
}

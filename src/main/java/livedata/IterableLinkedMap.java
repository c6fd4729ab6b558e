/*
 * Keeps entries in insertion order on a doubly linked list of Nodes. head, tail and size are
 * maintained by putIfAbsent and by the unlinking code in LifecycleLiveData.removeObserver2. Each
 * iterator from iterator(), and each ForwardIterator its creator registers, sits in
 * iteratorListeners, so the remover can call onRemoved before unlinking a node and iteration can
 * continue past the removal. EntryIterator stops at the tail it saw when created, while
 * ForwardIterator follows the live links and also reaches nodes appended later.
 */
package livedata;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 支持在遍歷時移除節點的鏈表映射
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * 弱引用
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> iteratorListeners =
            new WeakHashMap<>();

    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Maintained by hand: putIfAbsent increments it and the external remover decrements it, and
     * equals relies on it being accurate.
     */
    public int size = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap map = (IterableLinkedMap) obj;
        // Sizes are compared first, so lists of different length fail without a walk. Entries are
        // then compared pairwise in order, so the same entries in a different order are unequal.
        if (size != map.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if (next1 == null && next2 != null || next1 != null && !next1.equals(next2)) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        EntryIterator<K, V> iterator = new EntryIterator<>();
        iterator.end = tail;
        iterator.cursor = head;
        // The weak key lets an iterator that is no longer referenced drop out of the listener set
        // without explicit unregistering.
        iteratorListeners.put(iterator, false);
        return iterator;
    }

    /**
     * Appends key with value at the tail. A key already present keeps its value and gives false.
     */
    public boolean putIfAbsent(@NonNull K key, @NonNull V value) {
        // Linear scan by key equals, so each insert costs O(n); a duplicate key is rejected here
        // and never reaches the list.
        for (Node<K, V> node = head; node != null; node = node.next) {
            if (node.key.equals(key)) {
                return false;
            }
        }
        Node<K, V> node = new Node<>(key, value);
        size++;
        // An empty list has a null tail, so the new node becomes both head and tail.
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
            node.prev = tail;
        }
        tail = node;
        return true;
    }

    /**
     * Produces output such as [a=1, b=2] through Node.toString, and like any traversal it creates
     * and registers an iterator.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iter = iterator();
        while (iter.hasNext()) {
            sb.append(iter.next().toString());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 支持移除
     */
    public interface RemovalListener<K, V> {
        void onRemoved(@NonNull Node<K, V> entry);
    }

    public static final class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K key;
        @NonNull
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V s) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node entry = (Node) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }
    }

    public abstract static class IteratorBase<K, V> implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        public Node<K, V> cursor;
        public Node<K, V> end;

        /**
         * Called before the node is unlinked, so node.prev and node.next are still valid here.
         * Example: with A, B, C and end C, removing B while the cursor is on B moves the cursor to
         * C, and removing C while both cursor and end are C ends iteration.
         */
        @Override
        public void onRemoved(@NonNull Node<K, V> node) {
            if (end == node && node == cursor) {
                cursor = null;
                end = null;
            }

            // If the last node to visit is removed, the stop point moves back to its predecessor.
            if (end == node) {
                end = end.prev;
            }

            if (cursor == node) {
                cursor = cursor != end && end != null ? cursor.next : null;
            }
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        /**
         * Returns the cursor and advances it unless it was the end node. With A, B, C and end C,
         * successive calls yield A, B and C, and then hasNext is false.
         */
        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = cursor;
            cursor = cursor != end && end != null ? cursor.next : null;
            return result;
        }
    }

    public static final class EntryIterator<K, V> extends IteratorBase<K, V> {
    }

    public final class ForwardIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        public Node<K, V> current = null;

        public boolean beforeFirst = true;

        /**
         * Steps back to the predecessor so the next call follows its relinked next pointer. If the
         * removed node was first, the iterator returns to before-first and resumes at the new
         * head; for example, with list A, B and current A, removing A makes next() return B.
         */
        @Override
        public void onRemoved(@NonNull Node<K, V> node) {
            if (node == current) {
                current = current.prev;
                beforeFirst = current == null;
            }

        }

        @Override
        public boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            // Reads the links at call time, so a node appended after this iterator was created is
            // still visited.
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeFirst) {
                beforeFirst = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}

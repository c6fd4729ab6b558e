/*
 * Null-tolerant collection helpers. The emptiness checks and size treat a null collection as
 * empty, and an exception thrown by the collection is printed and turned into a false or zero
 * answer. subList copies a range into a new list whose kind follows the source list, and a failure
 * during the copy yields an empty list instead of an exception.
 */
package org.velreren.basecard.common.utils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.card.context.CardContext;

public final class CollectionUtils2 {

    /**
     * An exception from isEmpty is printed and answered with false, so the collection then counts
     * as non-empty.
     */
    public static boolean isCollectionEmpty(final Collection<?> collection) {
        try {
            return collection == null || collection.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMapEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }


    public static int size(final Collection<?> collection) {
        try {
            if (isCollectionEmpty(collection)) {
                return 0;
            }
            return collection.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a copy, not a view, so changing the result never touches the source. For example,
     * fromIndex 2 and toIndex 5 copy elements 2, 3 and 4. A null list, an out-of-range index or a
     * negative width is caught and yields the immutable Collections.emptyList().
     */
    public static <T> List<T> subList(final List<T> list, int fromIndex, int toIndex) {
        try {
            List<T> result;
            if (list instanceof ArrayList) {
                result = new ArrayList<>(toIndex - fromIndex);
            } else if (list instanceof CopyOnWriteArrayList) {
                result = new CopyOnWriteArrayList<>();
            } else if (list instanceof LinkedList) {
                result = new LinkedList<>();
            } else if (list instanceof AbstractList) {
                result = new ArrayList<>(toIndex - fromIndex);
            } else {
                ResourceIdCache unused = CardContext.config;
                result = new ArrayList<>(toIndex - fromIndex);
            }

            for (int i = fromIndex; i < toIndex; i++) {
                result.add(list.get(i));
            }
            return result;
        } catch (Exception e) {
            ResourceIdCache unused = CardContext.config;
        }
        return Collections.emptyList();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        try {
            return collection != null && !collection.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

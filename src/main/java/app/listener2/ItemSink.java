/*
 * Receives a list of items for a URL, in raw or typed form.
 */
package app.listener2;

import java.util.List;

public interface ItemSink<T> {

    void putItems(String url, List items);

    void putTypedItems(String url, List<T> items);
}

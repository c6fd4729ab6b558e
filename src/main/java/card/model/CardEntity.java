/*
 * Contract for card data: a non-null id, a refresh hook and a non-null label list.
 */
package card.model;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 卡片数据的封装
 */
public interface CardEntity<T> {

    /**
     * 唯一标识
     */
    @NonNull
    String getId();

    void refresh();

    @NonNull
    List<String> getLabels();
}

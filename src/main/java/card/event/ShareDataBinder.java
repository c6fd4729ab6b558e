/*
 * Fills an event's data from its card's share data, using the event's replace key to map field
 * names to share keys. The click and long-click handlers do nothing. bindShareData goes from the
 * binder to its Element or Block, then to the Card. It returns quietly at any missing link, empty
 * share data or reflection failure. Each replace-key field holding a non-empty share key with a
 * non-empty entry has that entry written into the data field of the same name, and then the key
 * field is cleared.
 */
package card.event;

import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.holder.BaseViewHolder;
import app.refresh2.RefreshableView;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.basecard.v3.data.element.Element;
import org.velreren.basecard.v3.data.event.Event;
import org.velreren.basecard.v3.data.event.EventDataReflector;
import org.velreren.basecard.v3.utils.CardUtils;

public  final class ShareDataBinder implements View.OnClickListener, View.OnLongClickListener {
    public  ShareDataBinder() {
        super();
    }

    /**
     * Copies values from the card's share data into the event data, for every field
     * of the event's replace key that names a share data entry.
     */
    public static void bindShareData(View view, BaseViewHolder holder, RefreshableView refreshableView, ModelBinder binder) {
        // Every guard below returns without writing, so a partly built card or event is left
        // exactly as it was.
        if (refreshableView == null || binder == null) {
            return;
        }
        Event event = binder.event;
        if (event == null || event.replaceKey == null) {
            return;
        }
        Object model = binder.data;
        Element element = model instanceof Element ? (Element) model : null;
        ITEM item;
        // A model that is not an Element gets its block from the holder; an Element supplies its
        // own item instead.
        if (element == null) {
            item = CardUtils.getBlockFromHolder(binder);
        } else {
            ITEM elementItem = element.item;
            item = elementItem != null ? (Block) elementItem : null;
        }
        if (item == null) {
            return;
        }
        Card card = item.card;
        if (card == null) {
            return;
        }
        Event currentEvent = binder.event;
        if (currentEvent == null) {
            return;
        }
        HashMap<String, String> shareData = card.share_data;
        if (shareData == null || shareData.size() == 0) {
            return;
        }
        Event.Data replaceKey = currentEvent.replaceKey;
        if (replaceKey == null || currentEvent.data == null) {
            return;
        }
        HashMap<String, Field> keyFields;
        try {
            // Any exception while building the replace key's name-to-Field cache ends the whole
            // binding.
            keyFields = EventDataReflector.getFieldCache(EventDataReflector.getDataClass(replaceKey));
        } catch (Exception e) {
            return;
        }
        if (keyFields == null || keyFields.size() == 0) {
            return;
        }
        // Example: replaceKey's field "title" holds "k1" and share_data maps k1 to "Hello", so
        // data.title becomes "Hello" and replaceKey.title becomes null.
        for (Map.Entry<String, Field> entry : keyFields.entrySet()) {
            Field keyField = entry.getValue();
            String name = entry.getKey();
            if (keyField == null || TextUtils.isEmpty(name)) {
                continue;
            }
            Object shareKey;
            try {
                shareKey = keyField.get(currentEvent.replaceKey);
            } catch (IllegalAccessException e) {
                continue;
            }
            // Non-String or empty key values are skipped, so only string fields act as share keys.
            if (shareKey instanceof String && !TextUtils.isEmpty((String) shareKey)) {
                String value = card.share_data.get(shareKey);
                if (!TextUtils.isEmpty(value)) {
                    HashMap<String, Field> dataFields;
                    try {
                        // The data class's field cache is fetched again for each matching key; a
                        // failure skips only this field.
                        dataFields = EventDataReflector.getFieldCache(EventDataReflector.getDataClass(currentEvent.data));
                        if (dataFields == null) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    Field dataField = dataFields.get(name);
                    if (dataField != null) {
                        try {
                            dataField.set(currentEvent.data, value);
                            // The value is written before the key is cleared, so a failed write
                            // leaves the key in place. Once cleared, a later call finds no key for
                            // this field and leaves the written value alone.
                            keyField.set(currentEvent.replaceKey, null);
                        } catch (Exception e) {
                            // the field could not be written; the event keeps its values
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}

/*
 * Holds download objects in a list and merges, finds and removes them by id. The public mutators
 * are synchronized on the instance, while getAt and findById are not.
 */
package app.download.list;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DownloadList {
    /**
     * Must be non-null before addOrReplaceAll, removeItems, removeByIds or findById is called,
     * since those read its size directly.
     */
    public ArrayList<FileDownloadObject> items;

    /**
     * Each incoming object replaces the first stored one with the same id, or else is appended.
     * For example, stored [a, b] merged with [b2, c], where b2 has b's id, gives [a, b2, c]. A
     * null object and a stored null both use the id "unknown", so they match each other. A
     * repeated id in the input replaces the entry added earlier.
     */
    public final synchronized void addOrReplaceAll(ArrayList<FileDownloadObject> items) {
        if (items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            FileDownloadObject d = items.get(i);
            String id = d != null ? d.getId() : "unknown";
            int index = -1;
            // check exist
            for (int j = 0; j < this.items.size(); j++) {
                FileDownloadObject item = (FileDownloadObject) getAt(j);
                String id2 = item != null ? item.getId() : "unknown";
                if (id2.equals(id)) {
                    index = j;
                    break;
                }
            }
            if (index == -1) {
                this.items.add(d);
            } else {
                this.items.set(index, d);
            }
        }
    }

    public final synchronized void removeItems(ArrayList<FileDownloadObject> del) {
        this.items.removeAll(del);
    }

    /**
     * Ids with no match are skipped, and a lookup failure is printed and skipped, so one bad id
     * never stops the others.
     */
    public final synchronized void removeByIds(final List<String> ids) {
        if (ids == null || ids.isEmpty()) return;

        final ArrayList<FileDownloadObject> removes = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            try {
                FileDownloadObject item = (FileDownloadObject) findById(ids.get(i));
                if (item != null) {
                    removes.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeItems(removes);
        return;
    }

    @Nullable
    public final Object getAt(int position) {
        // Out-of-range or missing data gives null instead of an exception; a negative position is
        // caught by the try below.
        if (items == null || items.isEmpty() || position >= items.size()) return null;
        try {
            return items.get(position);
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * @return the object, or null if not found.
     */
    @Nullable
    public final Object findById(String id) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            FileDownloadObject item = (FileDownloadObject) getAt(i);
            String currentId = item != null ? item.getId() : "unknown";
            if (currentId.equals(id)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return getAt(index);
        }
        return null;
    }

}

/*
 * Keeps play records in memory in two forms: an ordered list, newest first by addTime, and the
 * inherited map keyed by record ID. Changes are mirrored to storage by queuing PlayRecordDbTask
 * jobs. addItems places each record in the list by binary search and uses updateSingle to replace
 * or prune older related records. It then hands the batch to onAdded for a database ADD, while
 * evicted records go through onCleared for a DELETE. onRemoved and PlayRecordLoadCallback replace
 * the list wholesale, each wrapping it in a synchronized list, and multi-step list edits lock on
 * the cache object itself.
 */
package app.playrecord.cache;

import app.cache.item.ItemCache;
import app.math.DataChecks;

import async.task.AsyncTaskQueue;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.video.lite.playrecord.util.DBOperationType;

import logging.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import player.model.VideoInfo;

public final class PlayRecordCache extends ItemCache<VideoInfo> {
    /**
     * Must stay sorted by addTime, newest first, for the binary search in addItems to find correct
     * insert points. It is replaced rather than mutated by onRemoved and the load callback, so a
     * reference held elsewhere can go stale.
     */
    public List<VideoInfo> list;

    @Override
    public final void clear() {
        // The list is cleared under the cache lock so it cannot interleave with addItems, which
        // edits it inside the same lock.
        synchronized (this) {
            list.clear();
        }

        super.clear();
    }

    @Override
    public final ArrayList getAllItems() {
        // Returns a snapshot copy, so later cache changes do not show up in it and callers may
        // modify it freely.
        return new ArrayList<>(list);
    }

    @Override
    public final VideoInfo getItem(String s) {
        // Looks up by record ID first. Only on a miss does it scan every map entry for a record
        // whose albumId equals the key and whose videoType and type are both 1, so an album ID can
        // also find such a record. The scan is linear in the map size and returns the first match
        // in map iteration order.
        VideoInfo videoInfo = items.get(s);
        if (videoInfo != null) {
            return videoInfo;
        } else {
            for (Map.Entry<String, VideoInfo> entry : items.entrySet()) {
                final VideoInfo value = entry.getValue();
                if (value != null && !StringUtils.isEmpty(value.albumId) && value.albumId.equals(s) && value.videoType == 1 && value.type == 1) {
                    ErrorReporter.logDebugFormat("PLAY_RECORD", "ViewHistoryCache", "getData(\u517c\u5bb9\u4e4b\u524d\u7248\u672c\u7efc\u827a\u6309\u7167aid\u67e5\u8be2): key = ", s, ", return ", value.toString());
                    return value;
                }
            }
        }

        return null;
    }

    @Override
    public final void onCleared(ArrayList items) {
        // Queues a DELETE of the given records; only storage is touched here, and the in-memory
        // list and map are left to the caller.
        AsyncTaskQueue.enqueue(new PlayRecordDbTask(DBOperationType.DELETE, items, null));
    }

    @Override
    public final void onAdded(List items) {
        // Null or empty batches are dropped so no empty ADD task is queued.
        if (DataChecks.isListEmpty(items)) {
            return;
        }
        AsyncTaskQueue.enqueue(new PlayRecordDbTask(DBOperationType.ADD, items, null));
    }

    @Override
    public final void onRemoved(ArrayList items) {
        // Replaces the cache contents. clearAll empties the list and map, the given list becomes
        // the new ordered list, and each record with a non-empty ID is indexed. Records with empty
        // IDs stay in the list but cannot be found by getItem.
        if (items == null) {
            return;
        }

        clearAll();
        list = Collections.synchronizedList(items);
        synchronized (this) {
            for (VideoInfo videoInfo : list) {
                if (!StringUtils.isEmpty(videoInfo.getID())) {
                    this.items.put(videoInfo.getID(), videoInfo);
                }
            }
        }
    }

    @Override
    public final void addItems(List items) {
        // Records that are null or have an empty ID are skipped for the in-memory update, yet the
        // whole input list, including them, is passed to onAdded at the end.
        if (DataChecks.isCollectionEmpty(items)) return;
        Iterator iterator = items.iterator();
        while (true) {
            if (iterator.hasNext()) {
                VideoInfo videoInfo = (VideoInfo) iterator.next();
                if (videoInfo == null || StringUtils.isEmpty(videoInfo.getID())) continue;
                synchronized (this) {
                    // Before inserting, any older copy with the same ID is taken out of the list.
                    // Records with type 1 go through updateSingle, which can also prune related
                    // album records; other records just lose their previous list entry.
                    if (videoInfo.type == 1) {
                        updateSingle(videoInfo);
                    } else if (this.items.containsKey(videoInfo.getID())) {
                        this.list.remove(this.items.get(videoInfo.getID()));
                    }

                    // binary search for the insert position; the list is ordered by addtime, newest first
                    List<VideoInfo> sorted = this.list;
                    // Example: for list addTimes [50, 40, 30] and a new addTime of 35, mid 1 (40)
                    // moves low to 2 and mid 2 (30) moves high to 1. The loop then ends and the
                    // record is inserted at index 2, giving [50, 40, 35, 30]. An equal addTime
                    // inserts at the matching index, ahead of the existing record.
                    int high = sorted.size() - 1;
                    int low = 0;
                    while (low <= high) {
                        int mid = (low + high) / 2;
                        // Null slots met during the search are deleted on the spot, and high
                        // shrinks by one to match the shorter list.
                        if (sorted.get(mid) == null) {
                            --high;
                            sorted.remove(mid);
                        } else {
                            if (videoInfo.addTime == sorted.get(mid).addTime) {
                                low = mid;
                                break;
                            } else if (videoInfo.addTime > sorted.get(mid).addTime) {
                                high = mid - 1;
                            } else {
                                low = mid + 1;
                            }
                        }
                    }

                    this.list.add(low, videoInfo);
                }
                // The map entry is written after the lock is released; for an existing ID this
                // overwrites the old record that was just removed from the list.
                this.items.put(videoInfo.getID(), videoInfo);
            } else {
                break;
            }
        }

        onAdded(items);
    }

    /**
     * Edits the list and map without locking, so it relies on the caller holding the cache lock,
     * as addItems does. For a cached ID, the old copy leaves the list; if keyType is 2 and a
     * record is cached under its albumId, that album record leaves the list and map and is queued
     * for deletion. For a new ID, the same album pruning applies when keyType is 2. Otherwise,
     * with channelId 3, every listed channelId 3 record sharing its albumId is evicted, each
     * through its own DELETE task.
     */
    public final void updateSingle(final VideoInfo videoInfo) {
        if (items.containsKey(videoInfo.getID())) {
            list.remove(items.get(videoInfo.getID()));
            if (videoInfo.keyType == 2 && !StringUtils.isEmpty(videoInfo.albumId) && items.containsKey(videoInfo.albumId)) {
                list.remove(items.get(videoInfo.albumId));
                final VideoInfo albumRecord = items.get(videoInfo.albumId);
                if (albumRecord != null) {
                    ArrayList removed = new ArrayList();
                    removed.add(albumRecord);
                    onCleared(removed);
                }

                items.remove(videoInfo.albumId);
            }
        } else {
            if (videoInfo.keyType == 2) {
                if (items.containsKey(videoInfo.albumId)) {
                    list.remove(items.get(videoInfo.albumId));
                    final VideoInfo albumRecord = items.get(videoInfo.albumId);
                    if (albumRecord != null) {
                        ArrayList removed = new ArrayList();
                        removed.add(albumRecord);
                        onCleared(removed);
                    }

                    items.remove(videoInfo.albumId);
                }
            } else if (videoInfo.channelId == 3) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException.
                Iterator<VideoInfo> iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    VideoInfo record = iterator.next();
                    if (record != null && record.channelId == 3) {
                        String recordAlbumId = record.albumId;
                        String albumId = videoInfo.albumId;
                        if (recordAlbumId != null && albumId != null && recordAlbumId.equals(albumId)) {
                            iterator.remove();
                            items.remove(record.getID());
                            ArrayList removed = new ArrayList();
                            removed.add(record);
                            onCleared(removed);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties both views without queuing any database task, unlike the evictions in updateSingle.
     */
    public final void clearAll() {
        synchronized (this) {
            list.clear();
        }

        items.clear();
    }
}

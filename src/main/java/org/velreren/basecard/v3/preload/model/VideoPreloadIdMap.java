/*
 * With access order enabled and eviction above 20 entries, it keeps the 20 most recently read or
 * written ids.
 */
package org.velreren.basecard.v3.preload.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoPreloadIdMap extends LinkedHashMap<String, Object> {

    public VideoPreloadIdMap() {
        super(30, 0.75f, true);
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
        return size() > 20;
    }
}

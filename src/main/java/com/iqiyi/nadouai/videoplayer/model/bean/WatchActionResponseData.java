/*
 * Holds one feed page: items, a hasMore flag, next and previous page parameters and the feed
 * config; nothing here fills it.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.List;
import java.util.Map;

public class WatchActionResponseData {

    public boolean hasMore;

    public Map<String, String> nextPageParams;

    public Map<String, String> prevPageParams;

    public List<Item> itemList;

    public VideoConfig videoConfig;


}

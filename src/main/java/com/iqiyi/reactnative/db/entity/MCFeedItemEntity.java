/*
 * Carries one feed item row as a serializable bean. Identifiers, status, update time, type and
 * extra info are kept as strings behind plain getters and setters, and the item itself is held as
 * raw JSON text in feedJson.
 */
package com.iqiyi.reactnative.db.entity;

import java.io.Serializable;

public class MCFeedItemEntity implements Serializable {
    private String rowId = "";
    private String update_time = "";
    private String status = "";
    private String feed_type = "";
    /**
     * Unlike the other fields, which start as "", feedJson stays null until setFeedJson is called.
     */
    private String feedJson;
    private String extraInfo = "";

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFeedJson() {
        return feedJson;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public String getRowId() {
        return rowId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFeedJson(String feedJson) {
        this.feedJson = feedJson;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}

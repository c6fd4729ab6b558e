/*
 * Holds one feed detail record as a serializable bean with plain accessors. The static toJson
 * turns an instance into a JSON string, copying all five fields under keys that match their names.
 */
package com.iqiyi.reactnative.db.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MCFeedDetailEntity implements Serializable {
    private static final long serialVersionUID = 7635167216989243520L;

    private String rowId;
    private String status;
    private String updateTime;
    private int fromSource;
    /**
     * This field starts empty rather than null, so toJson writes "" here unless a setter changed
     * it.
     */
    private String feedExtraInfo = "";

    public static String toJson(MCFeedDetailEntity entity){
        JSONObject jsonObject = new JSONObject();
        try {
            // Null String fields are left out of the output, because org.json's put with a null
            // value removes the key. fromSource, an int, is always written, and is 0 if never set.
            jsonObject.put("rowId",entity.getRowId());
            jsonObject.put("status",entity.getStatus());
            jsonObject.put("updateTime",entity.getUpdateTime());
            jsonObject.put("fromSource",entity.getFromSource());
            jsonObject.put("feedExtraInfo",entity.getFeedExtraInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getFeedExtraInfo() {
        return feedExtraInfo;
    }

    public int getFromSource() {
        return fromSource;
    }

    public String getRowId() {
        return rowId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setFeedExtraInfo(String feedExtraInfo) {
        this.feedExtraInfo = feedExtraInfo;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Serializable bean describing a color option. Most string getters return "" instead of null.
 * getRgb normalizes the stored hex text, and getDetails parses a JSON array of hex strings into
 * opaque ARGB ints on every call.
 */
package com.velreren.danmaku.danmaku.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorInfo implements Serializable {

    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * bypassing the null-to-empty defaults of the getters.
     */
    String rgb;
    String details;
    String block;
    String id;
    String ext;
    int visibilty;
    String stroke;
    String orientation;
    int canUse;
    long createTime;
    String uid;
    int type;
    String toast;
    String toastJump;
    int toastJumpType;
    String rseat;
    int ownerType;
    String tagName;
    String tagBg;
    String tagUrl;

    /**
     * Like getId and getRseat, returns the raw field, which may be null.
     */
    public String getBlock() {
        return block;
    }

    /**
     * canUse, toast, toastJump and toastJumpType have no setters here, so they are filled only by
     * direct field access or reflection.
     */
    public int getCanUse() {
        return canUse;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * For details ["ff0000","00ff00"] this returns 0xFFFF0000 and 0xFF00FF00. Null or empty text,
     * or text that is not a JSON array, gives an empty array. Only JSONException is caught here.
     */
    public int[] getDetails() {
        if (TextUtils.isEmpty(details)) {
            return new int[0];
        }
        try {
            JSONArray jsonArray = new JSONArray(details);
            int[] result = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns each element into text, which is then parsed as base 16.
                int hexColor = Integer.parseInt(jsonArray.optString(i), 16);
                // Make sure it always has valid alpha value
                result[i] = hexColor | 0xFF000000;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new int[0];
    }

    public String getExt() {
        return null == ext ? "" : ext;
    }

    public String getId() {
        return id;
    }

    public String getOrientation() {
        return null == orientation ? "" : orientation;
    }

    public int getOwnerType() {
        return ownerType;
    }

    /**
     * Writes back to the field. Empty text becomes "000000" and "#" is stripped, so "#FF00AA" is
     * stored as "FF00AA" and returned as "ff00aa". The lowercase form is not stored.
     */
    public String getRgb() {
        if (TextUtils.isEmpty(rgb)) {
            rgb = "000000";
        }

        rgb = rgb.replace("#", "");
        return rgb.toLowerCase();
    }

    public String getRseat() {
        return rseat;
    }

    public String getStroke() {
        return null == stroke ? "" : stroke;
    }

    public String getTagBg() {
        return null == tagBg ? "" : tagBg;
    }


    public String getTagName() {
        return null == tagName ? "" : tagName;
    }

    public String getTagUrl() {
        return null == tagUrl ? "" : tagUrl;
    }

    public String getToast() {
        return toast == null ? "" : toast;
    }

    public String getToastJump() {
        return null == toastJump ? "" : toastJump;
    }

    public int getToastJumpType() {
        return toastJumpType;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return null == uid ? "" : uid;
    }

    public int getVisibilty() {
        return visibilty;
    }

    public void setBlock(String block) {
        this.block = block;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Expects JSON array text of hex colors; getDetails parses it again on each call.
     */
    public void setDetails(String details) {
        this.details = details;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }


    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public void setTagBg(String tagBg) {
        this.tagBg = tagBg;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagUrl(String url) {
        this.tagUrl = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisibilty(int visibilty) {
        this.visibilty = visibilty;
    }
}

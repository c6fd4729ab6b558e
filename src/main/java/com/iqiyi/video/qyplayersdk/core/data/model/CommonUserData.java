/*
 * Holds one piece of data with no logic of its own: each of the four fields is written only by its
 * setter and read only by its getter. Nothing here ties dataSize to data.length, so a reader can't
 * assume the two match.
 */
package com.iqiyi.video.qyplayersdk.core.data.model;

/** User data the core found in the stream: its type, bytes, size and description json. */
public class CommonUserData {

    private int userDataType;
    private byte[] data;
    private int dataSize;
    private String dataDescritionJson;

    public int getUserDataType() {
        return userDataType;
    }

    public void setUserDataType(int userDataType) {
        this.userDataType = userDataType;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Java field assignment keeps the caller's array reference, so later writes to that array show
     * through getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public String getDataDescritionJson() {
        return dataDescritionJson;
    }

    public void setDataDescritionJson(String dataDescritionJson) {
        this.dataDescritionJson = dataDescritionJson;
    }
}

/*
 * Serializable bean with private fields and plain getters and setters. One constructor fills only
 * pos, pri, dtm, startTime and endTime, which leaves content, id, title and tipStartTime at null
 * or zero until their setters run. toString joins every field into one string for logging.
 */
package org.velreren.android.corejar.model.push;

import java.io.Serializable;

public class PushMsgActionNotice implements Serializable {
    /**
     * Fixed serialization version, so previously serialized instances still deserialize after
     * compatible changes to the class; changing it makes them unreadable.
     */
    private static final long serialVersionUID = -629723276070011687L;
    private String content;

    private int dtm;

    private String id;

    private String pos;

    private int pri;

    private int tipStartTime;

    private String title;
    private long startTime;
    private long endTime;

    /**
     * Leaves every field at its default, null for strings and zero for numbers.
     */
    public PushMsgActionNotice() {
    }

    public PushMsgActionNotice(String pos, int pri, int dtm, long startTime, long endTime) {
        this.pos = pos;
        this.pri = pri;
        this.dtm = dtm;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public int getDtm() {
        return dtm;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getPos() {
        return pos;
    }

    public int getPri() {
        return pri;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTipStartTime() {
        return tipStartTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDtm(int dtm) {
        this.dtm = dtm;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTipStartTime(int tipStartTime) {
        this.tipStartTime = tipStartTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order with --- separators, and null strings print as
        // null; for example pos "a", pri 1, dtm 2, startTime 3, endTime 4 and the rest unset gives
        // pos:a---pri:1---dtm:2---starttime:3---endtime:4---title:null---content:null---id:null---tipStartTime:0.
        return new StringBuffer().append(
                "pos:").append(pos).append("---pri:").append(pri).append("---dtm:").append(dtm)
                .append("---starttime:").append(startTime).append("---endtime:").append(
                        endTime)
                .append("---title:").append(title).append("---content:").append(content).append(
                "---id:")
                .append(id).append("---tipStartTime:").append(tipStartTime).toString();
    }

}

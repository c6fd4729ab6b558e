/*
 * Serializable holder for an action notice. It carries a position, a priority, dtm, a start and
 * end time, a title, content, an id and a tip start time. Each field has a plain getter and setter
 * with no validation, so a field holds whatever was last set. Until they are set, strings stay
 * null and numbers stay zero. Two constructors exist: the no-argument one for filling by setters,
 * and one that fills only the first five fields.
 */
package com.iqiyi.nadouai.push.entity;

import java.io.Serializable;

/**
 * action notice 消息类
 *
 */
public class PushMsgActionNotice implements Serializable {
    /**
     * Changing this value makes notices serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -629723276070011687L;

    private String pos;
    private int pri; // 优先级
    private int dtm;
    private long startTime;
    private long endTime;
    private String title;
    private String content;
    private String id;
    private int tipStartTime;

    public PushMsgActionNotice() {
        super();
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

    /**
     * Builds one line in which each field is tagged and joined by "---", for example
     * pos:a---pri:1---dtm:0---starttime:5---endtime:9---title:null…; an unset string prints as
     * null.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("pos:").append(pos).append("---pri:").append(pri).append("---dtm:").append(dtm).append("---starttime:").append(startTime).append("---endtime:")
                .append(endTime).append("---title:").append(title).append("---content:").append(content).append("---id:").append(id).append("---tipStartTime:")
                .append(tipStartTime);
        return sb.toString();
    }

    /**
     * Fills only position, priority, dtm and the time window; title, content, id and tipStartTime
     * keep their defaults of null or 0.
     */
    public PushMsgActionNotice(String pos, int pri, int dtm, long startTime, long endTime) {
        super();
        this.pos = pos;
        this.pri = pri;
        this.dtm = dtm;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}

/*
 * A mutable bean whose private fields each have a getter and a setter that store and return the
 * value unchanged, with no checks between fields.
 */
package org.teldetix.video.mode;

/** A topic shown during a stretch of a video (from the vplay response). */
public class PlayerTopicInfo {
    /**
     * The string fields stay null until set, so callers must handle null for any topic the
     * response left incomplete.
     */
    private String eventId;
    private String eventType;
    private String topicName;
    private String topicEndText;
    private String topicIconUrl;
    /**
     * Both times start at 0 until set; no setter checks their unit or that the end comes after the
     * start.
     */
    private long startTime;
    private long endTime;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicEndText() {
        return topicEndText;
    }

    public void setTopicEndText(String topicEndText) {
        this.topicEndText = topicEndText;
    }

    public String getTopicIconUrl() {
        return topicIconUrl;
    }

    public void setTopicIconUrl(String topicIconUrl) {
        this.topicIconUrl = topicIconUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

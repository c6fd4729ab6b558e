package com.iqiyi.sns.photo.selector.v2.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on the event bus when pictures were removed in a preview or picker page: the paths left,
 * the ones still selected, and the id of the view that opened the page (only it takes the
 * message).
 */
public class ImageDeletedMessage {
    private final ArrayList<String> pathList;
    private String sourceId;
    private List<String> selectedList;

    public ImageDeletedMessage(List<String> pathList) {
        if (pathList == null || pathList instanceof ArrayList) {
            this.pathList = (ArrayList<String>) pathList;
        } else {
            this.pathList = new ArrayList<>(pathList);
        }
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public List<String> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<String> selectedList) {
        this.selectedList = selectedList;
    }
}

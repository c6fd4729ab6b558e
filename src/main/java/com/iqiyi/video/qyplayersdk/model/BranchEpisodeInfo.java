/*
 * Mutable holder for a branch episode tip and the side entries it lists, with plain getters and
 * setters.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.util.ArrayList;
import java.util.List;

/** A branch episode tip: its text and time, headline and the side episodes it offers. */
public class BranchEpisodeInfo {

    private String tipText;
    private int tipTime;
    private String headLine;
    /**
     * Starts as an empty list, so a tip with no side episodes reads as empty rather than null,
     * unless setSideInfoList is given null.
     */
    private List<BranchEpisodeFloatInfo> sideInfoList = new ArrayList<>();

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public int getTipTime() {
        return tipTime;
    }

    public void setTipTime(int tipTime) {
        this.tipTime = tipTime;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    /**
     * Returns the held list itself, so adding to it changes this object.
     */
    public List<BranchEpisodeFloatInfo> getSideInfoList() {
        return sideInfoList;
    }

    public void setSideInfoList(List<BranchEpisodeFloatInfo> sideInfoList) {
        this.sideInfoList = sideInfoList;
    }
}

package com.iqiyi.video.qyplayersdk.cupid.data.model;

import app.cupid.model.FeedbackResponseData;

import java.util.ArrayList;

/**
 * One ad as the ad json gives it: its ids and types, how a click goes through, its extras, its
 * creative (of type T) and where and when it shows. The parsers set the values they read.
 */
public class CupidAD<T> {

    protected int adId;
    protected int type;
    protected int templateType;
    protected int clickThroughType;
    protected int deliverType;
    protected String adExtrasInfo;
    protected T creativeObject;
    protected int startTime;
    protected int adCategory;
    protected int detailPageType;
    protected int cloudGamePlayerBack;
    protected CupidConstants.OutsideAdType outsideAdType;
    /** The negative-feedback categories ("negativeFeedbackConfigs"), sorted by their order. */
    protected ArrayList<FeedbackResponseData> feedbackCategoryDatas;

    public int getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getClickThroughType() {
        return clickThroughType;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public String getAdExtrasInfo() {
        return adExtrasInfo;
    }

    public T getCreativeObject() {
        return creativeObject;
    }

    public ArrayList<FeedbackResponseData> getFeedbackDatas() {
        return feedbackCategoryDatas;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setAdCategory(int adCategory) {
        this.adCategory = adCategory;
    }

    public void setDetailPageType(int detailPageType) {
        this.detailPageType = detailPageType;
    }

    public void setCloudGamePlayerBack(int cloudGamePlayerBack) {
        this.cloudGamePlayerBack = cloudGamePlayerBack;
    }

    public void setOutsideAdType(CupidConstants.OutsideAdType outsideAdType) {
        this.outsideAdType = outsideAdType;
    }
}

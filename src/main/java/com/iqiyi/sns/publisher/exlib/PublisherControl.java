package com.iqiyi.sns.publisher.exlib;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * What the page tells the publisher panel: the rpage of its pingbacks and which of the panel's
 * entries and behaviours it turns on (all off until the page sets them). The input box is the
 * exception: it is open unless the page closes it (sending while closed only toasts "cannot
 * comment").
 */
public class PublisherControl {
    public String rpage;
    public boolean supportScreenshot;
    public boolean supportMarkTime;
    public boolean supportGif;
    public boolean supportImage;
    public boolean supportSticker;
    public boolean supportVote;
    public boolean supportEmoji;
    public boolean supportMoreOptions;
    public boolean supportMention;
    public boolean supportFastTopic;
    public boolean lanbeLiaEnable;
    public boolean inputBoxEnable = true;
    public boolean isShutUp;
    public boolean showLimitText;
    public boolean userCheckIconEnable;

    /**
     * Applies the page's cloud control: the "cloud_control" JSON of its dynamic params (as
     * ReplyRouteClickListener writes it and DanmakuListFragment reads it). Keys it lacks, and a
     * value that is not JSON, leave the options as they are.
     */
    public void initFromMap(Map<String, String> dynamicParams) {
        String cloudControl = dynamicParams.get("cloud_control");
        if (TextUtils.isEmpty(cloudControl)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cloudControl);
            inputBoxEnable = json.optBoolean("inputBoxEnable", inputBoxEnable);
            lanbeLiaEnable = json.optBoolean("lanbeLiaEnable", lanbeLiaEnable);
            userCheckIconEnable = json.optBoolean("needCheckNameIconEdit", userCheckIconEnable);
        } catch (JSONException e) {
            Log.w("PublisherControl", "cloud_control is not JSON", e);
        }
    }
}

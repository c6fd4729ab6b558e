package com.iqiyi.sns.publisher.exlib;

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
}

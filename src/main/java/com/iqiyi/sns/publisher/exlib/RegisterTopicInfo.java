package com.iqiyi.sns.publisher.exlib;

import com.iqiyi.comment.topic.model.TopicInfo;

/** A topic a post may carry, with whether the user may remove it and whether it is shown. */
public class RegisterTopicInfo extends TopicInfo {
    public boolean canDelete;
    public boolean disableDisplay;
}

package com.iqiyi.sns.publisher.exlib;

import java.util.HashMap;
import java.util.List;

/**
 * What a post or comment carries when it is published: its text, pictures, vote, mentions,
 * topics, the content and comment it belongs to and the ids and params of its pingbacks.
 */
public class PublishData {
    public String text;
    public int cursorIndex;
    public List<PictureData> pictureDataList;
    public VoteData voteData;
    public List<String> mentionIdList;
    public List<Range> mentionRangeList;
    public List<RegisterTopicInfo> topics;
    public String topicId;
    public String topicType;
    public CommentData commentData;
    public String feedId;
    public String replyId;
    public String contentId;
    public String tvId;
    public String albumId;
    public String business_type;
    public String pubBusiness;
    public HashMap registerParams;
    public PublisherControl publishControl;
    public boolean syncToSpace;
    public String draftId;
    public String rPage;
    public String rCommonType;
    public String categoryId;
    public String channelId;
    public String circleId;
    public String activityType;
    public String pt;
    public String commentTagTopicId;
    public String preheatTopicId;
    public String publishParams;
    public String parentId;
    public List<PublishAtData> mentionUsers;
    public List<PublishTimestampData> markTimes;
    public String keywordActivityKeywords;
    public String s2;
    public String s3;
    public String s4;
}

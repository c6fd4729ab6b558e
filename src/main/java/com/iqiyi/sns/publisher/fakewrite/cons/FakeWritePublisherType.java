package com.iqiyi.sns.publisher.fakewrite.cons;

/** What a publisher posts, for the placeholder ("fake write") shown until the post is live. */
public enum FakeWritePublisherType {
    COMMENT,
    FEED_VIDEO
}

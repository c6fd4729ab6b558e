package com.iqiyi.sns.publisher.fakewrite.cons;

/** Where the publisher of a placeholder post was opened from. */
public enum FakeWritePublisherEntranceType {
    TOPIC_DETAIL
}

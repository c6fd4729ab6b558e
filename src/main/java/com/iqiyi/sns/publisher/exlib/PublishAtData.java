package com.iqiyi.sns.publisher.exlib;

/** A user mentioned (@) in a post: id and nickname. */
public class PublishAtData {
    public String uid;
    public String nickname;
}

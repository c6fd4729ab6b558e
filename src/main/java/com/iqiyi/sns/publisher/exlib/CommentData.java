package com.iqiyi.sns.publisher.exlib;

/** The comment a post answers: its id and text. */
public class CommentData {
    public String id;
    public String content;
}

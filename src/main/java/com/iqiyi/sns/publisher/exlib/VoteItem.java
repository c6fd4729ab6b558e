package com.iqiyi.sns.publisher.exlib;

/** One option of a vote. */
public class VoteItem {
    public String content;

    public VoteItem(String content) {
        this.content = content;
    }

    /** A copy of this option. */
    public VoteItem obtain() {
        return new VoteItem(content);
    }
}

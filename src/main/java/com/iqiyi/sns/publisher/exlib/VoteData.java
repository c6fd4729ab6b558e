package com.iqiyi.sns.publisher.exlib;

import java.util.List;

/** A vote attached to a post: its id and options. */
public class VoteData {
    public String voteId;
    public List<VoteItem> voteInfoList;
}

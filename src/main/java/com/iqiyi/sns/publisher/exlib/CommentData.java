package com.iqiyi.sns.publisher.exlib;

/** The comment a post answers: its id, text and author. */
public class CommentData {
    public String id;
    public String content;
    public UserInfo userInfo;

    /** The comment author's badges: the sticker worn and the title type ("building", "role_interaction"). */
    public static class UserInfo {
        public String stickerIcon;
        public String titleType;
    }
}

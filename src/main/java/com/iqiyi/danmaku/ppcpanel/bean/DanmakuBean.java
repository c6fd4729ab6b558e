/*
 * Holds one danmaku entry together with its replies in two lists. dealSecond turns the embedded
 * secondNodes beans into Comment objects in a fixed list and records their ids; appendComments
 * later adds loaded pages of comments while skipping those ids. getRealComments returns the fixed
 * replies first and the loaded ones after, and getCommentCnt subtracts the embedded replies from
 * the stored count. dealSecond has to run before appendComments, otherwise the ids are not yet
 * recorded and duplicates get through.
 */
package com.iqiyi.danmaku.ppcpanel.bean;

import com.iqiyi.danmaku.comment.viewmodel.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import autodownload.PassportConfigSync;

public class DanmakuBean implements Serializable {

    /**
     * Ids of the replies converted by dealSecond; used only as a filter in appendComments.
     */
    private Set<String> mTailIds = new HashSet<>();
    private List<Comment> mFixCommentList = new ArrayList<>();
    private List<Comment> mCommentList = new ArrayList<>();
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean isHasMoreReply = true;
    private boolean isShowReply = true;

    private String content;
    private boolean dissStatus;
    private int dissTotal;
    private String contentId;

    private long commentCnt;
    private int showTime;
    private UserInfo userInfo;
    private boolean likeStatus;
    private int likeTotal;
    /**
     * Embedded reply beans; read only by dealSecond and getCommentCnt.
     */
    private List<DanmakuBean> secondNodes;

    /**
     * When no tail ids are recorded, the whole input is appended as is; otherwise each comment
     * whose id is in mTailIds is dropped. Example: with tail ids {"7"} and input ids 6, 7, 8, only
     * 6 and 8 are appended. Duplicates within the input itself are not filtered.
     */
    public void appendComments(List<Comment> comments) {
        if (PassportConfigSync.isCollectionEmpty(comments)) return;

        if (PassportConfigSync.isCollectionEmpty(mTailIds)) {
            mCommentList.addAll(comments);
        } else {

            for (Comment comment : comments) {
                if (mTailIds.contains(comment.getCommentID())) continue;
                mCommentList.add(comment);
            }

        }
    }

    /**
     * Each call converts every second node again, so a second call doubles mFixCommentList, while
     * mTailIds, being a set, stays the same. Each converted Comment gets setSecondReply(1), and
     * user data is copied only when the node has a UserInfo.
     */
    public void dealSecond() {

        if (PassportConfigSync.isCollectionEmpty(secondNodes)) return;

        for (DanmakuBean bean : secondNodes) {
            mTailIds.add(bean.getContentId());
            Comment comment = new Comment();
            comment.setContent(bean.getContent());
            comment.setSecondReply(1);
            comment.setCommentID(bean.getContentId());
            comment.setLikeCount(bean.getLikeTotal());
            comment.setLikeStatus(bean.isLikeStatus());
            comment.setDissStatus(bean.isDissStatus());
            comment.setDissCount(bean.getDissTotal());
            UserInfo userInfo = bean.getUserInfo();
            if (userInfo != null) {
                Comment.UserInfo commentUserInfo = new Comment.UserInfo();
                commentUserInfo.setUserName(userInfo.getName());
                commentUserInfo.setUserIcon(userInfo.getPicL());
                commentUserInfo.setUid(userInfo.getUid());
                comment.setUserInfo(commentUserInfo);
            }

            mFixCommentList.add(comment);
        }
    }


    /**
     * Subtracts the number of embedded replies, clamped at zero: commentCnt 5 with 2 second nodes
     * gives 3, and commentCnt 1 with 3 nodes gives 0 instead of -2.
     */
    public long getCommentCnt() {
        int secondSize = PassportConfigSync.isCollectionEmpty(secondNodes) ? 0 : secondNodes.size();
        return Math.max(commentCnt - secondSize, 0);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this bean.
     */
    public List<Comment> getComments() {
        return mCommentList;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public int getDissTotal() {
        return dissTotal;
    }

    public List<Comment> getFixCommentList() {
        return mFixCommentList;
    }

    /**
     * Looks only at loaded comments, not the fixed replies, and returns "" when none are loaded.
     */
    public String getLastId() {
        if (PassportConfigSync.isCollectionEmpty(mCommentList)) return "";
        return mCommentList.get(mCommentList.size() - 1).getCommentID();
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    /**
     * 先是二级回复，再是已加载的评论
     */
    public List<Comment> getRealComments() {
        // Builds a new list on each call, so adding to the result leaves the bean unchanged,
        // though the Comment objects themselves are shared.
        List<Comment> comments = new ArrayList<>();
        comments.addAll(mFixCommentList);
        comments.addAll(mCommentList);
        return comments;
    }

    public int getShowTime() {
        return showTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isDissStatus() {
        return dissStatus;
    }

    public boolean isHasMoreReply() {
        return isHasMoreReply;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public boolean isShowReply() {
        return isShowReply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDissStatus(boolean dissStatus) {
        this.dissStatus = dissStatus;
    }

    public void setDissTotal(int dissTotal) {
        this.dissTotal = dissTotal;
    }

    public void setHasMoreReply(boolean hasMoreReply) {
        isHasMoreReply = hasMoreReply;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setShowReply(boolean showReply) {
        isShowReply = showReply;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Only name, picL and uid have accessors here, and each getter maps null to "".
     */
    public static class UserInfo implements Serializable {
        String name;
        String picL;


        String picLarge;
        String uid;
        String udid;
        String desc;
        int userType;
        int vipLevel;
        String nameColor;
        String avatarId;
        String senderAvatar;
        String avatarVipLevel;


        public String getName() {
            return name == null ? "" : name;
        }


        public String getPicL() {
            return picL == null ? "" : picL;
        }

        public String getUid() {
            return uid == null ? "" : uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicL(String picL) {
            this.picL = picL;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}

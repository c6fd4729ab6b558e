/*
 * One row of a mixed list: a type code set at construction, optional DanmakuBean and Comment
 * payloads, scroll and parent positions and a load-end flag, all but the type set through setters.
 */
package com.iqiyi.danmaku.ppcpanel.bean;

import com.iqiyi.danmaku.comment.viewmodel.Comment;

public class DanmakuListItem {

    /**
     * The four type codes; the constructor accepts any int and does not check it against them.
     */
    public final static int TYPE_DANMAKU = 0;
    public final static int TYPE_COMMENT = 1;
    public final static int TYPE_SWITCH = 2;
    public final static int TYPE_END = 3;

    private int mType;
    private int mScrollPos;
    private int mParentPos;
    private DanmakuBean mDanmakuBean;
    private Comment mComment;
    private boolean isLoadEnd;

    /**
     * There is no setter for the type, so a row keeps its type for life; payloads start null,
     * positions start at 0 and isLoadEnd starts false.
     */
    public DanmakuListItem(int type) {
        mType = type;
    }

    public Comment getComment() {
        return mComment;
    }

    public DanmakuBean getDanmakuBean() {
        return mDanmakuBean;
    }

    public int getParentPos() {
        return mParentPos;
    }

    public int getScrollPos() {
        return mScrollPos;
    }

    public int getType() {
        return mType;
    }

    public boolean isLoadEnd() {
        return isLoadEnd;
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }

    public void setDanmakuBean(DanmakuBean danmakuBean) {
        mDanmakuBean = danmakuBean;
    }

    public void setLoadEnd(boolean loadEnd) {
        isLoadEnd = loadEnd;
    }

    public void setParentPos(int parentPos) {
        mParentPos = parentPos;
    }

    public void setScrollPos(int scrollPos) {
        mScrollPos = scrollPos;
    }
}

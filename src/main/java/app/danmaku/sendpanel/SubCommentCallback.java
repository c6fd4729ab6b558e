/*
 * Handles a page of replies for one danmaku: on success it finds the group head in the fragment's
 * list by content id, appends the sub-comments, records whether more remain, shows the replies and
 * redraws. Errors and failures leave the list unchanged.
 */
package app.danmaku.sendpanel;

import com.iqiyi.danmaku.comment.viewmodel.CommentData;
import com.iqiyi.danmaku.contract.network.BaseRequestCallback;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;

import java.util.ArrayList;

import app.math.DataChecks;
import phonebind.BindPhoneCallback;

public final class SubCommentCallback extends BaseRequestCallback {

    public final DanmakuListLoader loader;
    public final BindPhoneCallback request;

    public SubCommentCallback(DanmakuListLoader loader, BindPhoneCallback request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void onSuccess(String id, Object result) {
        CommentData data = (CommentData) result;
        DanmakuListFragment fragment = ((DanmakuActionHandler) request.owner).owner;
        ArrayList<DanmakuBean> beans = fragment.listItems;
        if (!DataChecks.isCollectionEmpty(beans)) {
            for (DanmakuBean bean : beans) {
                // group head is unique
                if (bean.getContentId().equals(request.activity) && data.getComment() != null) {
                    bean.appendComments(data.getComment().getSubComments());
                    // When isNextMore is false, the next toggle tap folds instead of fetching.
                    bean.setHasMoreReply(data.isNextMore());
                    bean.setShowReply(true);
                    fragment.adapter.setDanmakuBeans(beans);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public final void onError(String id, String reason) {
    }

    @Override
    public final void onFail(int code, Object data) {
    }
}

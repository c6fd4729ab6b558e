/*
 * Handles taps on a danmaku's reply toggle, which moves between three states: fetch more replies,
 * show held replies, or fold them. Fetching sends a second-level list request whose
 * SubCommentCallback appends the page to the bean; folding clears the replies and scrolls back.
 * The actions object must be a DanmakuActionHandler, as each branch casts it.
 */
package app.danmaku.sendpanel;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.danmaku.contract.job.DanmakuRequestJob;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;

import app.ui.PassportUtils;
import app.util.AppVersionUtils;
import phonebind.BindPhoneCallback;

import org.velreren.context.QyContext;

public final class ReplyToggleListener implements View.OnClickListener {

    public final DanmakuListAdapter.DanmakuListCallback actions;
    public final DanmakuListAdapter.SwitchViewHolder loader;

    public ReplyToggleListener(DanmakuListAdapter.SwitchViewHolder loader, DanmakuActionHandler actions) {
        this.loader = loader;
        this.actions = actions;
    }

    @Override
    public final void onClick(View v) {
        if (loader.danmakuBean == null) {
            return;
        }
        // Fold when replies are shown and none are left to fetch; hasMoreReply is then set so the
        // next tap fetches from the server again.
        if (loader.danmakuBean.isShowReply() && !loader.danmakuBean.isHasMoreReply()) {
            loader.danmakuBean.setShowReply(false);
            // Example: a toggle at position 10 under 3 replies scrolls to 10 - 3 - 1 = 6, the
            // group head; the size is read before the replies are cleared.
            int pos = Math.max(0, loader.scrollPos -
                    loader.danmakuBean.getRealComments().size() - 1);
            loader.danmakuBean.getComments().clear();
            loader.danmakuBean.setHasMoreReply(true);
            DanmakuActionHandler handler = (DanmakuActionHandler) actions;
            handler.refreshAndScroll(pos);
            handler.logBlockEvent("fold_replay", loader.danmakuBean.getContentId());
        } else if (!loader.danmakuBean.isHasMoreReply()) {
            loader.danmakuBean.setShowReply(true);
            ((DanmakuActionHandler) actions).refreshAndScroll(-1);
        } else {
            String contentId = loader.danmakuBean.getContentId();
            DanmakuActionHandler handler = (DanmakuActionHandler) actions;
            handler.logBlockEvent("more_reply", contentId);
            DanmakuBean bean = loader.danmakuBean;
            DanmakuListFragment fragment = handler.owner;
            // Without a loader the tap is only logged. SubCommentCallback reaches the fragment and
            // matches the group head through the request object built from this handler and id.
            if (fragment.sendPresenter != null) {
                String id = bean.getContentId();
                String lastId = bean.getLastId();
                DanmakuListLoader presenter = fragment.sendPresenter;
                BindPhoneCallback request = new BindPhoneCallback(handler, id);
                SubCommentCallback callback = new SubCommentCallback(presenter, request);
                // request the next page of replies under this danmaku
                DanmakuRequestJob.RequestBuilder builder = new DanmakuRequestJob.RequestBuilder();
                builder.url = "https://api.example/myna-api/wj/bullet/secondList";
                builder.params.put("contentId", id);
                builder.params.put("uid", PassportUtils.getUserId3());
                builder.params.put("appVersion", AppVersionUtils.getVersionName(QyContext.getAppContext()));
                builder.timeout = 3000;
                builder.callback = callback;
                // The reply cursor is sent only when non-empty.
                if (!TextUtils.isEmpty(lastId)) {
                    builder.addParam("lastContentId", lastId);
                }
                builder.build().requestDanmaku();
            }
        }
    }
}

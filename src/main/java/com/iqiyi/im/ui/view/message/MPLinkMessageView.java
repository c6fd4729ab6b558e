/*
 * Shows a media-platform link message (title, content, jump link, separator) from an inflated
 * layout. A tap sends pingbacks and hands the media-platform entity to MediaPlatformJumpHandler.
 * messageEntity and mediaPlatformEntity are public fields assigned from outside. onClick reads
 * messageEntity without a check, so it has to be set before the view can be tapped, while a null
 * mediaPlatformEntity only skips the jump.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.qyim.R;

import app.chat.holder.MessageViewHolder;
import compat.CompatActivityA;
import app.contacts.DaoRegistry;
import debug.DebugLog;
import app.pingback4.ImPingbackEvent;
import app.pingback2.Pingback2;
import app.support.DefaultHolder;
import im.message.MediaPlatformJumpHandler;

public class MPLinkMessageView extends RelativeLayout implements View.OnClickListener {

    public MessageEntity messageEntity;

    public final Context context;

    public final TextView titleView;
    public final TextView contentView;
    public final TextView linkJumpView;
    public final View separateView;

    /**
     * Top padding of contentView as inflated, read once in the constructor.
     */
    public int textPaddingTop = 0;

    public MediaPlatformMessageEntity mediaPlatformEntity;

    public MPLinkMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // With attachToRoot true, inflate returns this view itself, so the click listener below
        // covers the whole message.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.im_layout_message_link, this, true);

        titleView = mRootView.findViewById(R.id.tv_msg_title);
        contentView = mRootView.findViewById(R.id.tv_msg_content);
        linkJumpView = mRootView.findViewById(R.id.tv_msg_link_jump);
        separateView = mRootView.findViewById(R.id.view_separate);

        DefaultHolder.getInstance();
        mRootView.setOnClickListener(this);

        textPaddingTop = contentView.getPaddingTop();
    }

    @Override
    public void onClick(View v) {
        DebugLog.debugFormat("LinkMessageView", "onClick called");
        // 公共链接消息点击
        MessageViewHolder.trackAction(messageEntity);

        // page and sessionId hold the same session id; page drives the account-specific pingbacks
        // further down.
        long page = messageEntity.getSessionId();

        long sessionId = messageEntity.getSessionId();
        // 100000001 maps to "msg_inform", 100000000 to "msg_setsysinform" and 1066000018 to
        // "msg_member". Any other session uses its decimal id, so 1066000050 gives "1066000050".
        String rpage = "";
        if (sessionId == 100000001L) {
            rpage = "msg_inform";
        } else if (messageEntity.getSessionId() == 100000000L) {
            rpage = "msg_setsysinform";
        } else if (messageEntity.getSessionId() == 1066000018L) {
            rpage = "msg_member";
        } else {
            rpage = String.valueOf(messageEntity.getSessionId());
        }

        // The first two sessions get "2_10013"; every other session, including 1066000018, gets
        // "2_10014".
        String block = "2_10013";
        if (sessionId == 100000001L) {
            block = "2_10013";
        } else if (messageEntity.getSessionId() == 100000000L) {
            block = "2_10013";
        } else if (messageEntity.getSessionId() == 1066000018L) {
            block = "2_10014";
        } else {
            block = "2_10014";
        }
        //点击点击消息通知
        ImPingbackEvent event = new ImPingbackEvent();
        event.type = "20";
        event.rpage = rpage;
        event.block = block;
        event.rseat = "msg_clk";
        event.messageId = messageEntity.getMessageId();
        event.send3();

        // System accounts send a second pingback whose serviceType depends on the id. Ids up to
        // 1066000012 use getAccountCode. Ids 1066000013 to 1066000100 take characters 7 to 9 plus
        // 4: "1066000050" gives "050", so 50+4 = "54". Higher ids leave it null.
        if (OfficialAccountUtils.isSystemAccount(page)) {
            String serviceType = null;
            if (page <= 1066000012L) { //已预设的公共账号
                serviceType = OfficialAccountUtils.getAccountCode(page);
            } else if (page > 1066000012L
                    && page <= 1066000100L) {
                serviceType = String.valueOf(Integer.parseInt((page + "") //取账号第8到第10位
                                .substring(7, 10))
                        + 4);
            }
            //为公共账号单独埋点
            Pingback2 pingback = new CompatActivityA();
            pingback.type = "20";
            pingback.rseat = "msglist";
            pingback.rpage = "msglist";
            pingback.qpid = messageEntity.getMessageId();
            pingback.serviceType = serviceType;
            pingback.send();
        } else if (DaoRegistry.rosterDao.isStarUser(page)) { //星享点击点击消息通知
            Pingback2 pingback = new CompatActivityA();
            pingback.type = "20";
            pingback.rpage = "msglist";
            pingback.rseat = "msglist";
            pingback.qpid = messageEntity.getMessageId();
            pingback.serviceType = "10";
            pingback.starId = page;
            pingback.send();
        }

        MediaPlatformJumpHandler handler = new MediaPlatformJumpHandler(context);

        // The jump happens last, after every pingback, and is skipped when no media-platform
        // entity was assigned.
        if (mediaPlatformEntity != null) {
            handler.handleJump(mediaPlatformEntity);
        }
    }
}

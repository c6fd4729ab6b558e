/*
 * Shows a single rich-link card (title, cover image, description). A tap on the card sends
 * pingbacks and either reports an ad click or hands mediaPlatformEntity to
 * MediaPlatformJumpHandler. messageEntity and mediaPlatformEntity are public fields assigned from
 * outside. onClick dereferences messageEntity at once, so it has to be set before a tap.
 * trackAction runs first, then the session-specific card pingback, the click handling, and finally
 * the click event.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.qyim.R;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

import app.chat.holder.MessageViewHolder;
import compat.CompatActivityA;
import debug.DebugLog;
import app.pingback4.ImPingbackEvent;
import app.pingback2.Pingback2;
import app.support.DefaultHolder;
import im.message.MediaPlatformJumpHandler;

public class MPRichLinkMessageView extends RelativeLayout implements View.OnClickListener {

    public MessageEntity messageEntity;

    public final Context context;

    public final RelativeLayout containerLayout;
    public final TextView titleView;
    public final SimpleDraweeView coverView;
    public final TextView descriptionView;

    public MediaPlatformMessageEntity mediaPlatformEntity;

    public MPRichLinkMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.im_layout_message_rich_link_single, this, true);

        // Only the card container is wired for clicks, so taps elsewhere in this view do nothing.
        containerLayout = rootView.findViewById(R.id.layout_message_rich_link_single);
        titleView = rootView.findViewById(R.id.tv_message_rich_link_single_title);
        coverView = rootView.findViewById(R.id.iv_message_rich_link_single_cover);
        descriptionView = rootView.findViewById(R.id.tv_message_rich_link_single_description);

        DefaultHolder.getInstance();
        containerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 富媒体公共链接消息点击
        DebugLog.debugFormat("RichLinkMessageView", "onClick called");
        MessageViewHolder.trackAction(messageEntity);

        // Only session 1066000000 sends the card pingback, with serviceType "8_6".
        if (messageEntity.getSessionId() == 1066000000L) {
            Pingback2 pingback2 = new CompatActivityA();
            pingback2.type = "20";
            pingback2.rseat = "msglist";
            pingback2.rpage = "msglist";
            pingback2.qpid = messageEntity.getMessageId();
            pingback2.serviceType = "8_6";

            //发送卡片点击pingback
            pingback2.send();
        }

        // Session 4 copies the entity's ad fields into PlayerCupidAdParams, disabling direct
        // download and allowing a webview for download-type ads, before reporting the click
        // through CupidClickEvent.
        if (messageEntity.getSessionId() == 4L) { //广告消息点击
            PlayerCupidAdParams adParams = new PlayerCupidAdParams();
            adParams.mAdId = messageEntity.getAdId();
            adParams.mCupidClickThroughType = messageEntity.getCupidClickThroughType();
            adParams.mCupidClickThroughUrl = messageEntity.getCupidClickThroughUrl();
            adParams.mCupidTunnel = messageEntity.getCupidTunnel();
            adParams.mAdExtrasInfo = messageEntity.getAdExtrasInfo();
            adParams.mEnableDownloadForDownloadTypeAd = false;
            adParams.mEnableWebviewForDownloadTypeAd = true;
            adParams.mDetailPage = messageEntity.getmDetailPage();
            adParams.mDeeplink = messageEntity.getmDeeplink();
            adParams.mPackageName = messageEntity.getmPackageName();
            // Click-through type 11 also reuses the click-through URL as the APK download URL.
            if (adParams.mCupidClickThroughType == 11) {
                adParams.mApkDownloadUrl = messageEntity.getCupidClickThroughUrl();
            }
            CupidClickEvent.onAdClicked(context, adParams);
        } else { //媒体平台点击统一处理
            // Every session other than 4 goes through the shared media-platform jump.
            MediaPlatformJumpHandler jumpHandler = new MediaPlatformJumpHandler(context);
            jumpHandler.handleJump(mediaPlatformEntity);
        }

        // Same rpage and block mapping as the link message view. Session 4 yields rpage "4" and
        // block "2_10014". The event goes out after the ad click or jump has been started.
        long sessionId = messageEntity.getSessionId();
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
    }
}

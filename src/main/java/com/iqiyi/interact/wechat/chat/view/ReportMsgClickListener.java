/*
 * Report action of the message menu. It sends a report pingback, builds a report web page URL from
 * the message's group and message ids, wraps that URL in a JSON route payload for ActivityRouter,
 * then dismisses the menu popup.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import chat.msglist.MessageListAdapter;

import com.iqiyi.interact.wechat.entity.ChatMsgEntity;

import java.lang.ref.Reference;
import java.net.URLEncoder;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

/**
 * 消息菜单 举报
 */
public final class ReportMsgClickListener
    implements View.OnClickListener {

    public final MessageListAdapter presenter;
    public final ChatMsgEntity message;
    public final Context context;

    public ReportMsgClickListener(MessageListAdapter presenter,
                                  ChatMsgEntity item,
                                  Context context) {
        this.presenter = presenter;
        this.message = item;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        try {
            //举报
            var map = MapsKt.mutableMapOf(TuplesKt.to("yqk_msgtype", this.message.pingbackMsgType()));
            this.presenter.sendPingback("20", "gchat_msg", map, "report_msg");

            ChatMsgEntity message = this.message;
            // The ids are concatenated as they are, so a null id appears in the URL as the text
            // "null".
            String url = "http://m.video.example/m/security/commentReport?isHideNav=1&qyc-title-lock=1&qyc-title-text=举报&qyc-hide-share=1&groupId="
                         + message.getGroupId() + "&type=message&messageId=" + message.getId() + "&s2=gchat_session";

            // Builds
            // {"biz_id":"100","biz_params":{"biz_sub_id":"202","biz_params":"url=<encoded>"}},
            // which is passed to the router as a string.
            JSONObject json = new JSONObject();
            json.put("biz_id", "100");
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_sub_id", "202");
            // The whole URL is percent-encoded so its own & and = stay inside this single value.
            bizParams.put("biz_params", "url=" + URLEncoder.encode(url));
            json.put("biz_params", bizParams);
            ActivityRouter.getInstance().start(this.context, json.toString());

            Reference weakRef = MessageMenuPopup.popupRef;
            if (weakRef != null) {
                PopupWindow window = (PopupWindow) weakRef.get();
                if (window != null && window.isShowing()) {
                    Reference weakRef2 = MessageMenuPopup.popupRef;
                    if (weakRef2 != null) {
                        PopupWindow window2 = (PopupWindow) weakRef2.get();
                        if (window2 != null) {
                            window2.dismiss();
                        }
                    }
                }
            }
        } catch (JSONException th) {
            // JSONException from put is rethrown as is; inferring T as RuntimeException lets
            // onClick compile without a throws clause.
            throw ReportMsgClickListener.<RuntimeException>sneakyThrow(th);
        }
    }

    /**
     * 原样抛出受检异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable th) throws T {
        // Generics are erased, so this cast does no check and the original exception is thrown
        // unchanged.
        throw (T) th;
    }
}

/*
 * Copy action of the message menu, run in this order: a copy pingback tagged with the message
 * type, then the message's text segments joined into one string, then that string placed on the
 * system clipboard as plain text, then a success toast, and finally the shared menu popup
 * dismissed if it is still showing.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import chat2.SegmentContentMapper;

import chat.msglist.MessageListAdapter;

import com.iqiyi.interact.wechat.entity.ChatMsgEntity;

import java.lang.ref.Reference;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.velreren.basecore.widget.ToastUtils;

/**
 * 消息菜单 复制消息
 */
public final class CopyMsgClickListener
    implements View.OnClickListener {

    public final MessageListAdapter presenter;
    public final ChatMsgEntity message;
    public final Context context;

    public CopyMsgClickListener(MessageListAdapter presenter,
                                ChatMsgEntity item,
                                Context context) {
        this.presenter = presenter;
        this.message = item;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        //复制
        var map = MapsKt.mutableMapOf(TuplesKt.to("yqk_msgtype", this.message.pingbackMsgType()));
        this.presenter.sendPingback("20", "gchat_msg", map, "copy_msg");

        String contentText = "";
        List<ChatMsgEntity.Content.Segment> segments;
        ChatMsgEntity.Content content = this.message.getContent();
        if (content != null && (segments = content.getSegments()) != null) {
            // Joins with no separator, prefix or postfix, mapping each segment through
            // SegmentContentMapper; with limit -1 every segment is kept, so "..." is never
            // appended (segments mapped to "Hi " and "there" give "Hi there").
            contentText = CollectionsKt.joinToString(segments, "", "", "", -1, "...", new SegmentContentMapper());
        }
        // Keeps the clipboard text non-null whatever the mapper returned.
        if (contentText == null) {
            contentText = "";
        }

        ClipboardManager clipboard;
        Object systemService = this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // instanceof is false for null as well, so a missing service leaves clipboard null and the
        // copy is skipped.
        if (systemService instanceof ClipboardManager) {
            clipboard = (ClipboardManager) systemService;
        } else {
            clipboard = null;
        }

        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(null, contentText);
            clipboard.setPrimaryClip(clip);
        }

        // The toast is shown even when the clipboard could not be reached.
        ToastUtils.defaultToast(context, "复制成功");

        // popupRef is a weak reference, so both it and the window it holds may already be gone;
        // each is checked before dismiss.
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

    }
}

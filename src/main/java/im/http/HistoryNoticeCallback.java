/*
 * Merges history notice messages from the server into an IMFeiGeChatActivity. Each entry of
 * data.messages becomes a MessageEntity built by ChatUtils, with its rich-text jump info parsed
 * from the whole entry. If the activity has finished loading and its adapter already has messages,
 * the two lists are merged, sorted and reindexed, and the list scrolls to the bottom. If loading
 * has not finished, the notices are parked in noticeMessages. Replies with another code only log.
 */
package im.http;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.list2.FeiGeChatAdapter;
import callbacks.CallbackBridge;
import app.chat.util.ChatUtils;
import app.debug.EvvolioLog;
import network.ResponseListener;
import app.ui.util.AppUtils;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.core.utils.MessageParser;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

public final class HistoryNoticeCallback implements ResponseListener {
  public final CallbackBridge holder;

  public HistoryNoticeCallback(long targetUid, CallbackBridge holder) {
    this.holder = holder;
  }

  @Override
  public void onErrorResponse(HttpException exception) {
    EvvolioLog.errorWithTag("IMHttpHelper", exception.getMessage());
  }

  @Override
  public void onResponse(Object response) {
    JSONObject jsonObject = (JSONObject) response;
    // A null reply or one without "code" returns here without any log.
    if ((jsonObject == null) || (!jsonObject.has("code"))) {
      return;
    }
    String code = JsonUtils.getString(jsonObject, "code", "");
    if (code.equals("A00000")) {
      JSONObject jsonData = JsonUtils.getJSONObject("data", jsonObject);
      LinkedList<MessageEntity> list = new LinkedList<>();
      if (jsonData != null) {
        JSONArray jsonArray = JsonUtils.getJSONArray("messages", jsonData);
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject obj = JsonUtils.getArrayItem(jsonArray, i);
          Bundle bundle = new Bundle();
          String msg = obj.optString("msg");
          String msgId = obj.optString("originMsgId");
          int type = JsonUtils.getInt(obj, "type", 0);
          bundle.putString("msg", msg);
          bundle.putString("msgId", msgId);
          bundle.putInt("type", type);
          RichTxtMsgJump jumpInfo = MessageParser.parseRichTxtJump(obj.toString());
          MessageEntity msgEntity = ChatUtils.createMessageEntityWithId(msgId, msg, type, jumpInfo);
          list.add(msgEntity);
        }
      }
      // An empty result leaves the activity untouched, including any noticeMessages already
      // stored.
      if (list.size() > 0) {
        // holder.target must be an IMFeiGeChatActivity; any other type throws ClassCastException
        // here.
        IMFeiGeChatActivity act = (IMFeiGeChatActivity) holder.target;
        if (act.loadFinished) {
          FeiGeChatAdapter chatAdapter = act.chatAdapter;
          // When loading has finished but the adapter is null or empty, the notices are neither
          // merged nor stored.
          if ((chatAdapter != null) && (!chatAdapter.messages.isEmpty())) {
            List<MessageEntity> messages =
                IMFeiGeChatActivity.mergeMessagesWithNotices(act, act.chatAdapter.messages, list);
            if ((act.chatAdapter != null) && (!messages.isEmpty())) {
              Collections.sort(messages);
              FeiGeChatAdapter adapterRef = act.chatAdapter;
              List<MessageEntity> adapterMessages = adapterRef.messages;
              // The adapter is rebuilt in this order: clear its list, reset lastTimestampMillis to
              // 0, call indexMessage for each message in sorted order from index 0, then addAll.
              // Resetting first makes indexing start fresh instead of carrying state from the old
              // list.
              adapterMessages.clear();
              adapterRef.lastTimestampMillis = 0L;
              int index = 0;
              for (MessageEntity message : messages) {
                adapterRef.indexMessage(index, message);
                index++;
              }
              adapterMessages.addAll(messages);
              adapterRef.notifyDataSetChanged();
              act.chatAdapter.notifyDataSetChanged();
              act.collectMediaResources(act.chatAdapter.messages);
            }
            FeiGeChatAdapter adapter = act.chatAdapter;
            if ((adapter != null) && (!AppUtils.isEmpty(adapter.messages))) {
              RecyclerView rv = (RecyclerView) act.messageListView.getContentView();
              // The non-empty check above keeps the target position at size minus one and never at
              // -1; for example, 12 messages scroll to position 11.
              rv.scrollToPosition(act.chatAdapter.messages.size() - 1);
            }
          }
        } else {
          // The list is not ready yet; keep the notices until it is
          act.noticeMessages = list;
        }
      }
      EvvolioLog.debugWithTag("IMHttpHelper", "get history notice msg success:  " + jsonObject);
      return;
    }
    EvvolioLog.debugWithTag("IMHttpHelper", "get history notice msg failed:  code: " + code);
  }
}

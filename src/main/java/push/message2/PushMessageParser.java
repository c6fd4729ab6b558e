/*
 * Parses push message JSON as a posted job. parseAsync wraps the text and a callback in a
 * ParseTask and posts it to the job manager. The task's run method fills a PushMessage field by
 * field, from the top-level keys and then from the message, ticket, favorite and related sections,
 * and hands the result to the callback. The callback gets null when the text is null.
 */
package push.message2;

import android.content.Context;

import com.iqiyi.nadouai.push.entity.PushMsgActionNotice;
import com.velreren.baselib.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;

import push.msg.PushMessage;

public final class PushMessageParser {

  /**
   * Created on the first getInstance call; because that method is synchronized, concurrent first
   * calls end up sharing one instance.
   */
  public static PushMessageParser instance;

  public static synchronized PushMessageParser getInstance() {
    if (instance == null) {
      instance = new PushMessageParser();
    }
    return instance;
  }

  /**
   * Static and independent of the singleton, and the context argument is not read. The task is
   * posted with the name parseMessage, and parsing and the callback happen whenever the job
   * manager runs it.
   */
  public static void parseAsync(Context context, String data, ParseCallback callback) {
    push.message2.PushMessageParser.ParseTask parseTask = new push.message2.PushMessageParser.ParseTask();
    parseTask.json = data;
    parseTask.callback = callback;
    JobManagerUtils.postRunnable(parseTask, 1, 0L, "", "parseMessage");
  }

  public static final class ParseTask implements Runnable {

    public String json;
    public ParseCallback callback;

    /**
     * json and callback must be set before this runs. The callback is called once, unless a
     * throwable other than JSONException escapes.
     */
    @Override
    public void run() {
      PushMessage parseData = null;
      // With null text no message is built, and the callback receives null as the message.
      if (json != null) {
        parseData = new PushMessage();

        try {
          // Unparseable text throws here, before any field is filled, so the callback receives a
          // freshly constructed PushMessage.
          JSONObject dataObj = new JSONObject(json);
          JsonUtils.getInt(dataObj, "et", 0);
          // counter is read from the at key, with 0 as the fallback passed, and selects the switch
          // case below.
          parseData.counter = JsonUtils.getInt(dataObj, "at", 0);
          JsonUtils.optString("av", dataObj);
          JsonUtils.optString("verCon", dataObj);
          JsonUtils.getInt(dataObj, "pos", 0);
          JsonUtils.getInt(dataObj, "dtm", 0);
          JsonUtils.getInt(dataObj, "style", 0);
          JsonUtils.getInt(dataObj, "np", 0);
          JsonUtils.optString("fc", dataObj);
          JsonUtils.getInt(dataObj, "sat", 0);
          JsonUtils.getLong(dataObj, "group_id", -1L);
          JsonUtils.optString("loc", dataObj);
          parseData.label = JsonUtils.getString(dataObj, "imageUrl", "");
          JsonUtils.optString("source", dataObj);
          JsonUtils.optString("bubble", dataObj);
          JsonUtils.getInt(dataObj, "ft", 19);
          JsonUtils.getInt(dataObj, "fst", 0);
          switch (parseData.counter) {
            case 25:
              JsonUtils.getInt(dataObj, "sat", 0);
              break;
            case 12:
              // 广告
              JSONObject adApp = JsonUtils.getJSONObject("ad_App", dataObj);
              if (adApp != null) {
                JsonUtils.getLong(adApp, "ad_id", 0L);
                JsonUtils.optString("ad_url", adApp);
              }
            default:
              break;
          }

          //message
          JSONObject messageObj = JsonUtils.getJSONObject("message", dataObj);
          if (messageObj != null) {
            // Each message field is read with the fallback passed (empty text, or 0 for badge);
            // the exinfo key is stored as extra.
            parseData.msg.id = JsonUtils.getString(messageObj, "id", "");
            parseData.msg.badge = JsonUtils.getInt(messageObj, "badge", 0);
            parseData.msg.title = JsonUtils.getString(messageObj, "title", "");
            parseData.msg.content = JsonUtils.getString(messageObj, "content", "");
            parseData.msg.extra = JsonUtils.getString(messageObj, "exinfo", "");
          }

          //ticket
          JSONObject ticketObj = JsonUtils.getJSONObject("ticket", dataObj);
          // Set before the ticket check so that a message without a ticket object still has style
          // 1. When a ticket is present, its style key replaces this value, again with 1 as the
          // fallback.
          parseData.ticket.style = 1;
          if (ticketObj != null) {
            parseData.ticket.url = JsonUtils.getString(ticketObj, "url", "");
            parseData.ticket.mediaId = JsonUtils.getLong(ticketObj, "mid", 0L);
            parseData.ticket.channelId = JsonUtils.getLong(ticketObj, "cid", 0L);
            parseData.ticket.style = JsonUtils.getInt(ticketObj, "style", 1);
            parseData.ticket.subContent = JsonUtils.getString(ticketObj, "subcontent", "");
            parseData.ticket.poster = JsonUtils.getString(ticketObj, "poster", "");
            parseData.ticket.fromType = JsonUtils.getString(ticketObj, "ft", "");
            parseData.ticket.fromSubType = JsonUtils.getString(ticketObj, "fst", "");
          }

          //fav
          JSONObject favoriteObj = JsonUtils.getJSONObject("fav", dataObj);
          if (favoriteObj != null) {
            // At most one Favorite is appended per message, and the tv_id value is stored in
            // playState.
            PushMessage.Favorite fav = new PushMessage.Favorite();

            fav.albumId = JsonUtils.getString(favoriteObj, "album_id", "");
            fav.playState = JsonUtils.getString(favoriteObj, "tv_id", "");
            fav.updatedTvSets = JsonUtils.getInt(favoriteObj, "updated_tv_sets", 0);
            fav.totalTvSets = JsonUtils.getInt(favoriteObj, "total_tv_sets", 0);

            JsonUtils.getInt(favoriteObj, "ctype", 0);
            JsonUtils.getInt(favoriteObj, "_pc", 0);

            parseData.items.add(fav);
          }

          //game
          JSONObject gameObj = JsonUtils.getJSONObject("game", dataObj);
          if (gameObj != null) {
            JsonUtils.optString("name", gameObj);
            JsonUtils.getLong(gameObj, "gid", 0L);
            JsonUtils.optString("dlink", gameObj);
            JsonUtils.optString("gicon", gameObj);
            JsonUtils.optString("gver", gameObj);
            JsonUtils.optString("pacname", gameObj);
            JsonUtils.getInt(gameObj, "download", 0);
          }


          //vip
          JSONObject vipObj = JsonUtils.getJSONObject("vip", dataObj);
          if (vipObj != null) {
            JsonUtils.optString("pid", vipObj);
            JsonUtils.optString("servicecode", vipObj);
            JsonUtils.optString("sourcecode", vipObj);
          }

          //notice
          JSONObject noticeObj = JsonUtils.getJSONObject("notice", dataObj);
          if (noticeObj != null) {
            PushMsgActionNotice pushMsgActionNotice = new PushMsgActionNotice();
            pushMsgActionNotice.setPos(JsonUtils.getString(noticeObj, "pos", ""));
            pushMsgActionNotice.setPri(JsonUtils.getInt(noticeObj, "pri", 0));
            pushMsgActionNotice.setDtm(JsonUtils.getInt(noticeObj, "dtm", 0));
            pushMsgActionNotice.setStartTime(JsonUtils.getLong(noticeObj, "starttime", 0L));
            pushMsgActionNotice.setEndTime(JsonUtils.getLong(noticeObj, "endtime", 0L));
            pushMsgActionNotice.setTipStartTime(JsonUtils.getInt(noticeObj, "tipstarttime", 0));
            // Copies title, content and id from parseData.msg, so the message block above must run
            // first; otherwise these would be copied before they are parsed.
            pushMsgActionNotice.setTitle(parseData.msg.title);
            pushMsgActionNotice.setContent(parseData.msg.content);
            pushMsgActionNotice.setId(parseData.msg.id);
          }

          JsonUtils.optString("pimg", dataObj);
          JsonUtils.optString("pimg2", dataObj);

          // Null when there is no dynamic object or its parsing threw. Either way the result is
          // assigned to payload.
          PushMessage.Payload related = RelatedDataParser.parseRelated(dataObj);
          parseData.payload = related;
          if (related != null) {
            if (related.names != null && related.names.size() > 0) {
              String keyword = related.names.get(0);
            }
          }
          if (related != null && related.entries != null && related.entries.size() > 0) {
            String albumId = related.entries.get(0).text;
          }

        } catch (JSONException e) {
          e.printStackTrace();
        } catch (Throwable e) {
          throw e;
        }

      }
      // Reached after a clean parse and after a caught JSONException; the original text is passed
      // as the second argument.
      callback.onParsed(parseData, json);
    }
  }
}

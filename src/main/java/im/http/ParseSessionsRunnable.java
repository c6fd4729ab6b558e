/*
 * Parses the aggregate session list in a background job and delivers it. Each "services" entry
 * becomes a FeigeSessionEntity, is passed to IMHttpHelper.updateAccountInfo, and is then converted
 * by MsgCenterHelper into a SessionEntity whose owner comes from the page key. On the main looper,
 * for an empty key or either of two fixed account keys, new sessions are added to
 * AggregatePageManager's shared list under its lock. callback.onSuccess always receives the
 * converted list.
 */
package im.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.chat.util.ChatUtils;
import app.math.DataChecks;
import app.debug.EvvolioLog;
import app.jsonresponse.ApiResult;
import app.im.model.AggregatePageManager;
import app.im.model.MsgCenterHelper;
import entity.SessionEntity;

import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.core.utils.StatsFileStore;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseSessionsRunnable implements Runnable {
  public final AggregatePageCallback owner;
  public final ApiResult result;

  public ParseSessionsRunnable(AggregatePageCallback owner, ApiResult result) {
      this.owner = owner;
      this.result = result;
  }

  @Override
  public void run() {
    String data = this.result.data;
    ArrayList<FeigeSessionEntity> temp = new ArrayList<FeigeSessionEntity>();
    try {
      JSONObject jsonObj = new JSONObject(data);
      JSONArray sevicesArray = jsonObj.optJSONArray("services");
      if ((sevicesArray != null) && (sevicesArray.length() > 0)) {
        int i = 0;
        while (i < sevicesArray.length()) {
          FeigeSessionEntity sessionObj = new FeigeSessionEntity();
          sessionObj.setAccountId(sevicesArray.getJSONObject(i).optLong("accountId"));
          sessionObj.setAccountName(sevicesArray.getJSONObject(i).optString("accountName"));
          sessionObj.setAccountIcon(sevicesArray.getJSONObject(i).optString("accountIcon"));
          sessionObj.setIsAggregate(sevicesArray.getJSONObject(i).optInt("isAggregate"));
          sessionObj.setIsNoDisturb(sevicesArray.getJSONObject(i).optInt("isNoDisturb"));
          sessionObj.setIsSticky(sevicesArray.getJSONObject(i).optInt("isSticky"));
          // Checking for JSON null first leaves the entity's default sticky time when the server
          // sends null.
          if (!sevicesArray.getJSONObject(i).isNull("stickyTime")) {
            sessionObj.setStickyTime(sevicesArray.getJSONObject(i).optLong("stickyTime"));
          }
          sessionObj.setUnreadCount(sevicesArray.getJSONObject(i).optInt("unreadCount"));
          JSONObject lastMsgObj = sevicesArray.getJSONObject(i).optJSONObject("lastMsg");
          if (lastMsgObj != null) {
            sessionObj.setLastMsgId(lastMsgObj.optString("msgId"));
            sessionObj.setLastMsgTime(lastMsgObj.optLong("timestamp"));
            // showRule stays empty for a missing or null value; optString on a JSON null would
            // return the text "null" instead.
            String showRule = "";
            if (!lastMsgObj.isNull("showRule")) {
              showRule = lastMsgObj.optString("showRule");
            }
            sessionObj.setLastMsgContent(ChatUtils.parseMsgBodyContent(showRule, lastMsgObj.optString("msgBody")));
          } else {
            // Without lastMsg only the content is set, to empty; the message ID and time keep
            // their defaults.
            sessionObj.setLastMsgContent("");
          }
          temp.add(sessionObj);
          // Account info is updated per entry as it is parsed, on this background thread.
          IMHttpHelper.updateAccountInfo(sessionObj);
          ++i;
        }
      }
    } catch (JSONException e) {
      EvvolioLog.errorWithException("IMHttpHelper", "parserFeigeOfflineSessionList error: ", e);
    }

    final ArrayList<SessionEntity> pageSessions = new ArrayList<SessionEntity>();
    // Each session is listed under the aggregate account of the page key (0 for an empty key).
    long ownerId = StringUtils.toLong(0L, owner.key);
    Iterator iter = temp.iterator();
    while (iter.hasNext()) {
        SessionEntity entity = MsgCenterHelper.getInstance().convertEntity((FeigeSessionEntity)iter.next());
        entity.owner = ownerId;
        pageSessions.add(entity);
    }

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // Keys are matched as decimal strings, so this value matches the key "100000000".
        Long primaryAccountId = 100000000L;
        if ((TextUtils.isEmpty(owner.key))
          || (String.valueOf(primaryAccountId).equals(owner.key))
          || (String.valueOf(100000001L).equals(owner.key))) {
          if (String.valueOf(primaryAccountId).equals(owner.key)) {
            // The dirty flag is raised only for the first of the two fixed keys.
            StatsFileStore.dirty = true;
          }
          // Add the sessions to the aggregate page, skipping ones already present
          AggregatePageManager manager = AggregatePageManager.getInstance();
          ArrayList<SessionEntity> sessions = pageSessions;
          if (!DataChecks.isCollectionEmpty(sessions)) {
            synchronized (AggregatePageManager.lock) {
              for (SessionEntity session : sessions) {
                // Duplicates are decided by SessionEntity.equals through contains, so a session
                // already present is not added twice.
                if (!manager.sessions.contains(session)) {
                  manager.sessions.add(session);
                }
              }
            }
          }
        }
        // Runs for every key, including keys whose sessions were not added to the manager, and
        // passes an empty list if parsing yielded nothing.
        owner.callback.onSuccess(pageSessions);
    }});
  }
}

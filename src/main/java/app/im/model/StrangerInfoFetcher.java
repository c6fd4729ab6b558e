/*
 * On a background job, splits the session list into pages of 50 and sends one user-info request
 * per page, carrying that page's session ids joined by commas. Each response is handled by a new
 * StrangerInfoListener. The list is read again for every page, so the ids sent follow the list as
 * it is at that moment.
 */
package app.im.model;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.Request;

import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import app.debug.EvvolioLog;
import app.sign.FeigeUrlBuilder;
import app.ui.util.NullStrings;
import entity.SessionEntity;

public final class StrangerInfoFetcher {
    public static volatile StrangerInfoFetcher instance = null;

    public static StrangerInfoFetcher getInstance() {
        if (instance == null) {
            synchronized (StrangerInfoFetcher.class) {
                if (instance == null) {
                    instance = new StrangerInfoFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * The lock covers only posting the job; the paging and requests run later on the job thread.
     */
    public final synchronized void fetchStrangers() {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public final void run() {
                DaoRegistry.pendingDao.getClass();
                int sessionCount = SessionDao.getSessionList().size();
                // Users are requested in pages of 50
                int pageCount = sessionCount / 50;
                // Ceiling division: 120 sessions give 2 full pages plus a remainder, so 3 pages. 0
                // sessions give no requests.
                if (sessionCount % 50 != 0) {
                    pageCount++;
                }
                for (int page = 1; page <= pageCount; page++) {
                    // Bounds are 1-based and inclusive, so page 2 covers entries 51 to 100.
                    int firstIndex = ((page - 1) * 50) + 1;
                    int lastIndex = page * 50;
                    TreeMap treeMap = new TreeMap();
                    MsgCenterHelper.getInstance().getClass();
                    DaoRegistry.pendingDao.getClass();
                    ArrayList<SessionEntity> sessionList = SessionDao.getSessionList();
                    StringBuilder sb = new StringBuilder();
                    String uids;
                    // If the list has shrunk since it was counted, this page starts past its end
                    // and is sent with an empty uids value.
                    if (sessionList.size() < firstIndex) {
                        uids = "";
                    } else {
                        // The last page is clamped to the list size, so with 120 sessions page 3
                        // covers 101 to 120.
                        if (sessionList.size() < lastIndex) {
                            lastIndex = sessionList.size();
                        }
                        int index = 0;
                        for (SessionEntity next : sessionList) {
                            index++;
                            if (index >= firstIndex && index <= lastIndex) {
                                // A comma is added only once the builder holds an id, so the
                                // string has no leading comma.
                                if (!NullStrings.isEmptyOrNull(sb.toString())) {
                                    sb.append(",");
                                }
                                long sessionId = next.sessionId;
                                // chatType 2 sessions get 1000000000000 added to their id; the
                                // listener removes this offset for ids that
                                // ChatHandler.isCircleSessionId recognises.
                                if (next.chatType == 2) {
                                    sessionId += 1000000000000L;
                                }
                                sb.append(sessionId);
                            }
                        }
                        uids = sb.toString();
                    }
                    treeMap.put("uids", uids);
                    String url = FeigeUrlBuilder.buildUrlWithParams("https://sns-chat.example/user/info", treeMap);
                    EvvolioLog.debugVarargs("s", "Account request url: ", url);
                    Request.RequestBuilder builder = new Request.RequestBuilder<>();
                    // Auto-added parameters are turned off, so the URL carries only what
                    // buildUrlWithParams put in; a failed request is retried up to 3 times.
                    builder.disableAutoAddParams();
                    builder.retry(3);
                    builder.url(url);
                    builder.build(JSONObject.class).sendRequest(new StrangerInfoListener());
                }
            }
        }, 1, 0L, "", "im-get-stranger");
    }
}

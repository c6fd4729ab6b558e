/*
 * Handles IM connection callbacks: session start and stop, errors, raw signals, and received or
 * sent messages. onSessionStart runs per-user setup once per logged-in user, tracked with
 * lastUserId and initialized. That setup queues an offline-message sync, may batch-sync top and
 * do-not-disturb flags, registers a foreground observer, loads the operator account list from
 * cache or network, and queues HiddenStateLoader. Received messages pass a category bit test,
 * deduplication and a block check before being queued. Sent messages update the session row, send
 * status, MsgCenterHelper maps and hide switch, then send a pingback and post an event.
 */
package app.im.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.AccountInfo;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.AppInfoUtils;
import com.iqiyi.im.core.utils.AppLifecycleHolder;
import com.iqiyi.im.core.utils.ForegroundRefreshTask;
import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyimsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.monitor.AppStatusMonitor;
import org.velreren.net.Request;

import app.chat2.ChatHandler;
import app.chat2.NoticeDispatchTask;
import app.chat2.SendMessageTask;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.contacts.DaoRegistry;
import app.contacts.RosterDao;
import app.contacts.SessionDao;
import app.debug.EvvolioLog;
import app.component.BaseDao;
import app.db.DatabaseHelper;
import logging.ErrorReporter;
import app.message2.MessagePacket;
import app.card.rules.EventBusRowFactory;
import app.pingback2.Pingback2;
import model2.ChatUserInfo;
import task.BackgroundTask;
import app.ui.util.AppUtils;
import app.ui.util.ServerClock;
import entity.FeigeTopDisturbStatusEntity;
import entity.SessionEntity;
import im.http.IMHttpHelper;
import im.http.OprAccountListCallback;
import im.http.ConversationSyncTask;
import passport.request.FormRequestBody;
import app.util.PlayerHelper;

public final class IMServiceInitHelper implements ImConnectionCallback {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    public static volatile IMServiceInitHelper instance;

    /**
     * The unlocked null test avoids locking on every call; the second test under the class lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static IMServiceInitHelper getInstance() {
        if (instance == null) {
            synchronized(IMServiceInitHelper.class) {
                if (instance == null) {
                    instance = new IMServiceInitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts true and is changed only by appStatusObserver's callbacks.
     */
    public boolean isForeground = true;
    /**
     * Guards the setup in onSessionStart: reset to false when the user id changes and set true
     * once that setup finishes.
     */
    public boolean initialized = false;
    /**
     * Starts at 0; compared with the current user id on each session start to detect an account
     * switch.
     */
    public long lastUserId = 0;
    /**
     * Registered during onSessionStart setup; tracks foreground state and, on each return to
     * foreground, starts a ForegroundRefreshTask delayed 10000 ms, but only while
     * AppLifecycleHolder.current is set.
     */
    public final AppStatusMonitor.AppStatusObserver appStatusObserver = new AppStatusMonitor.AppStatusObserver() {
        @Override
        public void onEnterBackground(String detail) {
            EvvolioLog.debugWithTag(TAG, "onEnterBackground");
            isForeground = false;
        }

        @Override
        public void onEnterForeground(String detail, String from) {
            EvvolioLog.debugWithTag(TAG, "onEnterForeground");
            isForeground = true;
            if(AppLifecycleHolder.current != null) {
                BackgroundTask refreshTask = new ForegroundRefreshTask();
                refreshTask.delayMillis = 10000;
                // The task starts with execute when this callback arrives on the main looper, and
                // with executeAsync on any other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    refreshTask.execute();
                } else {
                    refreshTask.executeAsync();
                }
            }
        }
    };

    @Override
    public void onSessionStart(ImLoginInfo imLoginInfo) {
        ErrorReporter.report("MYMAIN", TAG, "onSessionStart:ImLoginInfo:" + imLoginInfo.extra);
        EvvolioLog.debugWithTag(TAG, "onSessionStart:ImLoginInfo:" + imLoginInfo.extra);
        // A different user id forces setup to run again: with lastUserId 1001 and current id 2002,
        // initialized becomes false before lastUserId takes 2002.
        if (lastUserId != PlayerHelper.getUserIdLong()) {
            initialized = false;
        }
        lastUserId = PlayerHelper.getUserIdLong();
        // For a logged-out user, or a repeated start for the same user after setup, nothing beyond
        // logging happens.
        if(PlayerHelper.isLoggedIn() && !initialized) {
            //fetch offline messages
            Context appContext = QyContext.getAppContext();
            // A missing auth cookie skips only the offline-message job; the rest of setup still
            // runs.
            if (TextUtils.isEmpty(app.ui.PassportUtils.getAuthCookie())) {
                EvvolioLog.debugWithTag("IMHttpHelper", "authCookie is empty during fetchOfflineMessages");
            } else {
                JobManagerUtils.postRunnable(new ConversationSyncTask(appContext), 1, 0L, "", "fetchOfflineMessages");
            }

            // While this per-user preference reads false (also the default when unset), the top
            // and do-not-disturb batch sync below runs on each setup.
            boolean flag = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), ImSessionUtils.buildRedDotKey("im_feige_batch_syn_topdisturb_status"), false);
            if (!flag) {
                //将本地的免打扰和置顶状态同步给后台
                List<SessionEntity> feigeSessionList = new ArrayList<>();
                List<SessionEntity> allSessions = SessionDao.getSessionList();

                // Selects rows with SType 1 and SessionStatus 0; keying by sessionId means a later
                // row with the same id replaces an earlier one.
                String[] selectionArgs = {"1", String.valueOf(0)};
                Map<Long, SessionEntity> sessionEntityMap = new HashMap<>();
                Cursor cursor = null;
                try {
                    DatabaseHelper database = BaseDao.getDatabaseHelper();
                    // A null database helper leaves the map empty; on a query failure the
                    // exception is reported and the map keeps the rows read before it.
                    if (database != null) {
                        cursor = database.query(SessionDao.uri, "SType=? AND SessionStatus=?", selectionArgs);
                        while (cursor != null && cursor.moveToNext()) {
                            SessionEntity sessionEntity = SessionDao.fromCursor(cursor);
                            sessionEntityMap.put(sessionEntity.sessionId, sessionEntity);
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                } finally {
                    // Closed in finally so the cursor is released whether or not reading failed.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                List<SessionEntity> sessionList = new ArrayList<>();

                long[] accountIds = OfficialAccountUtils.OFFICIAL_ACCOUNT_IDS;
                // Reads the first 11 entries of OFFICIAL_ACCOUNT_IDS, so the array must hold at
                // least 11; a shorter array throws ArrayIndexOutOfBoundsException, which nothing
                // here catches.
                for (int i = 0; i < 11; i++) {
                    long uid = accountIds[i];
                    if (OfficialAccountUtils.isInteractionAccount(uid)) {
                        AccountEntity accountEntity = RosterDao.queryByUid(uid);
                        // A missing roster row is created with false flags, zero click time, the
                        // looked-up name and an empty avatar, and inserted so later queries find
                        // it.
                        if (accountEntity == null) {
                            accountEntity = new AccountEntity();
                            accountEntity.setUid(uid);
                            accountEntity.setMsgIgnore(Boolean.FALSE);
                            accountEntity.setMsgTop(Boolean.FALSE);
                            accountEntity.setTopClickTime(0L);
                            accountEntity.setNickname(OfficialAccountUtils.getOfficialAccountName(uid));
                            accountEntity.setAvatarUrl("");
                            RosterDao.insert(accountEntity);
                        }
                        // A matching queried session is reused with its account attached;
                        // otherwise an empty placeholder session is built, inserted and attached.
                        if (sessionEntityMap.containsKey(uid)) {
                            SessionEntity sessionEntity = sessionEntityMap.get(uid) ;
                            sessionEntity.tag = accountEntity;
                            sessionList.add(sessionEntity);
                        } else {
                            SessionEntity sessionEntity = new SessionEntity();
                            // The placeholder is filled and inserted under the pending DAO's lock,
                            // the same lock onMessageSent holds while it reads and writes
                            // sessions, so the two cannot interleave.
                            synchronized (DaoRegistry.pendingDao.lock) {
                                sessionEntity.content = "";
                                sessionEntity.date = 0L;
                                sessionEntity.fromMe = false;
                                sessionEntity.itype = 0;
                                sessionEntity.messageId = "";
                                sessionEntity.isRead = true;
                                sessionEntity.sendStatus = 102;
                                sessionEntity.sessionId = uid;
                                sessionEntity.senderId = uid;
                                sessionEntity.chatType = 0;
                                sessionEntity.isTop = false;
                                sessionEntity.isIgnore = false;
                                sessionEntity.expandable = false;
                                sessionEntity.unreadCount = 0;
                                sessionEntity.hidden = false;
                                sessionEntity.hiddenTime = 0L;
                                sessionEntity.hiddenMaxStoreId = 0L;
                                // Every account except id 100000000 gets the string resource as
                                // preview text; that one keeps empty content.
                                if (uid != 100000000L) {
                                    sessionEntity.content = QyContext.getAppContext()
                                            .getString(R.string.im_starwall_empty_content_tips);
                                }
                                SessionDao.insertSession(sessionEntity);
                            }
                            sessionEntity.tag = accountEntity;
                            sessionList.add(sessionEntity);
                        }
                    }
                }
                // Appends queried sessions not already added for an interaction account, tagged
                // with their roster entry, which may be null.
                for (Map.Entry<Long, SessionEntity> entry : sessionEntityMap.entrySet()) {
                    SessionEntity sessionEntity = entry.getValue();
                    if (!sessionList.contains(sessionEntity)) {
                        sessionEntity.tag = RosterDao.queryByUid(entry.getKey());
                        sessionList.add(sessionEntity);
                    }
                }

                // The sync list starts with special accounts from the full session snapshot;
                // sessionList then adds only those not already present by equals.
                for (SessionEntity sessionEntity : allSessions) {
                    if (OfficialAccountUtils.isSpecialAccount(sessionEntity.sessionId)) {
                        feigeSessionList.add(sessionEntity);
                    }
                }
                for (SessionEntity sessionEntity : sessionList) {
                    if (OfficialAccountUtils.isSpecialAccount(sessionEntity.sessionId) && !feigeSessionList.contains(sessionEntity)) {
                        feigeSessionList.add(sessionEntity);
                    }
                }
                // A roster entry keyed by session id replaces the tag where one exists; sessions
                // without one keep their earlier tag.
                Map<Long, AccountEntity> accountEntityMap = RosterDao.queryAll();
                for (SessionEntity sessionEntity : feigeSessionList) {
                    AccountEntity accountEntity = accountEntityMap.get(sessionEntity.sessionId);
                    if (accountEntity != null) {
                        sessionEntity.tag = accountEntity;
                    }
                }
                // One status entity per session, flags as 1 or 0: a session with isIgnore true and
                // isTop false yields disturbFlag 1 and topFlag 0. Nothing is sent for an empty
                // list.
                List<FeigeTopDisturbStatusEntity> topDisturbStatusEntityList = new ArrayList<>();
                if (!AppUtils.isEmpty(feigeSessionList)) {
                    for (SessionEntity session : feigeSessionList) {
                        FeigeTopDisturbStatusEntity feigeTopDisturbStatusEntity = new FeigeTopDisturbStatusEntity();
                        feigeTopDisturbStatusEntity.accountId = session.sessionId;
                        feigeTopDisturbStatusEntity.disturbFlag = session.isIgnore ? 1 : 0;
                        feigeTopDisturbStatusEntity.topFlag = session.isTop ? 1 : 0;
                        topDisturbStatusEntityList.add(feigeTopDisturbStatusEntity);
                    }
                    // Passed a null callback, so the sync result is not handled here.
                    IMHttpHelper.syncTopAndDisturbStatus(topDisturbStatusEntityList, null);
                }
            }
            IMHttpHelper.fetchOfflineUserMsgStatus();
            AppStatusMonitor.getInstance().registerAppStatusObserver(appStatusObserver);

            Context context = QyContext.getAppContext();
            // The operator account list is loaded only with an auth cookie and a network
            // connection; otherwise the step is logged and skipped.
            if (TextUtils.isEmpty(app.ui.PassportUtils.getAuthCookie())) {
                EvvolioLog.debugWithTag("IMHttpHelper", "authCookie is empty");
            } else if (UrlParamHelper.isOffline(context)) {
                EvvolioLog.debugWithTag("IMHttpHelper", "no network");
            } else {
                // Expiry is stored per user, in seconds, under "<userId>_opr_time" in "im_sp"; the
                // default 0 makes a missing entry go to the network.
                long expireTime = SharedPrefsHelper.getLong(context, PlayerHelper.getUserId() + "_opr_time", 0, "im_sp");
                // a cached list is used until its expiry time (in seconds) has passed
                if (System.currentTimeMillis() / 1000L <= expireTime) {
                    String cachedList = SharedPrefsHelper.getString(context, PlayerHelper.getUserId() + "_opr_list", "", "im_sp");
                    // A malformed cached string is printed as a stack trace and nothing is saved.
                    try {
                        IMHttpHelper.saveOprAccountList(new JSONArray(cachedList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    EvvolioLog.debugWithTag("IMHttpHelper", "fetchOprAccountList: getFromNetwork");
                    // The query string stays empty after "?"; all parameters travel in the form
                    // body below.
                    StringBuilder builder = new StringBuilder("https://api.example/user/inner/queryEditAccounts");
                    builder.append("?");
                    EvvolioLog.debugVarargs("IMHttpHelper", "history notice message request url: ", builder);
                    String url = builder.toString();
                    HashMap<String, String> params = new HashMap<>();
                    String authCookie = app.ui.PassportUtils.getAuthCookie();
                    // The cookie is read again here and added only when non-empty.
                    if (!TextUtils.isEmpty(authCookie)) {
                        params.put("authcookie", authCookie);
                    }
                    params.put("agenttype", "115");
                    params.put("agentversion", AppInfoUtils.getClientVersion());
                    params.put("bizType", "1");
                    params.put("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
                    // "1" in Taiwan mode, "0" otherwise; the timestamp below is in milliseconds,
                    // unlike the expiry check above, which uses seconds.
                    params.put("region", !ModeContext.isTaiwanMode() ? "0" : "1");
                    params.put("timestamp", Long.toString(System.currentTimeMillis()));
                    params.put("qypid", "YOUR_QYPID");
                    Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<>();
                    requestBuilder.method = Request.Method.POST;
                    requestBuilder.url(url);
                    // POST with timeout type 1 and network-only cache mode; OprAccountListCallback
                    // handles the response.
                    requestBuilder.configBuilder.timeoutType = 1;
                    requestBuilder.body = new FormRequestBody(params);
                    requestBuilder.cacheMode = Request.CACHE_MODE.ONLY_NET;
                    requestBuilder.build(JSONObject.class).sendRequest(new OprAccountListCallback(context));
                }
            }
            // Sent on each completed setup with code 805306368 and no extras.
            NotifyHelper.sendNoticeMessage(805306368, null);
            // The hidden-state load runs as a queued background job, not on the calling thread.
            JobManagerUtils.postRunnable(new HiddenStateLoader(), 1, 0L, "", "init-im-db");
            // Set even when steps above were skipped: if the cookie was empty, the offline sync
            // and account list are not retried until the user id changes.
            initialized = true;
        }

    }

    /**
     * Only reports and logs; no state changes.
     */
    @Override
    public void onSessionStop() {
        ErrorReporter.report("MYMAIN", TAG, "onSessionStop!");
        EvvolioLog.debugWithTag(TAG, "onSessionStop!");
    }

    /**
     * Only reports and logs the error code.
     */
    @Override
    public void onSessionError(Code error) {
        ErrorReporter.report("MYMAIN", TAG, "onSessionError!" + error);
        EvvolioLog.debugWithTag(TAG, "onSessionError!" + error);
    }

    /**
     * A null error is logged as "null"; only a ConflictError leads to logout, called with a null
     * argument.
     */
    public void onErrorReceive(BaseError error) {
        ErrorReporter.report("MYMAIN", TAG, "onErrorReceive:", error == null ? "null" : error.getErrorInfo());
        EvvolioLog.debugVarargs(TAG, "onErrorReceive:", error == null ? "null" : error.getErrorInfo());
        if(error instanceof ConflictError) {
            //logout
            ErrorReporter.report("MYMAIN", TAG, "onUserConflict");
            EvvolioLog.debugWithTag(TAG, "onUserConflict");
            HCLogin.getInstance().logout(null);
        }
    }

    /**
     * The AccountInfo fields carry signal data: account goes out as the message id, avatar as the
     * bid, email as the content, registerTime and lastLoginTime as create time and ttl, region as
     * the target user.
     */
    public void onSignalReceive(final AccountInfo signal) {
        if(signal != null) {
            ErrorReporter.report("MYMAIN", TAG,
                    "onSignalReceive:messageId=", signal.account,
                    ",bid=", signal.avatar,
                    ",content=", signal.email,
                    ",createTime=", signal.registerTime,
                    ",ttl=", signal.lastLoginTime,
                    ",user=", signal.region,
                    ",domain=", signal.nickname);
            EvvolioLog.debugVarargs(TAG,
                    "onSignalReceive:messageId=", signal.account,
                    ",bid=", signal.avatar,
                    ",content=", signal.email,
                    ",createTime=", signal.registerTime,
                    ",ttl=", signal.lastLoginTime,
                    ",user=", signal.region,
                    ",domain=", signal.nickname);
            // Only signals whose nickname is "sns" with a non-empty avatar are acted on; all
            // others are only logged.
            if (signal.nickname.equals("sns") && !TextUtils.isEmpty(signal.avatar)) {
                if ("nadousystem".equals(signal.avatar)) {
                    String content = signal.email;
                    try {
                        EvvolioLog.infoVarargs(TAG, "nadousystem#content:", content);
                        JSONObject contentJson = new JSONObject(content);
                        // A missing buid defaults to empty and so takes the warning branch, as
                        // does any value other than "1" to "4".
                        String buid = contentJson.optString(KEY_BUID, "");
                        if ("1".equals(buid) ||
                                "2".equals(buid) ||
                                "3".equals(buid) ||
                                "4".equals(buid)) {
                            JSONObject jsonContent = contentJson.optJSONObject(KEY_CT);
                            EvvolioLog.infoVarargs(TAG, "nadousystem#ct:", jsonContent);
                            // A missing ct object or one without "content" queues nothing and logs
                            // no warning.
                            if (jsonContent != null && jsonContent.has("content")) {
                                final BaseNotice notice = new BaseNotice(jsonContent.optString("content"));
                                notice.setCustomType("evvolio");
                                // Every notice is queued for saving.
                                JobManagerUtils.postRunnable(new NoticeDispatchTask(notice), 1, 0L, "",
                                        "ChatHandler::sendNoticeMsgToSaveLogThread");
                                // Custom handling of empty-business and paopao notices (NoticeUtils.handleCustomNotice) is not in the tree.
                            }
                        } else {
                            EvvolioLog.warnVarargs(TAG, "nadousystem invalid buid:", buid);
                        }
                    } catch (final JSONException e) {
                        EvvolioLog.errorVarargs(TAG, e);
                        ExceptionUtils2.reportException(e);
                    }
                } else if("nadoupush".equals(signal.avatar)) {
                    // The same fields as in the broadcast branch are passed as extras with code
                    // 805306367.
                    Bundle extras = new Bundle();
                    extras.putString("im_content", signal.email);
                    extras.putString("im_msg_id", signal.account);
                    extras.putString("im_bid", signal.avatar);
                    extras.putLong("im_create_time", signal.registerTime);
                    extras.putLong("im_ttl", signal.lastLoginTime);
                    extras.putString("im_to_user", signal.region);
                    NotifyHelper.sendNoticeMessage(805306367, extras);
                }
                else {
                    // Other avatars become broadcast actions, e.g. avatar "abc" gives action
                    // suffix "msg_abc"; setPackage limits delivery to this app's own package.
                    final Intent intent = new Intent();
                    final Bundle extras = new Bundle();
                    intent.setAction("com.velreren.video.msg_" + signal.avatar);
                    extras.putString("im_content", signal.email);
                    extras.putString("im_msg_id", signal.account);
                    extras.putString("im_bid", signal.avatar);
                    extras.putLong("im_create_time", signal.registerTime);
                    extras.putLong("im_ttl", signal.lastLoginTime);
                    extras.putString("im_to_user", signal.region);
                    intent.putExtras(extras);
                    intent.setPackage(QyContext.getAppContext().getPackageName());
                    QyContext.getAppContext().sendBroadcast(intent);
                }
            }
        } else {
            ErrorReporter.report("MYMAIN", TAG, "onSignalReceive:null!");
            EvvolioLog.debugWithTag(TAG, "onSignalReceive:null!");
        }
    }

    /**
     * Each stage can drop the message: category bit, duplicate check, then block check; only
     * survivors are queued for SendMessageTask.
     */
    public void onMessageReceive(BaseMessage baseMessage) {
        ErrorReporter.report("MYMAIN", TAG, "onMessageReceive:", baseMessage);
        EvvolioLog.debugVarargs(TAG, "onMessageReceive:", baseMessage);

        // Tested first, so messages outside the bitmap never reach the deduper.
        if (!MessageBitmap.isBitSet(baseMessage.getCategory())) {
            return;
        }

        // The shared deduper is created lazily under a lock on its class, so concurrent first
        // calls build one instance.
        if (MessageDeduper.instance == null) {
            synchronized (MessageDeduper.class) {
                if (MessageDeduper.instance == null) {
                    MessageDeduper.instance = new MessageDeduper();
                }
            }
        }
        //if it's a duplicate message. filter it!!
        if (MessageDeduper.instance.isDuplicate(baseMessage)) {
            return;
        }

        // A blocked target still lets the current user's own messages through: To blocked and From
        // equal to the user id gives false and the message is queued; a null From stays blocked.
        boolean isBlocked = ChatHandler.isDiscardedMessage(baseMessage.getTo());
        if(isBlocked) {
            final String accountId = baseMessage.getFrom();
            // messages sent by the current user are still handled
            isBlocked = accountId == null || !accountId.equals(PlayerHelper.getUserId());
        }
        if (!isBlocked) {
            JobManagerUtils.postRunnable(new SendMessageTask(baseMessage), 1, 0L, "", "ChatHandler::sendMsgToReceiveThread");
        }

    }

    /**
     * After filtering and conversion, updates the session row, the send status, per-session state
     * and the hide switch, then sends a pingback and posts an event.
     */
    public void onMessageSent(BaseMessage baseMessage) {
        ErrorReporter.report("MYMAIN", TAG, "onMessageSent:", baseMessage);
        EvvolioLog.debugVarargs(TAG, "onMessageSent:", baseMessage);
        // Category 0, or a category whose bit is unset, ends here with no side effects.
        if(baseMessage.getCategory() == 0 || !MessageBitmap.isBitSet(baseMessage.getCategory())) {
            return;
        }
        // Business is set before conversion, and the entity's business is later passed to
        // updateSendStatus.
        baseMessage.setBusiness("paopao");
        MessageEntity messageEntity = ChatHandler.convertToMessageEntity(baseMessage);
        // A failed conversion ends here: no status update, pingback or event.
        if(messageEntity == null) {
            return;
        }
        // The session row is written only for send status 102, itype other than 21, and a session
        // id not filtered by UidFilterUtils.
        if (baseMessage.getSendStatus() == 102 &&
                messageEntity.getItype() != 21 &&
                UidFilterUtils.isFiltered(messageEntity.getSessionId()) == false) {
            SessionDao sessionDao = DaoRegistry.pendingDao;
            SessionEntity sessionEntity = new SessionEntity();
            SessionDao.fillFromMessage(sessionEntity, messageEntity);
            // Group sessions start ignored; for an existing session the stored flags below replace
            // both defaults.
            if (messageEntity.isFromGroup()) {
                sessionEntity.isIgnore = true;
            } else {
                sessionEntity.isIgnore = false;
            }
            sessionEntity.isTop = false;
            sessionEntity.expandable = false;
            // Shares the lock with placeholder creation in onSessionStart, so the lookup and write
            // act as one step.
            synchronized (sessionDao.lock) {
                EvvolioLog.debugVarargs("SessionDao", "addMessage start   ", sessionEntity.sessionId);
                long sessionId = sessionEntity.sessionId;
                SessionEntity existing = SessionDao.getSession(sessionEntity.chatType, sessionId);
                if (existing == null) {
                    // A new session counts 1 unread only for a message neither from me nor from
                    // cloud store; a sent message gives 0.
                    sessionEntity.unreadCount = !messageEntity.isFromMe() && !messageEntity.isFromCloudStore() ? 1 : 0;
                    SessionDao.insertSession(sessionEntity);
                    if (messageEntity.isFromGroup()
                            && !(messageEntity.getStoreId() == 0L && messageEntity.isFromMe())) {
                        EvvolioLog.debugVarargs("SessionDao", "addMessage end   ", messageEntity.getSessionId());
                    }
                } else {
                    sessionEntity.lastMessageSeq = existing.lastMessageSeq;
                    sessionEntity.sessionName = existing.sessionName;
                    sessionEntity.sessionIcon = existing.sessionIcon;
                    // Negative stored counts are clamped: stored -3 plus an incoming message gives
                    // 1; stored 4 with my own message stays 4.
                    int unreadCount = Math.max(existing.unreadCount, 0)
                            + (!messageEntity.isFromMe() && !messageEntity.isFromCloudStore() ? 1 : 0);
                    EvvolioLog.debugWithTag("SessionDao", "session - unreadCount = " + unreadCount);
                    sessionEntity.unreadCount = unreadCount;
                    sessionEntity.isTop = existing.isTop;
                    sessionEntity.isIgnore = existing.isIgnore;
                    sessionEntity.lastSeq = existing.lastSeq;
                    sessionEntity.updateMaxMessageId(existing.maxMessageId);
                    // The max store id is raised only for a positive store id.
                    if (messageEntity.getStoreId() > 0L) {
                        SessionDao.safeUpdateMsgMaxStoreId(sessionEntity, messageEntity.getStoreId());
                    }
                    sessionEntity.draftTime = existing.draftTime;
                    sessionEntity.oneDayTipsText = existing.oneDayTipsText;
                    sessionEntity.topClickTime = existing.topClickTime;
                    sessionEntity.hidden = existing.hidden;
                    sessionEntity.hiddenTime = existing.hiddenTime;
                    sessionEntity.hiddenMaxStoreId = existing.hiddenMaxStoreId;
                    SessionDao.updateSession(sessionEntity);
                    EvvolioLog.debugVarargs("SessionDao", "addMessage end   ", messageEntity.getSessionId());
                }
            }
        }
        // A failed status update is reported and ends the method, skipping the state map, hide
        // switch, pingback and event.
        if(ChatHandler.updateSendStatus(messageEntity.getChatType(),
                messageEntity.getSendStatus(),
                messageEntity.getSessionId(),
                messageEntity.getMessageId(),
                messageEntity.getBusiness()) == false) {
            ErrorReporter.report("MYMAIN", TAG,
                    "onMessageSent updateSendStatus fail:",
                    baseMessage.getBody(), ", sendStatus:", baseMessage.getSendStatus());
            EvvolioLog.debugVarargs(TAG, "onMessageSent updateSendStatus fail:",
                    baseMessage.getBody(), ", sendStatus:", baseMessage.getSendStatus());
            return ;
        }

        MsgCenterHelper msgCenterHelper = MsgCenterHelper.getInstance();
        long stateSessionId = messageEntity.getSessionId();
        Long sessionKey = stateSessionId;
        int stateChatType = messageEntity.getChatType();
        ConcurrentHashMap<Long, ChatUserInfo> sessionStates = msgCenterHelper.userStates;
        // A session sent into is no longer a stranger one; a new state starts with all flags false
        // and zero times.
        if (sessionStates.containsKey(sessionKey)) {
            sessionStates.get(sessionKey).isStranger = false;
        } else {
            sessionStates.put(sessionKey, new ChatUserInfo(stateSessionId, stateChatType, false, false, false, 0L, 0L));
        }

        long hiddenSessionId = messageEntity.getSessionId();
        int hiddenChatType = messageEntity.getChatType();
        // Sending into a hidden account turns its hide switch off, passing the stored max message
        // id; a missing or non-numeric id leaves 0.
        if (MsgCenterHelper.getInstance().isHiddenAccount(hiddenSessionId)) {
            long lastMessageId = 0L;
            String sessionIdText = String.valueOf(hiddenSessionId);
            SessionEntity session = SessionDao.getSession(hiddenChatType, hiddenSessionId);
            if (session != null) {
                String messageIdText = session.maxMessageId;
                if (messageIdText != null) {
                    try {
                        lastMessageId = Long.parseLong(messageIdText);
                    } catch (NumberFormatException e) {
                        EvvolioLog.errorVarargs("f", e);
                    }
                }
            }
            PrivateSessionManager.getInstance().setHideSwitch(sessionIdText, false, lastMessageId,
                    new CancelConfirmCallback(hiddenChatType, hiddenSessionId, lastMessageId));
        }
        // Pushes the entity's send status for this message id to the sender.
        HCSender.getInstance().modifySendStatus(messageEntity.getMessageId(), messageEntity.getSendStatus());

        // The pingback chat type is always "2", whatever the entity's chat type.
        final String chatType = String.valueOf(2);
        Pingback2 pingback = new Pingback2();
        pingback.type = "520004";
        pingback.msgId = messageEntity.getMessageId();
        pingback.msgSenderUid = String.valueOf(messageEntity.getFrom());
        pingback.msgToUid = String.valueOf(messageEntity.getSessionId());
        pingback.sendTime = String.valueOf(messageEntity.getDate());
        pingback.sendCallbackTime = String.valueOf(ServerClock.getServerTime(QyContext.getAppContext()));
        // 1 only for send status 102, otherwise 0; the callback time comes from ServerClock, not
        // the device clock.
        pingback.sendSuccess = String.valueOf(
                messageEntity.getSendStatus() == 102 ? 1 : 0);
        pingback.chatType = chatType;
        pingback.send();

        // Posted last, only after every earlier step succeeded.
        EventBusRowFactory.postEvent(new MessagePacket(3002, messageEntity));
    }

    private static final String TAG = "IMServiceInitHelper";
    /**
     * KEY_CT and KEY_BUID are the field names read from the nadousystem content JSON.
     */
    private static final String KEY_CT = "ct";
    private static final String KEY_BUID = "buid";

}

package app.chat2;

import app.math.DataChecks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.im.core.entity.BasicWallDataEntity;
import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.core.utils.AppInfoUtils;
import com.iqiyi.im.core.utils.IMFileUtils;
import com.iqiyi.im.core.utils.MediaFileUtils;
import com.iqiyi.im.core.utils.MessageParser;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import app.callback.ReportSender;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyimsdk.R;
import com.iqiyi.sdk.cloud.upload.api.UploadHelper;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;

import app.device.DeviceInfoProvider;
import app.util.CommonUtils;
import app.util.PlayerHelper;
import app.common.MessageIdGenerator;
import app.card.rules.EventBusRowFactory;
import app.zaldaza.ExceptionUtils2;
import app.oaid.OaidUtils;
import app.chat.util.ChatUtils;
import app.net.NetworkUtils2;
import logging.ErrorReporter;
import org.velreren.basecore.storage.StorageCheckor;
import im.upload2.UploadCallbackAdapter;
import im.upload2.UploadSession;
import app.util2.DeviceIds;
import app.debug.EvvolioLog;
import app.ui.util.AppUtils;
import app.ui.util.ServerClock;
import database.IMSQLiteHelper;
import app.contacts.CircleDao;
import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import entity.CircleEntity;
import entity.ContentEntity;
import entity.SessionEntity;
import app.message2.MessagePacket;
import app.im.model.MessageBitmap;
import app.im.model.NotifyHelper;
import app.im.model.UnreadNotifyTask;
import app.db.AsyncOperation;
import app.db.DatabaseHelper;
import app.db.InsertOrReplaceOperation;
import app.im.http.ImHttpHelper;
import app.jsonresponse.ApiResult;
import app.chat3.ChatMessageCallback;
import im.http.AccountHelper;
import im.http.IMHttpHelper;
import app.wall.BasicWallParser;
import app.component.BaseDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.paopao.exbean.imsdk.CommonMessage;

import com.velreren.baselib.utils.StringUtils;

public final class ChatHandler {
    public static final HashMap pendingMessages = new HashMap();
    public static final MsgReceiveThread msgReceiveThread = new MsgReceiveThread();
    public static final NoticeReceiveThread noticeReceiveThread = new NoticeReceiveThread();

    // circle sessions are addressed with ids offset by 1000000000000
    public static boolean isCircleSessionId(long sessionId) {
        return sessionId > 1000000000000L && sessionId < 1010000000000L;
    }

    public static final class MsgReceiveThread extends Thread {
        public static MsgHandler msgHandler;

        @Override
        public final void run() {
            Looper.prepare();
            msgHandler = new MsgHandler();
            Looper.loop();
        }

        public static final class MsgHandler extends Handler {

            @Override
            public final void handleMessage(Message msg) {
                Set<CommonMessage> messageSet;
                Map.Entry<String, Set<CommonMessage>> entries;
                switch (msg.what) {
                    case 1:
                        EvvolioLog.debugWithTag("ChatHandler", "msgReceiveThread add message to list");
                        CommonMessage msgEntity = (CommonMessage) msg.obj;
                        if (msgEntity != null) {
                            if (ChatHandler.pendingMessages.containsKey(msgEntity.getTo())) {
                                ((Set) ChatHandler.pendingMessages.get(msgEntity.getTo())).add(msgEntity);
                            } else {
                                Set<CommonMessage> messageEntitySet = new HashSet<>();
                                messageEntitySet.add(msgEntity);
                                ChatHandler.pendingMessages.put(msgEntity.getTo(), messageEntitySet);
                            }
                        }
                        boolean ret = msgHandler.hasMessages(2);
                        if (!ret) {
                            EvvolioLog.debugWithTag("ChatHandler", "msgReceiveThread queue has no INSERT_MSG_LIST message");
                            msgHandler.sendEmptyMessageDelayed(2, 100L);
                            return;
                        }
                        return;
                    case 2:
                        EvvolioLog.debugWithTag("ChatHandler", "msgReceiveThread add message list to database");
                        ErrorReporter.report("MYMAIN", "ChatHandler", "checkUserAndHandleMsgList");
                        if (ChatHandler.pendingMessages != null && ChatHandler.pendingMessages.size() > 0) {
                            Iterator<Map.Entry<String, Set<CommonMessage>>> it = ChatHandler.pendingMessages.entrySet().iterator();
                            while (it.hasNext()) {
                                entries = it.next();
                                messageSet = entries.getValue();
                                if (!AppUtils.isEmpty(messageSet)) {
                                    JobManagerUtils.postRunnable(new SessionFilterTask(entries, messageSet), 1, 0, "", "ChatHandler::checkUserAndHandleMsgList");
                                }
                            }
                            ChatHandler.pendingMessages.clear();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }

        public static void handleMsgEntitySet(Set<CommonMessage> messageSet) {
            List<CommonMessage> list;
            if (AppUtils.isEmpty(messageSet)) {
                return;
            }
            EvvolioLog.info("ChatHandler", "handleMsgEntityList, list size: " + messageSet.size());
            HashMap hashMap = new HashMap();
            for (CommonMessage msgEntity : messageSet) {
                MessageEntity messageEntity = (MessageEntity) msgEntity;
                if (!hashMap.containsKey(messageEntity.getSessionId())) {
                    list = new ArrayList<>();
                    list.add(messageEntity);
                    hashMap.put(messageEntity.getSessionId(), list);
                } else {
                    list = (List) hashMap.get(messageEntity.getSessionId());
                    list.add(messageEntity);
                }
            }
            addBatchHistoryMessages(QyContext.getAppContext(), hashMap, null, "current");
        }
    }

    public static final class NoticeReceiveThread extends Thread {
        public static NoticeHandler noticeHandler;

        @Override
        public final void run() {
            Looper.prepare();
            noticeHandler = new NoticeHandler();
            Looper.loop();
        }

        public static final class NoticeHandler extends Handler {

            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3:
                        boolean ret = noticeHandler.hasMessages(4);
                        if (!ret) {
                            noticeHandler.sendEmptyMessageDelayed(4, 1000L);
                            EvvolioLog.debugWithTag("ChatHandler", "noticeMsgReceiveThread queue has no INSERT_NOTICE_MSG_LIST message");
                            return;
                        }
                        return;
                    case 4:
                        EvvolioLog.debugWithTag("ChatHandler", "noticeMsg is saved");
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public static void clearUnreadCount(final int sessionType, final long rawSessionId) {
        Cursor cursor = null;
        int unreadCount = 0;
        try {
            String where = "SUnreadCount > 0 AND SessionID = " + rawSessionId + " AND SFromGroup = " + sessionType;
            DatabaseHelper dbHelper = BaseDao.getDatabaseHelper();
            if (dbHelper != null) {
                cursor = dbHelper.query(SessionDao.uri, where, null);
                while (cursor != null && cursor.moveToNext()) {
                    SessionEntity session = SessionDao.fromCursor(cursor);
                    unreadCount += session.unreadCount;
                }
            }
        } catch (Exception ex) {
            ExceptionUtils2.reportException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (unreadCount > 0) {
            SessionDao.clearUnreadCount(sessionType, rawSessionId);
            NotifyHelper.sendPushMsg(false, false);
        }
        SessionDao.clearUnreadCount(sessionType, rawSessionId);
        JobManagerUtils.postRunnable(new UnreadNotifyTask(), 1, 0, "", "clearSessionUnreadCount");
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public final void run() {
                long sessionId = rawSessionId;
                if (sessionType == 2) {
                    sessionId = rawSessionId + 1000000000000L;
                }
                long maxStoreId = IMHttpHelper.getServerMaxStoreId(sessionType, sessionId);
                if (maxStoreId <= 0) {
                    return;
                }
                if (sessionType == 1) {
                    HashMap<Long, Long> groupSessions = new HashMap<>();
                    groupSessions.put(Long.valueOf(sessionId), Long.valueOf(maxStoreId));
                    ChatHandler.updateViewIds(groupSessions, null);
                } else {
                    HashMap<Long, Long> privateSessions = new HashMap<>();
                    privateSessions.put(Long.valueOf(sessionId), Long.valueOf(maxStoreId));
                    ChatHandler.updateViewIds(null, privateSessions);
                }
                HCSDK hcsdk = HCSDK.INSTANCE;
                if (!hcsdk.hasInit() || hcsdk.getSDKContext() == null) {
                    EvvolioLog.errorWithTag("ChatHandler", "HCSDK is not init ,can't send msg");
                    return;
                }
                Context context = QyContext.getAppContext();
                String sessionIdStr = String.valueOf(rawSessionId);
                int viewId = (int) maxStoreId;
                String qiyiId = DeviceIds.getQyId(QyContext.getAppContext());
                if (TextUtils.isEmpty(qiyiId)) {
                    return;
                }
                String fromUserId = PlayerHelper.getUserId();
                JSONObject root = new JSONObject();
                try {
                    JSONObject action = new JSONObject();
                    action.put("sessionId", sessionIdStr);
                    action.put("sessionType", sessionType);
                    action.put("viewId", viewId);
                    action.put("deviceId", QyContext.getQiyiId(context));
                    action.put("appId", AppInfoUtils.getAppId(context));
                    root.put("action", "updateViewId");
                    root.put("actionInfo", action);
                } catch (JSONException e) {
                    EvvolioLog.errorWithException("IMJsonBuilder", "buildSyncNotice error ", e);
                }
                String label = root.toString();
                BaseNotice notice = new BaseNotice(label);
                notice.setCustomType("multiClientSync");
                notice.setFrom(fromUserId);
                notice.setTo(fromUserId);
                notice.setGroupId(null);
                HCSender.INSTANCE.sendMessage(notice);
            }
        }, 1, 0, "", "clearSessionUnreadCount");
    }

    public static MessageEntity createSelfMessageEntity(int chatType, int itype, long sessionId) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setSessionId(sessionId);
        messageEntity.setSenderId(PlayerHelper.getUserIdLong());
        messageEntity.setSenderNick(((String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(104))));
        messageEntity.setDate(ServerClock.getServerTime(QyContext.getAppContext()));
        messageEntity.setItype(itype);
        messageEntity.setGroupId(chatType == 1 ? sessionId : 0L);
        messageEntity.setChatType(chatType);
        messageEntity.setIsFromMe(true);
        messageEntity.setIsRead(true);
        messageEntity.setStoreStatus(0);
        messageEntity.setSendStatus(101);
        return messageEntity;
    }

    public static void uploadMediaFile(IMFeiGeChatActivity activity, String path, UploadData data, MessageEntity messageEntity, ChatMessageCallback callback) {
        List<UploadData> entities = new ArrayList<>();
        entities.add(data);
        SightUploadFailureHandler listener = new SightUploadFailureHandler(callback, activity, messageEntity, path);
        UploadSession session = new UploadSession();
        // Edge upload stays off; the session has no flag for it, each UploadData carries it
        // (setUsingEdgeUpload(false) below).
        EvvolioLog.debugVarargs("PPUploadHelper", " init UploadHelper isUsingEdgeUpload", Boolean.FALSE);
        session.activity = activity;
        session.message = listener;
        Looper mainLooper = activity.getMainLooper();
        session.handler = new Handler(mainLooper);
        if (entities.size() != 0) {
            session.completedCount = 0;
            int size = entities.size();
            session.uploadResults = new UploadResult[size];
            session.progresses = new int[size];
            session.resultList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                UploadData uploadData = entities.get(i);
                uploadData.setUsingEdgeUpload(false);
                UploadHelper.getInstance().addTask(session.activity, uploadData, new UploadCallbackAdapter(session, i, size));
            }
        }
    }

    public static MessageEntity handleFeigeNotice(Context context, String noticeMsg, MessageEntity messageEntity) {
        String toUserId = PlayerHelper.getUserId();
        if (!TextUtils.isEmpty(noticeMsg)) {
            String itypeStr = MessageParser.parseMessageItype(noticeMsg);
            int realItype = MessageEntity.getItype(itypeStr);
            if (realItype != -1) {
                messageEntity.setItype(realItype);
                messageEntity.setDate(messageEntity.getDate() == 0 ? ServerClock.getServerTime(context) : messageEntity.getDate());
                messageEntity.setBody(noticeMsg);
                messageEntity.setFrom(String.valueOf(messageEntity.getSessionId()));
                messageEntity.setTo(toUserId);
                messageEntity.setSendStatus(102);
                messageEntity.setBusiness("paopao");
                messageEntity.setChatType(0);
                EvvolioLog.infoVarargs("ChatHandler", "filterFeigeNotice#setBody:", noticeMsg);
                messageEntity.setIsFromMe(toUserId.equals(messageEntity.getFrom()));
                messageEntity.setIsRead(false);
                messageEntity.setFromStar(false);
                if (messageEntity.getSessionId() == 1066000022L && realItype == 0) {
                    int auditType = MessageParser.parseManagerHelperAuditType(noticeMsg);
                    if (auditType == 1) {
                        EvvolioLog.warn("ChatHandler", "it's a managerManger group msg, return");
                        return null;
                    }
                }
                messageEntity.setIsChatroomShow(true);
                messageEntity.setIsToastShow(false);
                return processMessageOnReceived(messageEntity);
            }
        }
        return null;
    }

    public static MessageEntity filterMessage(BaseMessage data) {
        String bodyJson = data.getBody();
        try {
            JSONObject jo = new JSONObject(bodyJson);
            String platform = jo.optString("platform");
            if (!TextUtils.isEmpty(platform) && !platform.equals("android")) {
                EvvolioLog.warn("ChatHandler", "filterMessage invalid platform");
                return null;
            }
        } catch (JSONException e) {
            EvvolioLog.errorWithException("ChatHandler", "isInValidPlatformToShow error ", e);
        }
        if (isInValidAppToShow(data.getBody())) {
            EvvolioLog.warn("ChatHandler", "filterMessage invalid app");
            return null;
        } else if (isInValidDeviceToShow(data.getBody())) {
            EvvolioLog.warn("ChatHandler", "filterMessage invalid device");
            return null;
        } else if (!ChatUtils.isEmptyOrPaopao(data.getBusiness())) {
            return null;
        } else {
            String versionBody = data.getBody();
            String appVersion = AppInfoUtils.getClientVersion();
            if (!TextUtils.isEmpty(appVersion)) {
                String maxVersion = null;
                try {
                    JSONObject jo = new JSONObject(versionBody);
                    if (!jo.isNull("maxVersion")) {
                        maxVersion = jo.optString("maxVersion");
                    }
                } catch (JSONException e) {
                    EvvolioLog.errorWithException("ChatHandler", "isInValidMaxVersionToShow error ", e);
                }
                if (!TextUtils.isEmpty(maxVersion)) {
                    int normalizedCurrentV = CommonUtils.parseVersionCode(appVersion);
                    int normalizedMaxV = TextUtils.isEmpty(maxVersion) ? 10000000 : CommonUtils.parseVersionCode(maxVersion);
                    EvvolioLog.infoVarargs("ChatHandler", "checking Version > normalizedCurrentV ", Integer.valueOf(normalizedCurrentV), " normalizedMaxV ", Integer.valueOf(normalizedMaxV));
                    if (normalizedCurrentV > normalizedMaxV) {
                        EvvolioLog.warn("ChatHandler", "filterMessage invalid max version");
                        return null;
                    }
                }
            }
            MessageEntity messageEntity = convertToMessageEntity(data);
            if (messageEntity == null) {
                EvvolioLog.warn("ChatHandler", "filterHistoryMessages parseSdkMessage failed");
                return null;
            }
            EvvolioLog.info("ChatHandler", "filterMessage chatType:" + messageEntity.getChatType());
            long uid = 0;
            if (messageEntity.getChatType() == 2) {
                long circleId = messageEntity.getSessionId();
                EvvolioLog.infoVarargs("IMHttpHelper", "checkCircleInfoStatus circleId ", Long.valueOf(circleId));
                CircleEntity circleEntity = CircleDao.queryByCid(circleId);
                if (circleEntity == null) {
                    EvvolioLog.info("IMHttpHelper", "has never save this CircleEntity before.., new CircleEntity");
                    circleEntity = new CircleEntity();
                    circleEntity.circleId = circleId;
                    circleEntity.uid = circleId;
                    circleEntity.wallType = 0;
                    circleEntity.avatar = "";
                    circleEntity.nickname = "";
                    circleEntity.isTop = false;
                    circleEntity.isIgnore = false;
                }
                EvvolioLog.infoVarargs("IMHttpHelper", " circleEntity icon ", circleEntity.avatar, " name ", circleEntity.nickname);
                if (TextUtils.isEmpty(circleEntity.avatar) || TextUtils.isEmpty(circleEntity.nickname)) {
                    EvvolioLog.info("IMHttpHelper", "will start fetchBasicWall");
                    ApiResult basicWallResult = ImHttpHelper.fetchBasicWall(String.valueOf(circleId));
                    EvvolioLog.infoVarargs("IMHttpHelper", "finish fetchBasicWall, result = ", basicWallResult);
                    if (basicWallResult != null) {
                        if (basicWallResult.isSuccess()) {
                            try {
                                JSONObject jsonObject = new JSONObject(basicWallResult.data);
                                BasicWallDataEntity wallEntity = BasicWallParser.parseWallData(jsonObject);
                                if (wallEntity != null) {
                                    EvvolioLog.infoVarargs("IMHttpHelper", "finish parse BasicWallDataEntity, icon = ", wallEntity.getIcon());
                                    circleEntity.avatar = wallEntity.getIcon();
                                    circleEntity.nickname = wallEntity.getName();
                                    circleEntity.type = wallEntity.getCircleType();
                                } else {
                                    EvvolioLog.warn("IMHttpHelper", "fail to parse BasicWallDataEntity");
                                }
                                ContentValues values = new ContentValues();
                                values.put("CID", Long.valueOf(circleEntity.circleId));
                                if (circleEntity.wallType != null) {
                                    values.put("CType", circleEntity.wallType);
                                }
                                if (!TextUtils.isEmpty(circleEntity.avatar)) {
                                    values.put("CAvatarUrl", circleEntity.avatar);
                                }
                                if (!TextUtils.isEmpty(circleEntity.nickname)) {
                                    values.put("CTitle", circleEntity.nickname);
                                }
                                if (circleEntity.isTop != null) {
                                    values.put("CIsMsgTop", Integer.valueOf(circleEntity.isTop.booleanValue() ? 1 : 0));
                                }
                                if (circleEntity.isIgnore != null) {
                                    values.put("CIsMsgIgnore", Integer.valueOf(circleEntity.isIgnore.booleanValue() ? 1 : 0));
                                }
                                if (circleEntity.updateTime != null) {
                                    values.put("RTopClickTime", circleEntity.updateTime);
                                }
                                IMSQLiteHelper dbHelper = BaseDao.getDatabaseHelper();
                                if (dbHelper != null) {
                                    Uri circleUri = CircleDao.CONTENT_URI;
                                    long[] rowIds = {0L};
                                    InsertOrReplaceOperation operation = new InsertOrReplaceOperation(dbHelper, values, rowIds, circleUri);
                                    dbHelper.executor.execute(new AsyncOperation(dbHelper, operation));
                                }
                            } catch (JSONException e) {
                                EvvolioLog.errorVarargs("IMHttpHelper", "parse BasicWallDataEntity exception ", e.getMessage());
                            }
                        } else {
                            EvvolioLog.errorWithTag("IMHttpHelper", "fail to fetchBasicWall... ");
                        }
                    }
                }
                EvvolioLog.infoVarargs("ChatHandler", "entity ", Long.valueOf(messageEntity.getSessionId()));
            } else if (messageEntity.getChatType() == 0) {
                uid = messageEntity.getSessionId();
            }
            if (messageEntity.getChatType() == 0) {
                AccountEntity accountEntity = AccountHelper.getAccountInfo(uid);
                AccountHelper.cacheAvatar(accountEntity);
                if (accountEntity != null) {
                    messageEntity.setSenderNick(accountEntity.getNickname());
                }
            }
            return processMessageOnReceived(messageEntity);
        }
    }

    public static MessageEntity buildMediaMessage(Context context, long sessionId, int chatType, File file, int itype, String info) throws IOException {
        MediaRes mediaRes = new MediaRes();
        Uri uri = Uri.fromFile(file);
        String path = "";
        String fileName = OaidUtils.md5Hex("media" + itype + sessionId + chatType + System.currentTimeMillis());
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            path = IMFileUtils.saveStreamToFile(inputStream, MediaFileUtils.getSendingMediaPath(itype, fileName));
        } catch (IOException e) {
            EvvolioLog.errorWithException("MediaMsgUtil", "saveMedia error: ", e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        if (!TextUtils.isEmpty(path)) {
            mediaRes.setPath(path);
            mediaRes.setSize(file.length());
            mediaRes.setSessionId(sessionId);
            mediaRes.setFromGroup(chatType == 1);
            mediaRes.setCreateDate(ServerClock.getServerTime(QyContext.getAppContext()));
            mediaRes.setInfo(info);
        }
        MessageEntity messageEntity = createSelfMessageEntity(chatType, itype, sessionId);
        String messageId = MessageIdGenerator.generate(Long.toString(sessionId), mediaRes.getPath());
        messageEntity.setMessageId(messageId);
        messageEntity.setMediaRes(mediaRes);
        if (file.getPath().contains("PaoPao/data/TEMPFILE")) {
            boolean deleted = file.delete();
            EvvolioLog.debugVarargs("ChatHandler", "forwardMediaMessage, delete file: ", Boolean.valueOf(deleted));
        }
        return messageEntity;
    }

    public static void handleHistoryMessages(Context context, ArrayList messages, ReportSender callback) {
        if (AppUtils.isEmpty(messages)) {
            ChatUtils.postToMainThread(context, false, null, "handle historyList empty", callback);
            return;
        }
        HashMap<Long, List<MessageEntity>> listHashMap = new HashMap<>();
        ArrayList<MessageEntity> insertMessageList = new ArrayList<>();
        Iterator it = messages.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BaseMessage data = (BaseMessage) it.next();
            MessageEntity messageEntity = filterMessage(data);
            if (messageEntity != null) {
                insertMessageList.add(messageEntity);
            }
        }
        if (insertMessageList.isEmpty()) {
            EvvolioLog.info("ChatHandler", "handleHistoryMessages insertMessageList is empty");
            ChatUtils.postToMainThread(context, true, new ArrayList(), null, callback);
            return;
        }
        listHashMap.put(Long.valueOf(insertMessageList.get(0).getSessionId()), insertMessageList);
        EvvolioLog.infoVarargs("ChatHandler", "handleHistoryMessages left data size = ", Integer.valueOf(insertMessageList.size()));
        addBatchHistoryMessages(context, listHashMap, callback, "history");
    }

    public static void addBatchHistoryMessages(Context context, HashMap<Long, List<MessageEntity>> listHashMap, ReportSender callback, String source) {
        ArrayList<SessionEntity> changedSessions = new ArrayList<>();
        Set<Long> sessionSet = listHashMap.keySet();
        for (Long sessionId : sessionSet) {
            List<MessageEntity> listMsg = listHashMap.get(sessionId);
            if (!AppUtils.isEmpty(listMsg)) {
                Collections.sort(listMsg);
                MessageEntity lastMessage = listMsg.get(listMsg.size() - 1);
                SessionDao sessionDao = DaoRegistry.pendingDao;
                if (!AppUtils.isEmpty(listMsg) && !listMsg.isEmpty()) {
                    MessageEntity messageEntity = listMsg.get(listMsg.size() - 1);
                    if (!UidFilterUtils.isFilteredUid(messageEntity.getSessionId())) {
                        long maxStoreId = 0;
                        for (MessageEntity entity : listMsg) {
                            if (entity.getStoreId() > maxStoreId) {
                                maxStoreId = entity.getStoreId();
                            }
                        }
                        EvvolioLog.debugWithTag("SessionDao", "addMessageForBatchHistory: sessionId=" + messageEntity.getSessionId() + ", messageCount=" + listMsg.size() + ", maxStoreId=" + maxStoreId);
                        SessionEntity sessionInfo = new SessionEntity();
                        SessionDao.fillFromMessage(sessionInfo, messageEntity);
                        if (messageEntity.isFromGroup()) {
                            sessionInfo.isIgnore = true;
                        } else {
                            sessionInfo.isIgnore = false;
                        }
                        sessionInfo.isTop = false;
                        sessionInfo.expandable = false;
                        synchronized (sessionDao.lock) {
                            SessionEntity oldSession = SessionDao.getSession(sessionInfo.chatType, sessionInfo.sessionId);
                            if (oldSession == null) {
                                sessionInfo.unreadCount = (!messageEntity.isFromMe() && !messageEntity.isFromCloudStore()) ? 1 : 0;
                                sessionInfo.updateMaxMessageId(String.valueOf(maxStoreId));
                                if (!messageEntity.isFromGroup()) {
                                    SessionDao.refreshFlags(sessionInfo);
                                } else if (messageEntity.getStoreId() == 0 && messageEntity.isFromMe()) {
                                    SessionDao.refreshFlags(sessionInfo);
                                } else {
                                    SessionDao.refreshFlags(sessionInfo);
                                }
                            } else {
                                sessionInfo.sessionName = oldSession.sessionName;
                                sessionInfo.sessionIcon = oldSession.sessionIcon;
                                sessionInfo.lastMessageSeq = oldSession.lastMessageSeq;
                                int previousUnread = Math.max(oldSession.unreadCount, 0);
                                sessionInfo.unreadCount = previousUnread + ((messageEntity.isFromMe() || messageEntity.isFromCloudStore()) ? 0 : 1);
                                sessionInfo.isTop = oldSession.isTop;
                                sessionInfo.isIgnore = oldSession.isIgnore;
                                sessionInfo.topClickTime = oldSession.topClickTime;
                                sessionInfo.updateMaxMessageId(oldSession.maxMessageId);
                                if (maxStoreId > 0) {
                                    SessionDao.safeUpdateMsgMaxStoreId(sessionInfo, maxStoreId);
                                }
                                sessionInfo.lastSeq = oldSession.lastSeq;
                                sessionInfo.oneDayTipsText = oldSession.oneDayTipsText;
                                sessionInfo.draftTime = oldSession.draftTime;
                                sessionInfo.hidden = oldSession.hidden;
                                sessionInfo.hiddenTime = oldSession.hiddenTime;
                                sessionInfo.hiddenMaxStoreId = oldSession.hiddenMaxStoreId;
                                SessionDao.updateSession(sessionInfo);
                            }
                        }
                    }
                }
                EvvolioLog.infoVarargs("ChatHandler", "handleHistoryMessages addMessageForBatchHistory for session :", sessionId);
                EvvolioLog.infoVarargs("ChatHandler", "handleHistoryMessages listSize= ", Integer.valueOf(listMsg.size()));
                SessionEntity sessionEntity = SessionDao.getSession(lastMessage.getChatType(), sessionId.longValue());
                if (sessionEntity != null) {
                    int unreadCount = sessionEntity.unreadCount;
                    if (unreadCount > 0 && !lastMessage.isFromCloudStore() && !lastMessage.isFromMe() && lastMessage.getItype() != 21) {
                        unreadCount--;
                    }
                    int adjustedUnreadCount = Math.max(unreadCount, 0);
                    for (MessageEntity item : listMsg) {
                        if (!item.isFromMe() && item.getItype() != 21) {
                            if (!lastMessage.isFromCloudStore() && item.getStoreStatus() == 0) {
                                adjustedUnreadCount++;
                            }
                        }
                    }
                    EvvolioLog.infoVarargs("ChatHandler", "handleHistoryMessages session: ", sessionId, ", unreadCount= ", Integer.valueOf(adjustedUnreadCount));
                    sessionEntity.unreadCount = adjustedUnreadCount;
                    SessionDao.updateSession(sessionEntity);
                    changedSessions.add(sessionEntity);
                }
            }
        }
        if (!changedSessions.isEmpty()) {
            Collections.sort(changedSessions);
        }
        new Handler(Looper.getMainLooper()).post(new MessageListUpdateTask(listHashMap, callback, context, changedSessions, source));
    }

    public static boolean isInValidAppToShow(String content) {
        int curApp = AppInfoUtils.getAppId(QyContext.getAppContext());
        try {
            JSONObject jo = new JSONObject(content);
            String appId = jo.optString("appId");
            if (!TextUtils.isEmpty(appId)) {
                boolean res = !appId.equals(String.valueOf(curApp));
                return res;
            }
            return false;
        } catch (JSONException e) {
            EvvolioLog.errorWithException("ChatHandler", "isInValidAppToShow error ", e);
            return false;
        }
    }

    public static boolean isInValidDeviceToShow(String content) {
        try {
            JSONObject jo = new JSONObject(content);
            String deviceId = jo.optString("deviceId");
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            boolean res = !deviceId.equals(QyContext.getQiyiId(QyContext.getAppContext()));
            return res;
        } catch (JSONException e) {
            EvvolioLog.errorWithException("ChatHandler", "isInValidDeviceToShow error ", e);
            return false;
        }
    }

    public static boolean isInValidMinVersionToShow(String content) {
        String appVersion = AppInfoUtils.getClientVersion();
        if (!TextUtils.isEmpty(appVersion)) {
            boolean res = false;
            String minVersion = null;
            try {
                JSONObject jo = new JSONObject(content);
                if (!jo.isNull("minVersion")) {
                    minVersion = jo.optString("minVersion");
                }
            } catch (JSONException e) {
                EvvolioLog.errorWithException("ChatHandler", "isInValidMinVersionToShow error ", e);
            }
            if (!TextUtils.isEmpty(minVersion)) {
                int normalizedCurrentV = CommonUtils.parseVersionCode(appVersion);
                int normalizedMinV = TextUtils.isEmpty(minVersion) ? -1 : CommonUtils.parseVersionCode(minVersion);
                EvvolioLog.infoVarargs("ChatHandler", "checking Version > normalizedCurrentV ", Integer.valueOf(normalizedCurrentV), " normalizedMinV ", Integer.valueOf(normalizedMinV));
                if (normalizedCurrentV < normalizedMinV) {
                    res = true;
                }
                return res;
            }
        }
        return false;
    }

    public static boolean isDiscardedMessage(String to) {
        String curId = PlayerHelper.getUserId();
        if (to != null && to.equals(curId)) {
            return false;
        }
        EvvolioLog.infoVarargs("ChatHandler", "discard message to ", to, ", current User is ", curId);
        return true;
    }

    @Nullable
    public static MessageEntity convertToMessageEntity(BaseMessage msg) {
        String curId = PlayerHelper.getUserId();
        String body = msg.getBody();
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        String itypeStr = MessageParser.parseMessageItype(body);
        String infoJsonStr;
        try {
            infoJsonStr = new JSONObject(body).optString("info");
        } catch (JSONException e) {
            EvvolioLog.errorWithException("MessageParser", "parseInfoJson error ", e);
            infoJsonStr = null;
        }
        int itype = MessageEntity.getItype(itypeStr);
        if (itype == -1) {
            return null;
        }
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setItype(itype);
        if (itype == 37) {
            messageEntity.setShareCardDetail(infoJsonStr);
        }
        messageEntity.setDate(msg.getDate() == 0 ? ServerClock.getServerTime(QyContext.getAppContext()) : msg.getDate());
        messageEntity.setBody(msg.getBody());
        messageEntity.setHint(msg.getHint());
        messageEntity.setFrom(msg.getFrom());
        messageEntity.setTo(msg.getTo());
        messageEntity.setMessageId(msg.getMessageId());
        messageEntity.setGroupId(msg.getGroupId());
        messageEntity.setStoreId(msg.getStoreId());
        messageEntity.setStoreStatus(msg.getStoreStatus());
        messageEntity.setAtList(msg.getAtList());
        messageEntity.setEncryptType(msg.getEncryptType());
        messageEntity.setSendStatus(msg.getSendStatus());
        messageEntity.setFromCloudStore(msg.isFromCloudStore());
        messageEntity.setBusiness(msg.getBusiness());
        EvvolioLog.infoVarargs("ChatHandler", "convertBaseToCommonMessage#setBody:", msg.getBody());
        messageEntity.setIsFromMe(curId.equals(msg.getFrom()));
        messageEntity.setIsRead(false);
        String sessionIdStr = "";
        if (msg.isFromGroup()) {
            sessionIdStr = msg.getGroupId();
            messageEntity.setChatType(1);
        } else if (isCircleSessionId(CommonUtils.parseLongSafe(msg.getFrom())) || isCircleSessionId(CommonUtils.parseLongSafe(msg.getTo()))) {
            long sessionIdLong = curId.equals(msg.getFrom()) ? CommonUtils.parseLongSafe(msg.getTo()) : CommonUtils.parseLongSafe(msg.getFrom());
            sessionIdStr = "" + (sessionIdLong - 1000000000000L);
            messageEntity.setChatType(2);
            EvvolioLog.infoVarargs("ChatHandler", "it'showDefault a circle message, circle id = ", sessionIdStr);
        } else {
            sessionIdStr = curId.equals(msg.getFrom()) ? msg.getTo() : msg.getFrom();
            messageEntity.setChatType(0);
        }
        messageEntity.setSessionId(CommonUtils.parseLongSafe(sessionIdStr));
        messageEntity.setMessage(MessageParser.parseMessageContent(body));
        String senderNick;
        try {
            senderNick = new JSONObject(body).optString("nickname");
        } catch (JSONException e) {
            EvvolioLog.errorWithException("MessageParser", "parseMessageSenderNickname error ", e);
            senderNick = "";
        }
        messageEntity.setSenderNick(senderNick);
        String starIcon = "";
        try {
            starIcon = new JSONObject(body).optString("starIcon");
        } catch (JSONException e) {
            EvvolioLog.errorWithException("MessageParser", "parseMessageStarIcon error ", e);
        }
        messageEntity.setSenderIcon(starIcon);
        boolean isStar;
        try {
            isStar = new JSONObject(body).optBoolean("isStar");
        } catch (JSONException e) {
            EvvolioLog.errorWithException("MessageParser", "parseMessageIsStar error ", e);
            isStar = false;
        }
        messageEntity.setFromStar(isStar);
        int showType;
        try {
            showType = new JSONObject(body).optInt("showType", 1);
        } catch (JSONException e) {
            EvvolioLog.errorWithException("MessageParser", "parseMessageShowType error ", e);
            showType = 1;
        }
        messageEntity.setShowType(showType);
        messageEntity.setExpiredTime(MessageParser.parseMessageExpiredTime(body));
        if (messageEntity.getSessionId() != 1066000022L || itype != 0 || MessageParser.parseManagerHelperAuditType(body) != 1) {
            String purposeJsonStr;
            try {
                purposeJsonStr = new JSONObject(body).getString("purpose");
            } catch (JSONException e) {
                EvvolioLog.errorWithException("MessageParser", "parseMessagePurpose error ", e);
                purposeJsonStr = null;
            }
            if (itype != 0 || purposeJsonStr == null) {
                messageEntity.setIsChatroomShow(true);
                messageEntity.setIsToastShow(false);
            } else {
                messageEntity.setIsToastShow(MessageParser.parseMessageIsToast(purposeJsonStr));
                boolean isChatroom;
                try {
                    isChatroom = new JSONObject(purposeJsonStr).getInt("chatroom") == 1;
                } catch (JSONException e) {
                    EvvolioLog.errorWithException("MessageParser", "parseMessageIsChatroom error ", e);
                    isChatroom = true;
                }
                messageEntity.setIsChatroomShow(isChatroom);
            }
            JSONObject circleInfo;
            try {
                circleInfo = new JSONObject(body).getJSONObject("circleInfo");
            } catch (JSONException e) {
                EvvolioLog.errorWithException("MessageParser", "parseCircleInfo error ", e);
                circleInfo = null;
            }
            if (circleInfo != null) {
                EvvolioLog.debugVarargs("ChatHandler", "jsonBody ", body, "circleInfo", circleInfo.toString());
                int circleMsgSender;
                try {
                    circleMsgSender = circleInfo.getInt("sender");
                } catch (JSONException e) {
                    EvvolioLog.errorWithException("MessageParser", "parseCircleSender error ", e);
                    circleMsgSender = 0;
                }
                if (circleMsgSender == 1) {
                    messageEntity.setCircleMsgSender(circleMsgSender);
                    messageEntity.setChatType(2);
                    int circleId;
                    try {
                        circleId = circleInfo.getInt("id");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseCircleId error ", e);
                        circleId = 0;
                    }
                    messageEntity.setSessionId(circleId);
                    String circleIcon;
                    try {
                        circleIcon = circleInfo.getString("icon");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseCircleIcon error ", e);
                        circleIcon = null;
                    }
                    messageEntity.setSenderIcon(circleIcon);
                    int circleType = 0;
                    try {
                        circleType = circleInfo.getInt("type");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseCircleType error ", e);
                    }
                    messageEntity.setCircleType(circleType);
                    String circleName = null;
                    try {
                        circleName = circleInfo.getString("name");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseCircleName error ", e);
                    }
                    messageEntity.setSenderNick(circleName);
                } else if (circleMsgSender == 0) {
                    messageEntity.setCircleMsgSender(circleMsgSender);
                    messageEntity.setChatType(2);
                    int circleId;
                    try {
                        circleId = circleInfo.getInt("id");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseCircleId error ", e);
                        circleId = 0;
                    }
                    messageEntity.setSessionId(circleId);
                    int circleType = 0;
                    try {
                        circleType = circleInfo.getInt("type");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseCircleType error ", e);
                    }
                    messageEntity.setCircleType(circleType);
                    EvvolioLog.debugWithTag("ChatHandler", " MessageEntity getChatType: " + messageEntity.getChatType());
                }
            }
            return messageEntity;
        }
        EvvolioLog.warn("ChatHandler", "it's a managerManger group msg, return");
        return null;
    }

    public static MessageEntity processMessageOnReceived(MessageEntity msg) {
        if ((msg.getShowType() & 2) <= 0 || TextUtils.isEmpty(msg.getMessage()) || msg.isMsgExpired(System.currentTimeMillis()) || isInValidMinVersionToShow(msg.getBody())) {
            if ((msg.getShowType() & 1) == 0) {
                EvvolioLog.warnVarargs("ChatHandler", "will do nothing becasue showType = ", Integer.valueOf(msg.getShowType()));
                return null;
            }
            EvvolioLog.info("ChatHandler", "processMessageOnReceived getItype:" + msg.getItype());
            switch (msg.getItype()) {
                case 0:
                    String message = MessageParser.parseTxtJson(msg.getBody());
                    msg.setMessage(message);
                    return msg;
                case 1:
                    EvvolioLog.debugWithTag("ChatHandler", msg.getMessage());
                    if (TextUtils.isEmpty(msg.getMessage())) {
                        return null;
                    }
                    String content = msg.getMessage();
                    EvvolioLog.debugWithTag("ChatHandler", content);
                    try {
                        content = saveAudioInfo(content, msg);
                    } catch (Exception e) {
                        ExceptionUtils2.reportException(e);
                        return null;
                    }
                    MediaRes mediaRes = new MediaRes(Long.valueOf(msg.getSessionId()), Boolean.valueOf(msg.isFromGroup()), msg.getMessage(), 0L, content, Long.valueOf(ServerClock.getServerTime(QyContext.getAppContext())));
                    mediaRes.setInfo(MessageParser.parseMessageInfo(msg.getBody()));
                    msg.setMediaRes(mediaRes);
                    return msg;
                case 2:
                    if (TextUtils.isEmpty(msg.getMessage())) {
                        return null;
                    }
                    MediaRes imageRes = new MediaRes(Long.valueOf(msg.getSessionId()), Boolean.valueOf(msg.isFromGroup()), msg.getMessage(), 0L, "", Long.valueOf(ServerClock.getServerTime(QyContext.getAppContext())));
                    imageRes.setInfo(MessageParser.parseMessageInfo(msg.getBody()));
                    msg.setMediaRes(imageRes);
                    return msg;
                case 3:
                    String data = msg.getBody();
                    MediaRes sightRes = new MediaRes();
                    try {
                        JSONObject json = new JSONObject(data);
                        JSONObject sightInfo = json.optJSONObject("sightInfo");
                        if (sightInfo != null) {
                            sightRes.setFileId(sightInfo.optString("fileid"));
                            sightRes.setDuration(sightInfo.optInt("duration"));
                            String infoList = sightInfo.optString("info", "");
                            String[] infoArray = infoList.split("_");
                            if (!DataChecks.isArrayTooShort(infoArray, 1)) {
                                sightRes.setWidth(CommonUtils.parseIntSafe(infoArray[0]));
                                sightRes.setHeight(CommonUtils.parseIntSafe(infoArray.length > 1 ? infoArray[1] : "0"));
                                sightRes.setRotation(CommonUtils.parseIntSafe(infoArray.length > 2 ? infoArray[2] : "0"));
                            }
                        }
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseSightMedia error ", e);
                    }
                    if (TextUtils.isEmpty(sightRes.getFileId())) {
                        return null;
                    }
                    String fileId = sightRes.getFileId();
                    ContentEntity ce = NetworkUtils2.fetchSightInfo(msg.isFromGroup() ? 1 : 3, fileId);
                    if (ce != null) {
                        sightRes.setUrl(ce.subtitle);
                        sightRes.setCoverUrl(ce.url);
                        sightRes.setStatus(ce.status);
                        JSONObject infoJson = new JSONObject();
                        try {
                            infoJson.put("fileid", sightRes.getFileId());
                            infoJson.put("duration", sightRes.getDuration());
                            infoJson.put("info", sightRes.getWidth() + "_" + sightRes.getHeight() + "_" + sightRes.getRotation());
                        } catch (JSONException e) {
                            EvvolioLog.errorWithException("IMJsonBuilder", "buildSightInfo error ", e);
                        }
                        EvvolioLog.infoVarargs("IMJsonBuilder", "buildSightInfo: ", infoJson.toString());
                        sightRes.setInfo(infoJson.toString());
                        msg.setMediaRes(sightRes);
                        msg.setMessage(ce.url);
                        return msg;
                    }
                    return null;
                case 13:
                case 14:
                case 15:
                case 19:
                case 22:
                case 31:
                    msg.setItype(0);
                    msg.setMessage(QyContext.getAppContext().getResources().getString(R.string.im_chat_error_type_message));
                    return msg;
                case 16:
                    return null;
                case 23:
                    String movieTxtJson = msg.getBody();
                    try {
                        JSONObject starJson = new JSONObject(movieTxtJson);
                        JSONObject startWallInfo = starJson.optJSONObject("praiseInfo");
                        if (startWallInfo == null) {
                            EvvolioLog.info("MessageParser", "parseStarWallNotificationJson startWallInfo == null");
                            movieTxtJson = null;
                        } else {
                            int type = startWallInfo.optInt("type", 0);
                            if (type <= 0 || type >= 4) {
                                EvvolioLog.errorWithTag("MessageParser", "parseStarWallNotificationJson 不支持的type类型");
                                movieTxtJson = null;
                            } else {
                                startWallInfo.put("msg", starJson.optString("msg", ""));
                                EvvolioLog.info("MessageParser", "parseStarWallNotificationJson startWallInfo = " + startWallInfo.toString());
                                movieTxtJson = startWallInfo.toString();
                            }
                        }
                    } catch (JSONException e) {
                        EvvolioLog.errorWithTag("MessageParser", "parseStarWallNotificationJson startWallInfo exception");
                        movieTxtJson = null;
                    }
                    String shareTxtJson = msg.getBody();
                    try {
                        JSONObject shareJson = new JSONObject(shareTxtJson);
                        JSONObject shareInfo = shareJson.optJSONObject("shareInfo");
                        if (shareInfo == null) {
                            EvvolioLog.info("MessageParser", "parseShareNotificationJson shareInfo = null");
                            shareTxtJson = null;
                        } else {
                            int shareType = shareInfo.optInt("type", 0);
                            if (shareType == 4) {
                                shareInfo.put("msg", shareJson.optString("msg", ""));
                                EvvolioLog.info("MessageParser", "parseShareNotificationJson shareInfo = " + shareInfo.toString());
                                shareTxtJson = shareInfo.toString();
                            } else {
                                EvvolioLog.errorWithTag("MessageParser", "parseShareNotificationJson 不支持的type类型");
                                shareTxtJson = null;
                            }
                        }
                    } catch (JSONException e) {
                        EvvolioLog.errorWithTag("MessageParser", "parseShareNotificationJson shareInfo exception");
                        shareTxtJson = null;
                    }
                    if (movieTxtJson == null && shareTxtJson == null) {
                        EvvolioLog.info("ChatHandler", "filterHistoryMessages message content is empty! discard it");
                        return null;
                    }
                    if (movieTxtJson != null) {
                        msg.setMessage(movieTxtJson);
                    } else {
                        msg.setMessage(shareTxtJson);
                    }
                    EvvolioLog.infoVarargs("ChatHandler", "filterHistoryMessages sessionId=", String.valueOf(msg.getSessionId()), ", senderId=", Long.valueOf(msg.getSenderId()));
                    return msg;
                case 26:
                    return null;
                case 32:
                    EvvolioLog.info("ChatHandler", "MessageEntity.ITYPE_MP");
                    String jsonString = msg.getBody();
                    EvvolioLog.infoVarargs("MessageParser", " parseMpMessageEntity, jsonString: ", jsonString);
                    MediaPlatformMessageEntity mpEntity = null;
                    try {
                        JSONObject mpJson = new JSONObject(jsonString);
                        mpEntity = MessageParser.parseMediaPlatformMessage(mpJson);
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseMpMessageEntity error ", e);
                    }
                    msg.setMediaplatformEntity(mpEntity);
                    return msg;
                case 33:
                    EvvolioLog.info("ChatHandler", "MessageEntity.ITYPE_RICH_TXT");
                    String text = MessageParser.parseTxtJson(msg.getBody());
                    msg.setMessage(text);
                    String richJson = msg.getBody();
                    ArrayList<RichTxtMsgJump> jumpArray = new ArrayList<>();
                    EvvolioLog.infoVarargs("MessageParser", "parseJumpArrayJson json: ", richJson);
                    try {
                        JSONObject jsonObject = new JSONObject(richJson);
                        JSONArray array = null;
                        if (!jsonObject.isNull("jumpArray")) {
                            array = jsonObject.optJSONArray("jumpArray");
                        }
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                RichTxtMsgJump jump = new RichTxtMsgJump();
                                jump.setLocation(DeviceInfoProvider.optSwitcherInt("location", obj));
                                jump.setLength(DeviceInfoProvider.optSwitcherInt("length", obj));
                                jump.setBizId(DeviceInfoProvider.optSwitcherInt("biz_id", obj));
                                JSONObject jsonParams = obj.optJSONObject("biz_params");
                                if (jsonParams != null) {
                                    jump.setBizParams(jsonParams.toString());
                                    jump.getJumpParams().setCircleId(DeviceInfoProvider.optSwitcherLong("circle_id", jsonParams));
                                    jump.getJumpParams().setCircleType(DeviceInfoProvider.optSwitcherInt("circle_type", jsonParams));
                                    jump.getJumpParams().setCircleName(DeviceInfoProvider.optSwitcherText("circle_name", jsonParams));
                                    jump.getJumpParams().setFeedId(DeviceInfoProvider.optSwitcherLong("feed_id", jsonParams));
                                    jump.getJumpParams().setFeedType(DeviceInfoProvider.optSwitcherInt("feed_type", jsonParams));
                                    jump.getJumpParams().setFromPlayer(StringUtils.isEmpty("is_from_player") ? false : jsonParams.has("is_from_player") ? jsonParams.optBoolean("is_from_player", false) : false);
                                    jump.getJumpParams().setListType(DeviceInfoProvider.optSwitcherInt("list_type", jsonParams));
                                    jump.getJumpParams().setTvid(DeviceInfoProvider.optSwitcherLong("tvid", jsonParams));
                                    jump.getJumpParams().setAlbumid(DeviceInfoProvider.optSwitcherLong("albumid", jsonParams));
                                    jump.getJumpParams().setPropid(DeviceInfoProvider.optSwitcherInt("propid", jsonParams));
                                    jump.getJumpParams().setTopUrl(DeviceInfoProvider.optSwitcherText("topurl", jsonParams));
                                    jump.getJumpParams().setUserLevel(DeviceInfoProvider.optSwitcherInt("user_level", jsonParams));
                                    jump.getJumpParams().setUrl(DeviceInfoProvider.optSwitcherText("url", jsonParams));
                                    jump.getJumpParams().setFundingId(DeviceInfoProvider.optSwitcherLong("fundingId", jsonParams));
                                    jump.getJumpParams().setIsMember(DeviceInfoProvider.optSwitcherInt("isMember", jsonParams));
                                    jump.getJumpParams().setOrderCode(DeviceInfoProvider.optSwitcherText("orderCode", jsonParams));
                                    jump.getJumpParams().setJumpJson(DeviceInfoProvider.optSwitcherText("jumpJson", jsonParams));
                                    jump.getJumpParams().setUid(DeviceInfoProvider.optSwitcherLong("uid", jsonParams));
                                    jump.getJumpParams().setPid(DeviceInfoProvider.optSwitcherLong("pid", jsonParams));
                                    jump.getJumpParams().setShowId(DeviceInfoProvider.optSwitcherInt("showId", jsonParams));
                                    jump.getJumpParams().setCopyText(DeviceInfoProvider.optSwitcherText("copy_text", jsonParams));
                                }
                                jumpArray.add(jump);
                            }
                        }
                    } catch (JSONException e) {
                        // malformed jump data keeps the jumps parsed so far
                    }
                    msg.setJumpArray(jumpArray);
                    return msg;
                case 35:
                    EvvolioLog.info("ChatHandler", "MessageEntity.ITYPE_CIRCLE_ACTIVITY");
                    return null;
                case 36:
                    msg.setItype(0);
                    msg.setMessage(QyContext.getAppContext().getResources().getString(R.string.im_chat_error_type_message));
                    return msg;
                case 37:
                    String shareCardJson = msg.getBody();
                    String shareCardDetail = null;
                    try {
                        JSONObject shareCardObject = new JSONObject(shareCardJson);
                        shareCardDetail = shareCardObject.optString("info");
                    } catch (JSONException e) {
                        EvvolioLog.errorWithException("MessageParser", "parseInfoJson error ", e);
                    }
                    msg.setShareCardDetail(shareCardDetail);
                    return msg;
                default:
                    return msg;
            }
        }
        final MessageEntity entity = msg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ToastUtils.defaultToast(QyContext.getAppContext(), entity.getMessage());
            }
        });
        return null;
    }

    public static String saveAudioInfo(String audioInfo, MessageEntity messageEntity) throws IOException {
        String fileName = OaidUtils.md5Hex("media" + messageEntity.getSessionId() + audioInfo);
        Context appContext = QyContext.getAppContext();
        String separator = File.separator;
        File audioDir = StorageCheckor.getInternalDataFilesDir(appContext, "download" + separator + "audio");
        String filePath = new File(audioDir.getAbsolutePath() + separator + fileName).getAbsolutePath();
        InputStream inputStream = null;
        try {
            inputStream = ImHttpHelper.fetchStream(audioInfo);
            String path = IMFileUtils.saveStreamToFile(inputStream, filePath);
            return path;
        } catch (Exception e) {
            EvvolioLog.errorWithException("ChatHandler", "saveAudioInfo error ", e);
            return filePath;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static void sendMessageEntity(MessageEntity msgEntity) {
        BaseMessage sdkMessage;
        if (TextUtils.isEmpty(msgEntity.getMessage())) {
            EvvolioLog.errorWithTag("ChatHandler", "convertMessageEntity msg is empty");
            sdkMessage = null;
        } else {
            sdkMessage = new BaseMessage("");
            sdkMessage.setFrom(PlayerHelper.getUserId());
            sdkMessage.setDate(msgEntity.getDate());
            sdkMessage.setHint(msgEntity.getHint());
            sdkMessage.setFrom(msgEntity.getFrom());
            sdkMessage.setTo(msgEntity.getTo());
            sdkMessage.setMessageId(msgEntity.getMessageId());
            sdkMessage.setGroupId(msgEntity.getGroupId());
            sdkMessage.setStoreId(msgEntity.getStoreId());
            sdkMessage.setStoreStatus(msgEntity.getStoreStatus());
            sdkMessage.setAtList(msgEntity.getAtList());
            sdkMessage.setEncryptType(msgEntity.getEncryptType());
            sdkMessage.setSendStatus(msgEntity.getSendStatus());
            sdkMessage.setFromCloudStore(msgEntity.isFromCloudStore());
            sdkMessage.setBusiness(msgEntity.getBusiness());
            if (msgEntity.getItype() == 37) {
                sdkMessage.setType(BaseMessage.Type.CUSTOM);
            }
            String sessionId = String.valueOf(msgEntity.getSessionId());
            if (msgEntity.getChatType() == 1) {
                sdkMessage.setGroupId(sessionId);
                sdkMessage.setTo(sessionId);
            } else if (msgEntity.getChatType() == 2) {
                sdkMessage.setGroupId(null);
                sdkMessage.setTo(String.valueOf(CommonUtils.parseLongSafe(sessionId) + 1000000000000L));
            } else {
                sdkMessage.setGroupId(null);
                sdkMessage.setTo(sessionId);
            }
            long rawSessionId = msgEntity.getSessionId();
            sdkMessage.setCategory(MessageBitmap.countBits(MessageBitmap.keyFor(msgEntity.getChatType(), rawSessionId)));
            sdkMessage.setEncryptType(HCSender.EncryptType.NO_ENCRYPT.getValue());
            sdkMessage.setBody(msgEntity.convertFieldToJson());
        }
        HCSender.INSTANCE.sendMessage(sdkMessage);
        EvvolioLog.infoVarargs("ChatHandler", "sendMessage, msg = ", msgEntity.toString());
        Context context = QyContext.getAppContext();
        int networkType = UrlParamHelper.getNetworkType(context);
        if (networkType == 0 && msgEntity.getMessageId() != null) {
            long msgSessionId = msgEntity.getSessionId();
            boolean ret = updateSendStatus(msgEntity.getChatType(), 103, msgSessionId, msgEntity.getMessageId(), msgEntity.getBusiness());
            if (ret) {
                msgEntity.setSendStatus(103);
                MessagePacket packet = new MessagePacket(3002);
                packet.payload = msgEntity;
                EventBusRowFactory.postEvent(packet);
            }
        }
    }

    public static void sendClearEventNotice(Context context, String sessionId) {
        String qiyiId = DeviceIds.getQyId(QyContext.getAppContext());
        if (TextUtils.isEmpty(qiyiId)) {
            return;
        }
        String curId = PlayerHelper.getUserId();
        JSONObject root = new JSONObject();
        try {
            JSONObject action = new JSONObject();
            action.put("sessionId", sessionId);
            action.put("sessionType", 0);
            action.put("deviceId", QyContext.getQiyiId(context));
            action.put("appId", AppInfoUtils.getAppId(context));
            root.put("action", "clearEventNotice");
            root.put("actionInfo", action);
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMJsonBuilder", "buildClearNotice error ", e);
        }
        String label = root.toString();
        BaseNotice notice = new BaseNotice(label);
        notice.setCustomType("multiClientSync");
        notice.setFrom(curId);
        notice.setTo(curId);
        notice.setGroupId(null);
        HCSender.INSTANCE.sendMessage(notice);
    }

    public static boolean updateSendStatus(int chatType, int sendStatus, long sessionId, String msgId, String business) {
        if (!ChatUtils.isEmptyOrPaopao(business)) {
            return false;
        }
        SessionEntity sessionEntity = SessionDao.getSession(chatType, sessionId);
        if (sessionEntity != null) {
            if (!sessionEntity.messageId.equals(msgId)) {
                return false;
            }
            int count = 0;
            if (!UidFilterUtils.isFilteredUid(sessionId)) {
                String[] selectionArgs = {String.valueOf(sessionId), String.valueOf(chatType)};
                ContentValues values = new ContentValues();
                values.put("SSendStatus", Integer.valueOf(sendStatus));
                DatabaseHelper dbHelper = BaseDao.getDatabaseHelper();
                if (dbHelper != null) {
                    String where = "SessionID=? AND SFromGroup=?";
                    count = dbHelper.update(SessionDao.uri, values, where, selectionArgs, false);
                }
            }
            if (count > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static void updateViewIds(HashMap<Long, Long> groupSessions, HashMap<Long, Long> privateSessions) {
        if (groupSessions != null && groupSessions.size() > 0) {
            JobManagerUtils.postRunnable(new ViewedUpdateTask(groupSessions, 0), 1, 0, "", "ChatHandler::updateGroupViewId");
        }
        if (privateSessions != null && privateSessions.size() > 0) {
            JobManagerUtils.postRunnable(new PrivateViewedUpdateTask(privateSessions), 1, 0, "", "ChatHandler::updatePrivateViewId");
        }
    }
}

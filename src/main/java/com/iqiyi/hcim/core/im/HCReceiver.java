/*
 * Receives commands, errors, messages, message responses, notices and signals from Connector as
 * its message listener and passes them on to the app. build must run first: it stores the listener
 * and registers with Connector. Commands and notices go to that listener cast to IMService.
 * Messages, errors and signals go to IMService.binder.messageListener. A message or command is
 * acknowledged only when publishing returns true, and repeated acknowledgements for the same id
 * are throttled by a counter. Before a signal is turned into an AccountInfo, it is filtered by
 * device tag and status and checked against a persisted chain of recent session ids.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import app.im.model.IMServiceInitHelper;
import app.common.AccountUtils;
import app.common.ImLogger;
import app.common.PrefsStore;
import app.config.ConfigHolder;
import app.im.http2.HttpActions;
import app.state.ConnectionStateHandler;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.AccountInfo;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.manager.HcimLog;
import com.iqiyi.hcim.service.IMService;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 收包业务
 */
public enum HCReceiver implements Connector.QimMessageListener {

    INSTANCE;

    private static final String TAG = "HCReceiver";

    /**
     * Read once, when INSTANCE is first accessed; initReceiver passes this value to the
     * revoke-command request.
     */
    private Context context;
    private ReceiveListener listener;
    private ExecutorService executor;

    /**
     * Id and repeat count of the last message ACK that was sent; processAck uses them to hold back
     * duplicates.
     */
    private String lastSuccessAck = "";
    private int repeatAckNum = 0;

    /**
     * The same bookkeeping as the message ACK fields, for signal acknowledgements.
     */
    private String lastSuccSignalAck = "";
    private int repeatSignalAckNum = 0;

    HCReceiver() {
        context = HCSDK.INSTANCE.getSDKContext();
    }

    public static HCReceiver getInstance() {
        return INSTANCE;
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        return executor;
    }

    public void build(ReceiveListener listener) {
        this.listener = listener;
        // The listener is stored before registering, so callbacks that arrive right after
        // registration find it set.
        Connector.INSTANCE.setQimMessageListener(this);
    }

    public interface ReceiveListener {

        boolean onCommandReceive(BaseCommand command);

        boolean onNoticeReceive(BaseNotice notice);
    }

    /**
     * 检查特殊错误
     *
     * @param error {@code BaseError}
     */
    private void checkSpecialError(BaseError error) {
        // Only a ConflictError changes the connection state; every error is still published
        // afterwards.
        if (error instanceof ConflictError) {
            // 冲突错误时更新连接状态
            ConnectionStateHandler handler = ConfigHolder.config;
            handler.updateState(6000);
        }
    }

    private void convertAckMessage(String messageId) {
        HCSender.INSTANCE.updateCacheAckId(messageId);
        if (listener != null) {
            ImLogger.debug("IMService", "onMessageACKReceive: " + messageId);
        }
    }

    /**
     * 发送 ACK 消息
     *
     * @param id          消息 ID
     * @param sessionType {@code SessionType}
     */
    private void processAck(String id, BaseMessage.SessionType sessionType) {
        if (TextUtils.equals(lastSuccessAck, id)) {
            repeatAckNum++;

            // Trace: the first arrival of id "x" sends an ACK and resets the count to 0; the next
            // two repeats raise it to 1 and 2 and send nothing; the third repeat reaches 3, sends
            // again and resets.
            if (repeatAckNum > 2) {
                sendMessageAck(id, sessionType);
            }
        } else {
            sendMessageAck(id, sessionType);
        }
    }

    /**
     * 发送 ACK 消息
     *
     * @param id          消息 ID
     * @param sessionType {@code SessionType}
     */
    private void sendMessageAck(String id, BaseMessage.SessionType sessionType) {
        try {
            Connector.INSTANCE.sendMessageResponse(id, sessionType);
            // Updated only after the send returns, so if the send throws, the next arrival of the
            // same id counts as new and is acknowledged at once.
            lastSuccessAck = id;
            repeatAckNum = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processSignalAck(String signalPacketId, long signalTime) {
        if (TextUtils.equals(lastSuccSignalAck, signalPacketId)) {
            repeatSignalAckNum++;
            // The same pattern as processAck: after the first send, only every third repeat of the
            // same packet id is acknowledged again.
            if (repeatSignalAckNum < 3) {
                return;
            }
        }
        Connector.INSTANCE.sendSignalResponse(signalPacketId, signalTime);
        repeatSignalAckNum = 0;
        lastSuccSignalAck = signalPacketId;
    }

    public void initReceiver() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The exception is caught and logged below, so calling initReceiver before
                    // build only produces a warning.
                    if (listener == null) {
                        throw new NullPointerException("OnReceiveListener is null.");
                    }
                    // Revoke commands fetched over HTTP are passed to onCommandReceive directly,
                    // so they skip the ACK step that pushed commands get.
                    List<BaseCommand> revokeCommands = HttpActions.getRevokeCommands(context);
                    if (revokeCommands != null) {
                        for (BaseCommand revokeCommand : revokeCommands) {
                            if (revokeCommand != null) {
                                ((IMService) listener).onCommandReceive(revokeCommand);
                            }
                        }
                    }
                } catch (Exception e) {
                    ImLogger.warn(TAG, "initReceiver", e);
                }
            }
        });
    }

    @Override
    public void onCommandReceived(BaseCommand command) {
        HcimLog.info(TAG, "onCommandReceived, cmd: " + command);
        // Upload and Query commands are neither published nor acknowledged.
        if (!isInternalCommand(command)) {
            // publishCommand returns true when the listener throws, so a failing handler still
            // gets its command acknowledged.
            boolean sendAck = publishCommand(command);
            if (sendAck) {
                processAck(command.getMessageId(), command.getSessionType());
            }
        }
    }

    private boolean isInternalCommand(BaseCommand command) {
        if (command instanceof UploadCommand) {
            return true;
        }
        if (command instanceof QueryCommand) {
            return true;
        }

        return false;
    }

    private boolean publishCommand(BaseCommand command) {
        boolean reply = true;
        try {
            reply = ((IMService) listener).onCommandReceive(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reply;
    }

    @Override
    public void onErrorReceived(BaseError error) {
        HcimLog.info(TAG, "onErrorReceiver, error: " + error);
        checkSpecialError(error);
        publishError(error);
    }

    private void publishError(BaseError error) {
        try {
            ImLogger.debug("IMService", "onErrorReceive.");
            try {
                // An exception here, including one from a null binder, is logged and then treated
                // like a missing callback.
                IMServiceInitHelper callback = IMService.binder.messageListener;
                if (callback != null) {
                    callback.onErrorReceive(error);
                }
            } catch (Exception e) {
                ImLogger.warn("IMService", "onErrorReceive, exception.", e);
            }
            ImLogger.debug("IMService", "onErrorReceive over.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(BaseMessage message) {
        HcimLog.debug(TAG, "onMessageReceived, msg: " + message);

        // publishMessage returns false when there is no callback or the callback throws, and then
        // no ACK is sent.
        boolean sendAck = publishMessage(message);
        if (sendAck) {
            processAck(message.getMessageId(), message.getSessionType());
        }
    }

    /**
     * 本地消息回调
     *
     * @param message {@code BaseMessage}
     * @return boolean
     */
    private boolean publishMessage(BaseMessage message) {
        try {
            ImLogger.debug("IMService", "onMessageReceive.");
            try {
                IMServiceInitHelper callback = IMService.binder.messageListener;
                if (callback != null) {
                    callback.onMessageReceive(message);
                    ImLogger.debug("IMService", "onMessageReceive over.");
                    return true;
                }
            } catch (Exception e) {
                ImLogger.warn("IMService", "onMessageReceive, exception.", e);
            }
            ImLogger.debug("IMService", "onMessageReceive over.");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void publishMessageResponse(String messageId) {
        try {
            ImLogger.debug("IMService", "onMessageACKReceive: " + messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageResponseReceived(String messageId) {
        ImLogger.debug(TAG + ", onMessageResponseReceived, messageId: " + messageId);
        // A server response clears the id from the sender's ACK cache, using the same call as
        // convertAckMessage.
        HCSender.INSTANCE.updateCacheAckId(messageId);
        publishMessageResponse(messageId);
    }

    @Override
    public void onNoticeReceived(BaseNotice notice) {
        HcimLog.info(TAG, "onNoticeReceived, notice: " + notice);
        // The listener's return value is not used, and notices are never acknowledged.
        publishNotice(notice);
    }

    private boolean publishNotice(BaseNotice notice) {
        boolean reply = true;
        try {
            reply = ((IMService) listener).onNoticeReceive(notice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * 收到信号
     *
     * @param signal ClientInfo
     */
    @Override
    public void onSignalReceived(ClientInfo signal) {
        HcimLog.debug(TAG, "onSignalReceived, signal: " + signal);

        // The signal is acknowledged with time 0 before any filtering, so filtered-out and
        // duplicate signals are still acknowledged.
        processSignalAck(signal.sessionId, 0);
        HCSDK hcsdk = HCSDK.INSTANCE;
        if (hcsdk.getConfig() != null) {
            // The device id is a static field of HCConfig; the config instance is only checked for
            // null.
            String deviceId = HCConfig.deviceId;
            if (TextUtils.isEmpty(deviceId)) {
                ImLogger.errorDeprecated("[onSignalReceived] deviceId is empty.", null);
                return;
            }
            String[] deviceIds = signal.tags;
            // A null or empty tag list reaches every device; otherwise this device's id has to
            // appear in the list.
            if (deviceIds != null && deviceIds.length != 0) {
                boolean has = false;
                for (String dId : deviceIds) {
                    if (TextUtils.equals(deviceId, dId)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    // 不包含，不做回调
                    return;
                }
            }

            // Only status 1 is delivered; any other value ends processing silently.
            boolean hasNotifyChild = signal.status == 1;
            if (!hasNotifyChild) {
                // 不通知子设备，不做回调
                return;
            }

            Context context = HCSDK.INSTANCE.getSDKContext();
            String messageId = signal.sessionId;
            boolean isRepeat = false;
            // An empty session id skips the duplicate check and is never recorded, so the signal
            // is always published.
            if (TextUtils.isEmpty(messageId)) {
                ImLogger.debug("MessageFilterManager", "filterMessage messageId empty");
            } else {
                // 检查消息 ID 是否已记录过
                String storedChain = AccountUtils.getMessageIdChain(context);
                if (!TextUtils.isEmpty(storedChain)) {
                    if (!TextUtils.isEmpty(messageId)) {
                        // Stored ids are joined with the six-character separator "&@&@&@", and an
                        // exact match marks the signal as a repeat.
                        for (String storedId : storedChain.split("&@&@&@")) {
                            if (TextUtils.equals(messageId, storedId)) {
                                isRepeat = true;
                                break;
                            }
                        }
                    } else {
                        ImLogger.debug("MessageFilterManager", "\u3010Filter\u3011stored messageId is empty.");
                    }
                }
                if (!isRepeat) {
                    // 记录新的消息 ID，超过 50 条时丢弃最早的一条
                    String chain = AccountUtils.getMessageIdChain(context);
                    if (!TextUtils.isEmpty(messageId)) {
                        String newChain;
                        // Once the chain splits into more than 50 parts, everything up to and
                        // including the first separator is dropped; for "a&@&@&@b" the index 1
                        // plus 6 gives 7, which leaves "b", and then the new id is appended.
                        if (chain.split("&@&@&@").length <= 50) {
                            newChain = chain.concat("&@&@&@" + messageId);
                        } else {
                            newChain = chain.substring(chain.indexOf("&@&@&@") + 6).concat("&@&@&@" + messageId);
                        }
                        ImLogger.debug("FILTER", newChain);
                        // The lock covers only the write; the read and the building of the new
                        // chain above happen outside it.
                        synchronized (AccountUtils.class) {
                            if (context == null) {
                                ImLogger.debug("HCPrefUtils", "setMessageIdChain error context = null");
                            } else {
                                PrefsStore.saveString(context, "hermes_filter_message",
                                        TextUtils.isEmpty(newChain) ? "" : newChain);
                            }
                        }
                    }
                }
                ImLogger.debug("MessageFilterManager",
                        "filterMessage messageId = " + messageId + " result = " + isRepeat);
            }
            if (!isRepeat) {
                ImLogger.debug("[publicSignal] signal: " + signal.sessionId);
                // Signal fields are stored in AccountInfo fields with unrelated names (deviceId in
                // avatar, token in email, sessionId in account, createTime and expireTime in
                // registerTime and lastLoginTime), and receivers have to read them by this
                // mapping.
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.avatar = signal.deviceId;
                accountInfo.email = signal.token;
                accountInfo.nickname = signal.userName;
                accountInfo.account = signal.sessionId;
                accountInfo.registerTime = signal.createTime;
                accountInfo.lastLoginTime = signal.expireTime;
                publishSignal(accountInfo);
            }
        } else {
            ImLogger.errorDeprecated("[onSignalReceived] HCConfig has not been initialed.", null);
        }
    }

    private void publishSignal(AccountInfo accountInfo) {
        try {
            // Delivery needs a listener set through build, even though the callback itself comes
            // from IMService.binder.
            if (listener != null) {
                ImLogger.debug("IMService", "onSignalReceive.");
                try {
                    IMServiceInitHelper callback = IMService.binder.messageListener;
                    if (callback != null) {
                        callback.onSignalReceive(accountInfo);
                        ImLogger.debug("IMService", "onSignalReceive over.");
                        return;
                    }
                    ImLogger.warn("IMService", "onSignalReceive, ImCallback is null.", null);
                } catch (Exception e) {
                    ImLogger.warn("IMService", "onSignalReceive, exception.", e);
                }
                ImLogger.debug("IMService", "onSignalReceive over.");
            } else {
                ImLogger.errorDeprecated("[publishSignal] listener is null.", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析撤回消息
     *
     * @param message {@code BaseMessage}
     * @return {@code RevokeCommand}
     */
    private RevokeCommand parseRevokeCommand(BaseMessage message) {
        // Returns null when the body is empty, itype is not "revoke", the target messageId is
        // missing or the JSON does not parse.
        String messageBody = message.getBody();
        if (TextUtils.isEmpty(messageBody)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(messageBody);
            String itype = jsonObject.optString("itype");
            if ("revoke".equals(itype)) {
                JSONObject revokeJSON = jsonObject.optJSONObject("revoke");
                String from = revokeJSON.optString("from");
                String revokeMessageId = revokeJSON.optString("messageId");
                if (TextUtils.isEmpty(revokeMessageId)) {
                    return null;
                }

                String to = "";
                String groupId = "";

                // If the revoke payload has no sender, the sender of the carrying message is used.
                if (TextUtils.isEmpty(from)) {
                    from = message.getFrom();
                }

                // When a groupId is present, it fills both groupId and to (for example 123 gives
                // "123" for each); otherwise to is the userId and groupId stays empty.
                if (!revokeJSON.isNull("groupId")) {
                    groupId = String.valueOf(revokeJSON.optLong("groupId"));
                    to = groupId;
                } else {
                    if (!revokeJSON.isNull("userId")) {
                        to = String.valueOf(revokeJSON.optLong("userId"));
                    }
                }

                // The constructor receives the id of the revoked message, while setMessageId
                // records the id of the message that carried the revoke.
                RevokeCommand revokeCommand = new RevokeCommand(revokeMessageId);
                revokeCommand.setEncryptType(message.getEncryptType()).setFrom(String.valueOf(from))
                        .setTo(to).setGroupId(groupId)
                        .setDate(message.getDate()).setMessageId(message.getMessageId())
                        .setAtList(message.getAtList()).setStoreId(message.getStoreId());

                return revokeCommand;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}

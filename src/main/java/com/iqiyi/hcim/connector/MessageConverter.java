/*
 * Translates between protobuf-nano messages and SDK entities. toEnvelope wraps an outgoing payload
 * in a version "2" Envelope tagged with a numeric type. toMessage and toCommand turn received
 * ImMessage and CommandRequest payloads into BaseMessage and BaseCommand objects. The build
 * methods create login requests and addresses from the HCSDK configuration. Ids come from nextId,
 * which joins a random prefix chosen when the class loads with a counter shared across threads.
 */
package com.iqiyi.hcim.connector;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;

import app.common.MessageIdGenerator;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.DeleteCommand;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.ReceiptMessage;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.ServerConfig;
import com.iqiyi.hcim.entity.UploadCommand;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import proto.AuthRequest;
import proto.AuthResponse;
import proto.Case12Payload;
import proto.Case14Payload;
import proto.Case7Payload;
import proto.Case9Payload;
import proto.CommandRequest;
import proto.DeliveryOptions;
import proto.Envelope;
import proto.ErrorResponse;
import proto.ImMessage;
import proto.LogoutRequest;
import proto.MessageExtra;
import proto.MessageResponse;
import proto.MessageType;
import proto.NegotiateRequest;
import proto.NoticeMessage;
import proto.PingMessage;
import proto.ReceiptInfo;
import proto.ServerConfigMessage;
import proto.SignalExtra;
import proto.SignalMessage;
import proto.SignalResponse;

public final class MessageConverter {

    /**
     * Fixed while the class stays loaded: five random characters followed by a hyphen.
     */
    public static final String ID_PREFIX;

    /**
     * Suffix for the next id; nextId reads it and then increments it.
     */
    public static long idCounter;

    static {
        // random 5-character prefix for generated ids
        char[] chars = new char[5];
        for (int i = 0; i < 5; i++) {
            // The bound 71 gives indices 0 to 70, so CHARS must hold at least 71 entries.
            chars[i] = MessageIdGenerator.CHARS[MessageIdGenerator.RANDOM.nextInt(71)];
        }
        ID_PREFIX = new StringBuilder()
                .append(new String(chars))
                .append("-")
                .toString();
        idCounter = 0;
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Synchronized so that concurrent callers of nextId get distinct suffixes; with prefix
     * "xxxxx-" the ids run "xxxxx-0", "xxxxx-1" and so on.
     */
    public static synchronized String nextId() {
        return ID_PREFIX + Long.toString(idCounter++);
    }

    /**
     * Tests the payload's class in turn and sets the matching envelope type, so a PingMessage gets
     * 6 and a SignalResponse gets 18. A payload that matches none of these classes, including
     * null, returns an envelope with only the version set and its type unassigned.
     */
    public static Envelope toEnvelope(MessageNano payload) {
        Envelope envelope = new Envelope();
        envelope.version = "2";
        // Types 2 and 8 are the values MessageParser.parseMessage reads back as ImMessage and
        // CommandRequest.
        if (payload instanceof ImMessage) {
            ImMessage message = (ImMessage) payload;
            envelope.type = 2;
            envelope.payload = message;
            return envelope;
        }
        if (payload instanceof MessageResponse) {
            MessageResponse body = (MessageResponse) payload;
            envelope.type = 3;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof AuthRequest) {
            AuthRequest request = (AuthRequest) payload;
            envelope.type = 4;
            envelope.payload = request;
            return envelope;
        }
        if (payload instanceof AuthResponse) {
            AuthResponse body = (AuthResponse) payload;
            envelope.type = 5;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof PingMessage) {
            PingMessage body = (PingMessage) payload;
            envelope.type = 6;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof Case7Payload) {
            Case7Payload body = (Case7Payload) payload;
            envelope.type = 7;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof CommandRequest) {
            CommandRequest command = (CommandRequest) payload;
            envelope.type = 8;
            envelope.payload = command;
            return envelope;
        }
        if (payload instanceof Case9Payload) {
            Case9Payload body = (Case9Payload) payload;
            envelope.type = 9;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof ErrorResponse) {
            ErrorResponse body = (ErrorResponse) payload;
            envelope.type = 10;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof LogoutRequest) {
            LogoutRequest body = (LogoutRequest) payload;
            envelope.type = 11;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof Case12Payload) {
            Case12Payload body = (Case12Payload) payload;
            envelope.type = 12;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof NegotiateRequest) {
            NegotiateRequest body = (NegotiateRequest) payload;
            envelope.type = 15;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof NoticeMessage) {
            NoticeMessage body = (NoticeMessage) payload;
            envelope.type = 13;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof Case14Payload) {
            Case14Payload body = (Case14Payload) payload;
            envelope.type = 14;
            envelope.payload = body;
            return envelope;
        }
        if (payload instanceof SignalMessage) {
            SignalMessage body = (SignalMessage) payload;
            envelope.type = 17;
            envelope.payload = body;
            return envelope;
        }
        // As the last case, this does not return early and instead reaches the shared return
        // below.
        if (payload instanceof SignalResponse) {
            SignalResponse body = (SignalResponse) payload;
            envelope.type = 18;
            envelope.payload = body;
        }
        return envelope;
    }

    /**
     * Builds the command in two passes. Types 2, 3 and 5 are filled from the JSON text, while
     * types 4 and 6 are built without parsing and replace any earlier result. If no command
     * results, for example type 2 with unparsable JSON, a plain CUSTOM BaseCommand holding the raw
     * JSON and customType is made. The routing fields are then copied onto whichever command was
     * chosen.
     */
    public static BaseCommand toCommand(CommandRequest payload) {
        BaseCommand command = null;
        JSONObject json = null;

        try {
            json = new JSONObject(payload.json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json != null) {
            switch (payload.type) {
                case 2:
                    command = RevokeCommand.fill(json);
                    break;
                case 3:
                    command = KickoffCommand.fill(json);
                    break;
                case 5:
                    command = QueryCommand.fill(json);
                    break;
                default:
                    break;
            }
        }

        switch (payload.type) {
            case 4:
                command = new UploadCommand();
                break;
            case 6:
                command = new DeleteCommand(payload.json);
                break;
            default:
                break;
        }

        // 如果上面的命令都没有命中，生成原始命令
        if (command == null) {
            command = new BaseCommand(payload.json);
            command.setType(BaseMessage.Type.CUSTOM.setCustomType(payload.customType));
        }

        command.setBusiness(payload.business);
        command.setMessageId(payload.messageId);
        command.setDate(payload.date);
        command.setFrom(toAddressString(payload.from));
        command.setTo(toAddressString(payload.to));
        command.setCategory(payload.category);

        // Only positive ids are stored, so 0 or a negative value leaves the command without a
        // group.
        if (payload.groupId > 0) {
            command.setGroupId(String.valueOf(payload.groupId));
        }

        return command;
    }

    /**
     * Builds a ReceiptMessage when the payload carries receipt info and a BaseMessage otherwise,
     * then copies the fields both share. payload.messageType is read on every path, so it must not
     * be null. sessionName is used only for group messages, and only as the recipient.
     */
    public static BaseMessage toMessage(ImMessage payload, String sessionName) {
        BaseMessage message;

        ReceiptInfo receipt = payload.receipt;
        if (receipt == null) {
            message = new BaseMessage(payload.content);

            BaseMessage.Type type;
            MessageType payloadType = payload.messageType;
            // Codes 0 to 14 map to fixed types; any other code, like 0, gives UNKNOWN.
            switch (payloadType.type) {
                case 0:
                    type = BaseMessage.Type.UNKNOWN;
                    break;
                case 1:
                    type = BaseMessage.Type.CUSTOM;
                    break;
                case 2:
                    type = BaseMessage.Type.TEXT;
                    break;
                case 3:
                    type = BaseMessage.Type.VIDEO;
                    break;
                case 4:
                    type = BaseMessage.Type.AUDIO;
                    break;
                case 5:
                    type = BaseMessage.Type.IMAGE;
                    break;
                case 6:
                    type = BaseMessage.Type.FILE;
                    break;
                case 7:
                    type = BaseMessage.Type.VCARD;
                    break;
                case 8:
                    type = BaseMessage.Type.MIX;
                    break;
                case 9:
                    type = BaseMessage.Type.WEBCAM;
                    break;
                case 10:
                    type = BaseMessage.Type.GIF;
                    break;
                case 11:
                    type = BaseMessage.Type.RECEIPT;
                    break;
                case 12:
                    type = BaseMessage.Type.ALERT;
                    break;
                case 13:
                    type = BaseMessage.Type.SIGHT;
                    break;
                case 14:
                    type = BaseMessage.Type.REDBAG;
                    break;
                default:
                    type = BaseMessage.Type.UNKNOWN;
                    break;
            }
            // The payload's customType is attached to whichever type was chosen, not only to
            // CUSTOM.
            type.setCustomType(payloadType.customType);
            message.setType(type);

            long groupId = payload.groupId;
            if (groupId > 0) {
                message.setGroupId(String.valueOf(groupId));
                // For a group message the session name becomes the recipient, and the check after
                // the branch keeps it because payload.to fills only an empty recipient. For
                // example, groupId 42 with session "room" gives recipient "room".
                if (sessionName != null) {
                    message.setTo(sessionName);
                }
            }

            DeliveryOptions options = payload.deliveryOptions;
            if (options != null) {
                message.setRequestType(options.requestType);
            }

            MessageExtra extra = payload.extra;
            if (extra != null) {
                message.setHint(extra.hint);
                // Any message that has an extra block gets push switch "on", whether or not hint
                // or atList is set.
                message.setPushSwitch("on");
                if (!TextUtils.isEmpty(extra.atList)) {
                    // A comma-separated list such as "u1,u2" becomes ["u1", "u2"]; an empty or
                    // null list leaves the at-list unset.
                    String[] split = extra.atList.split(",");
                    message.setAtList(Arrays.asList(split));
                }
            }
        } else {
            ReceiptMessage m = new ReceiptMessage(
                    receipt.messageId,
                    receipt.from,
                    receipt.to
            );
            m.setTotal(receipt.total);
            m.setSendTotal(receipt.sendTotal);
            m.setReadTotal(receipt.readTotal);
            m.setReceiptStoreId(receipt.storeId);
            // As with ordinary messages, only a positive group id is stored.
            long groupId = receipt.groupId;
            if (groupId > 0) {
                m.setReceiptGroupId(String.valueOf(groupId));
            }
            message = m;
        }

        // Falls back to payload.to only when no recipient has been set by this point.
        if (TextUtils.isEmpty(message.getTo())) {
            message.setTo(toAddressString(payload.to));
        }

        message.setMessageId(payload.messageId);
        message.setEncryptType(payload.encryptType);
        message.setFrom(toAddressString(payload.from));
        message.setStoreId(payload.storeId);
        message.setDate(payload.date);

        BaseMessage.PrivacyType privacyType;
        // Only 1 means private; 0 and every other value give PUBLIC, because default shares the 0
        // branch.
        switch (payload.messageType.privacy) {
            case 1:
                privacyType = BaseMessage.PrivacyType.PRIVATE;
                break;
            default:
            case 0:
                privacyType = BaseMessage.PrivacyType.PUBLIC;
                break;
        }
        message.setPrivacyType(privacyType);

        BaseMessage.SessionType sessionType;
        // 1 is groupchat and 2 is sync; 0 and any unknown value fall to chat.
        switch (payload.sessionType) {
            default:
            case 0:
                sessionType = BaseMessage.SessionType.chat;
                break;
            case 1:
                sessionType = BaseMessage.SessionType.groupchat;
                break;
            case 2:
                sessionType = BaseMessage.SessionType.sync;
                break;
        }
        message.setSessionType(sessionType);

        message.setBusiness(payload.business);
        message.setCategory(payload.category);

        return message;
    }

    /**
     * Returns "" for a missing address and the name field otherwise.
     */
    public static String toAddressString(SignalExtra address) {
        if (address == null) {
            return "";
        }
        return address.name;
    }

    /**
     * Copies the server settings, skipping empty optional values so those fields stay as
     * constructed, while host is always copied. The request is then filled from loginInfo and the
     * SDK config. HCSDK.INSTANCE.getConfig() is dereferenced here, so the SDK must be configured
     * first, and loginInfo.loginType must be non-null. Each call uses a fresh id from nextId.
     */
    public static AuthRequest buildLoginRequest(ImLoginInfo loginInfo, ServerConfig serverConfig) {
        ServerConfigMessage server = new ServerConfigMessage();
        server.host = serverConfig.host;
        if (isNotEmpty(serverConfig.region)) {
            server.region = serverConfig.region;
        }
        if (isNotEmpty(serverConfig.port)) {
            server.port = serverConfig.port;
        }
        if (isNotEmpty(serverConfig.path)) {
            server.path = serverConfig.path;
        }
        if (isNotEmpty(null)) {
            server.extra1 = null;
        }
        if (isNotEmpty(null)) {
            server.extra2 = null;
        }
        if (isNotEmpty(serverConfig.secret)) {
            server.secret = serverConfig.secret;
        }
        if (isNotEmpty(serverConfig.key)) {
            server.key = serverConfig.key;
        }

        AuthRequest request = new AuthRequest();
        request.id = nextId();
        request.extraValue = loginInfo.extraValue;
        request.authType = HCSDK.INSTANCE.getConfig().authType.toString();
        request.account = loginInfo.account;
        request.token = loginInfo.token;
        request.loginType = loginInfo.loginType.toString();
        request.serviceName = HCSDK.INSTANCE.getConfig().serviceName;
        request.server = server;

        if (isNotEmpty(HCSDK.INSTANCE.getConfig().business)) {
            request.business = HCSDK.INSTANCE.getConfig().business;
        }
        if (isNotEmpty(loginInfo.extra)) {
            request.extra = loginInfo.extra;
        }

        return request;
    }

    /**
     * Unlike toAddressString, this needs the SDK config and throws NullPointerException without
     * it. For example, name "u1", serviceName "svc" and group true give service "muc.svc".
     */
    public static SignalExtra buildAddress(String name, boolean group) {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        if (config == null) {
            throw new NullPointerException("IM-SDK 未初始化");
        } else {
            SignalExtra address = new SignalExtra();
            address.name = name;
            address.service = config.serviceName;
            // 拼接群组服务
            if (group) {
                address.service = "muc." + address.service;
            }
            return address;
        }
    }
}

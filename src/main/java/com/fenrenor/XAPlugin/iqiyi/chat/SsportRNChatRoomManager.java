/*
 * Exposes a live chat room to React Native JavaScript. connect parses the room id and hands it,
 * with the shared listener and the device and login details, to a command queue that one
 * background thread consumes; disconnect queues a stop command on the same queue. Chat library
 * events reach the inner listener, which forwards them through static helpers to private handlers.
 * Those handlers pack each event into a string map and emit it as a connectStatus or messageEvent
 * device event. The room id field is kept so that reconnect can queue a disconnect and then
 * connect to the same room.
 */
package com.fenrenor.XAPlugin.iqiyi.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.livechat.LiveChatManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import livechat.AuthInfo;
import livechat.core.ChatCallback;
import livechat.core.CommandDispatcher;

import logging.Logger;

import network.HttpResponse;

import org.velreren.context.QyContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

/**
 * Registered under TYChatRoomManager, the name JavaScript uses to look up this module and its
 * methods.
 */
@ReactModule(name = SsportRNChatRoomManager.RN_NAME)
public class SsportRNChatRoomManager extends ReactContextBaseJavaModule {

    protected static final String RN_NAME = "TYChatRoomManager";

    private static final String TAG = RN_NAME;

    /**
     * Static, so one setDebug call switches debug logging for every instance and for the static
     * helpers.
     */
    private static Boolean DEBUG = false;

    public static final String CONNECT_STATUS_EVENT_NAME = "connectStatus";

    public static final String MESSAGE_RECEIVED_EVENT_NAME = "messageEvent";

    /**
     * String codes sent under the status key of connectStatus events, so JavaScript receives "0",
     * "1" or "2" as strings, not numbers.
     */
    public static final String CONNECT_STATE_CONNECT_SUCCESS_VALUE = "0";
    public static final String CONNECT_STATE_CONNECT_FAILURE_VALUE = "1";
    public static final String CONNECT_STATE_DISCONNECTED_VALUE = "2";

    public static final String CONNECT_STATUS_RESULT_INFO_KEY = "info";
    public static final String CONNECT_STATUS_RESULT_CODE_KEY = "status";

    public static final String MESSAGE_RECEIVED_MESSAGE_KEY = "message";
    public static final String MESSAGE_RECEIVED_APPID_KEY = "appid";
    public static final String MESSAGE_RECEIVED_ID_KEY = "id";

    /**
     * Never assigned here, so getConstants returns null and no constants are exported to
     * JavaScript.
     */
    private Map<String, Object> constants = null;

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return constants;
    }

    /**
     * Set by connect before it queues anything and reused by reconnect; it stays 0 until the first
     * successful parse and keeps its earlier value when Long.parseLong throws.
     */
    private long mRoomId;


    /**
     * One listener per module instance, passed to every connect, so events from each connection
     * reach this instance's handlers.
     */
    private ChatCallback mLiveChatMessageReceiver = new ChatRoomListener();
    private Context mContext;

    public SsportRNChatRoomManager(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        // The React context is kept as a plain Context for connect, which needs its application
        // context and the device id lookup.
        mContext = reactContext;
        if (DEBUG) {
            log("create");
        }
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    private static void doResponse(HttpResponse resp, Callback cb, String funName) {
        if (DEBUG) {
            log(funName + " cb=" + cb);
        }
        if (cb != null) {
            try {
                cb.invoke("");
            } catch (Exception e) {
                log(""+funName, e);
            }
        }
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Logs only the exception message, not the stack, and is not gated by DEBUG, so caught
     * failures are always written at info level.
     */
    private static void log(String msg, Exception e) {
        log(msg + " Exception: " + e.getMessage());
    }

    /**
     * Takes the module explicitly so the inner listener can reach the private handler through its
     * outer instance.
     */
    public static void forwardConnectResult(SsportRNChatRoomManager ssportRNChatRoomManager, boolean b, int i, String s) {
        ssportRNChatRoomManager.onConnectResult(b, i, s);
    }

    /**
     * Builds a connectStatus event with status "0" or "1" from connectSuccess, the int as an appid
     * string, and info only when msg is non-empty. For example, onStatusDetail(5, "timeout") emits
     * {status:"1", appid:"5", info:"timeout"}. Any exception, including one from the bridge, is
     * logged and swallowed, so the caller never sees it.
     */
    private void onConnectResult(boolean connectSuccess, int appid, String msg) {
        try {
            String result = connectSuccess ? CONNECT_STATE_CONNECT_SUCCESS_VALUE : CONNECT_STATE_CONNECT_FAILURE_VALUE;

            WritableMap map = Arguments.createMap();
            map.putString(CONNECT_STATUS_RESULT_CODE_KEY, result);
            map.putString(MESSAGE_RECEIVED_APPID_KEY, String.valueOf(appid));
            if (!TextUtils.isEmpty(msg)) {
                map.putString(CONNECT_STATUS_RESULT_INFO_KEY, msg);
            }
            if (DEBUG) {
                log("onConnectResult result=" + result + ", appid=" + appid + ", msg: "+ msg);
            }
            sendEvent(getReactApplicationContext(), CONNECT_STATUS_EVENT_NAME, map);
        } catch (Exception e) {
            log("onConnectResult", e);
        }
    }

    public static void forwardDisconnect(SsportRNChatRoomManager ssportRNChatRoomManager, int i, String s) {
        ssportRNChatRoomManager.onDisconnect(i, s);
    }

    /**
     * Emits connectStatus with status "2" and writes the int under the appid key as a string.
     * onClose passes 0 and null, giving {status:"2", appid:"0"}; onCode(7) gives appid "7" plus
     * the fixed lost-connect text under info.
     */
    private void onDisconnect(int errCode, String msg) {
        try {
            WritableMap map = Arguments.createMap();
            map.putString(MESSAGE_RECEIVED_APPID_KEY, String.valueOf(errCode));
            map.putString(CONNECT_STATUS_RESULT_CODE_KEY, CONNECT_STATE_DISCONNECTED_VALUE);
            if (!TextUtils.isEmpty(msg)) { // from close has null msg
                map.putString(CONNECT_STATUS_RESULT_INFO_KEY, msg);
            }
            if (DEBUG) {
                log("onDisconnect appid=" +errCode + ", msg=" + msg);
            }
            sendEvent(getReactApplicationContext(), CONNECT_STATUS_EVENT_NAME, map);
        } catch (Exception e) {
            log("onDisconnect", e);
        }
    }

    public static void forwardMessage(SsportRNChatRoomManager ssportRNChatRoomManager, int appid, String msg, long msg_id) {
        ssportRNChatRoomManager.onMessage(appid, msg, msg_id);
    }

    /**
     * Emits messageEvent with appid, the text and the id, all as strings; sending the long id as a
     * string keeps all 64 bits, which JavaScript numbers cannot hold above 2^53.
     */
    private void onMessage(int appid, String msg, long msg_id) {
        try {
            if (DEBUG) {
                log("onMessage appid=" +appid + ", msg=" + msg + ", msgID=" + msg_id);
            }
            WritableMap map = Arguments.createMap();
            map.putString(MESSAGE_RECEIVED_APPID_KEY, String.valueOf(appid));
            map.putString(MESSAGE_RECEIVED_MESSAGE_KEY, msg);
            map.putString(MESSAGE_RECEIVED_ID_KEY, String.valueOf(msg_id));
            sendEvent(getReactApplicationContext(), MESSAGE_RECEIVED_EVENT_NAME, map);
        } catch (Exception e) {
            log("onMessage", e);
        }
    }

    /**
     * Non-static, so each callback reaches the module instance that created it. onStatus maps to
     * success, onStatusDetail to failure, onCode and onClose to disconnect, and onMessage2 to a
     * message.
     */
    public final class ChatRoomListener extends ChatCallback {

        @Override
        public final void onStatus(int status) {
            // Every onStatus call is reported as a success whatever the status is; the status
            // travels in the appid field and the fixed text goes under info.
            forwardConnectResult(SsportRNChatRoomManager.this, true, status, "连接成功，取消重连的尝试");
        }

        @Override
        public final void onStatusDetail(int status, String message) {
            forwardConnectResult(SsportRNChatRoomManager.this, false, status, message);
        }

        @Override
        public final void onCode(int retcode) {
            forwardDisconnect(SsportRNChatRoomManager.this, retcode, "lost connect from server");
        }

        @Override
        public final void onMessage2(int appid, String message, long msgId) {
            forwardMessage(SsportRNChatRoomManager.this, appid, message, msgId);
        }

        @Override
        public final void onClose() {
            forwardDisconnect(SsportRNChatRoomManager.this, 0, null);
        }

    }

    /**
     * Gson parses a JSON object into a string-to-string map; the anonymous TypeToken subclass
     * keeps the generic type at runtime. The method returns null on a parse error, and Gson also
     * returns null for null or empty input.
     */
    private static HashMap<String, String> parseHasMap(String json) {
        try {
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
            }.getType();
            return new com.google.gson.Gson().fromJson(json, type);
        } catch (Exception e) {
            log("parseHasMap from: " + json, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, where JavaScript listens by event name; a failure is
     * logged and the event is dropped, not retried.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        try {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } catch (Exception e) {
            log("sendEvent " + eventName, e);
        }
    }

    @ReactMethod
    public void connect(String roomId, Boolean useProxy) {
        try {
            if (DEBUG) {
                log("connect("+ roomId + "," + useProxy + ")");
            }
            mRoomId = Long.parseLong(roomId);
            ChatRoomConnector.connectRoom(mContext, mRoomId, mLiveChatMessageReceiver);
        } catch (Exception e) {
            log("connect", e);
        }
    }

    @ReactMethod
    public void disconnect() {
        try {
            if (DEBUG) {
                log("disconnect " + mContext);
            }
            mContext.getApplicationContext();
            // queue the disconnect command
            CommandDispatcher dispatcher = LiveChatManager.dispatcher;
            if (dispatcher != null) {
                dispatcher.queue.offer(new Pair<>(2, null));
            }
        } catch (Exception e) {
            log("disconnect", e);
        }
    }

    @ReactMethod
    public void reconnect(Boolean useProxy) {
        if (DEBUG) {
            log("reconnnect " + useProxy);
        }
        disconnect();
        connect(String.valueOf(mRoomId), false);
    }

    @ReactMethod
    public void sendChatMsgWithoutAuthcookie(String msg, Callback cb) {
        if (DEBUG) {
            log("sendChat with: " + msg + " cb=" + cb);
        }
        sendChatMsgWithoutAuthcookie(parseHasMap(msg), cb);
    }

    public void sendChatMsgWithoutAuthcookie(Map<String, String> params, Callback cb) {
        try {
            if (DEBUG) {
                log("sendChat: " + params + " cb=" + cb);
            }
        } catch (Exception e) {
            log("sendChat", e);
        }
    }

    @ReactMethod
    public void pullLatestMsg(String msgId, Callback cb) {
        if (DEBUG) {
            log("pullLatestMsg with: " + msgId + " cb=" + cb);
        }
    }

    @ReactMethod
    public void shutupWithoutAuthcookie(String extra, Callback cb) {
        if (DEBUG) {
            log("shutup with: " + extra + ", cb =" + cb);
        }
    }

    @ReactMethod
    public void tipOffWithoutAuthcookie(String params, Callback cb) {
        if (DEBUG) {
            log("tipOff params=" + params + ", cb=" + cb);
        }
        tipOffWithoutAuthcookie(parseHasMap(params), cb);
    }

    public void tipOffWithoutAuthcookie(Map<String, String> params, Callback cb) {
        if (DEBUG) {
            log("tipOff params=" + params + ", cb=" + cb);
        }
    }

    @ReactMethod
    public void isSuperAdminWithoutAuthcookie(Callback cb) {
        if (DEBUG) {
            log("isSuper cb=" + cb);
        }
    }

    @ReactMethod
    public void delMsgWithoutAuthcookie(String params, Callback cb) {
        if (DEBUG) {
            log("delMsg params=" + params + ", cb=" + cb);
        }
        delMsgWithoutAuthcookie(parseHasMap(params), cb);
    }

    public void delMsgWithoutAuthcookie(Map<String, String> params, Callback cb) {
        if (DEBUG) {
            log("delMsg params=" + params + ", cb=" + cb);
        }
    }

    @ReactMethod
    public void setDebug(Boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * Configures the shared chat manager singleton and queues the commands for one connection.
     */
    public static final class ChatRoomConnector {

        /**
         * Order matters here. deviceId must be set before the auth info is built from it, and the
         * dispatcher must exist before the unguarded offer below. Commands are queued as auth
         * info, listener, then connect, so the worker holds the credentials and the listener
         * before it connects.
         */
        public static void connectRoom(Context context, long roomId,
                                       ChatCallback chatCallback) {
            Context applicationContext = context.getApplicationContext();
            String qiyiId = QyContext.getQiyiId(context);
            LiveChatManager.getInstance().applicationContext = applicationContext.getApplicationContext();
            TextUtils.isEmpty("com.fenrenor.XAPlugin");
            LiveChatManager.getInstance().roomChannel = 1000;
            LiveChatManager.getInstance().agentType = "271";
            LiveChatManager.getInstance().appKey = "YOUR_APP_KEY";
            LiveChatManager.getInstance().appVersion = "1.0";
            LiveChatManager.getInstance();
            LiveChatManager.getInstance().deviceId = qiyiId;
            // start the command worker thread once
            if (LiveChatManager.dispatcher == null) {
                CommandDispatcher newDispatcher = new CommandDispatcher();
                // The dispatcher and its worker share this one queue instance, so offers on
                // dispatcher.queue are what the worker thread consumes.
                LinkedBlockingQueue queue = newDispatcher.queue = new LinkedBlockingQueue<>();
                CommandDispatcher.DispatchThread worker = new CommandDispatcher.DispatchThread();
                worker.queue = queue;
                worker.start();
                // Published only after the worker has started, so any caller that sees a non-null
                // dispatcher finds its thread already running.
                LiveChatManager.dispatcher = newDispatcher;
            }
            IPassportApiV2 passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
            boolean login = passportApi.isLogin();
            Logger.log("iQiyiLiveChatSDK", "Passport login status: " + login);
            // logged-in users authenticate with the authcookie, others with the device id
            AuthInfo authInfo;
            if (login) {
                String authcookie = passportApi.getAuthcookie();
                authInfo = new AuthInfo(2, authcookie, roomId);
            } else {
                authInfo = new AuthInfo(3, LiveChatManager.getInstance().deviceId, roomId);
            }
            // The cached device fingerprint is stored on the manager before any command is queued.
            String cachedDfp = ModuleManager.getModule("fingerprint", IFingerPrintApi.class).getCachedDfp();
            LiveChatManager.getInstance().dfp = cachedDfp;
            // queue the auth info, the listener and the connect command
            LiveChatManager.dispatcher.queue.offer(new Pair<>(4, authInfo));
            CommandDispatcher dispatcher = LiveChatManager.dispatcher;
            if (dispatcher != null) {
                dispatcher.queue.offer(new Pair<>(3, chatCallback));
            }
            context.getApplicationContext();
            CommandDispatcher connectDispatcher = LiveChatManager.dispatcher;
            if (connectDispatcher != null) {
                connectDispatcher.queue.offer(new Pair<>(1, null));
            }
        }

    }

}

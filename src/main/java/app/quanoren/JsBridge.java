package app.quanoren;

import android.util.Log;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web container's link to its remote debug tools. A page whose console names
 * IQIYIMobileContainerDebugTools gives the debug server's url and a session id; connect opens a
 * WebSocket to that url. Every message is a JSON object {"id", "type", "session", "message"}: the
 * app sends console lines, native calls and page info under their type, and a message from the
 * server goes to the handler registered under its type, whose answer is sent back under the same
 * id and type.
 */
public final class JsBridge extends WebSocketListener {
    public static final class JsBridgeHolder {
        public static final JsBridge instance = new JsBridge();
    }

    public interface JsHandler {
        String handle(String arg);
    }

    /** True while the socket to the debug server is open. */
    public volatile boolean debugging;
    /** True from connect on: the page's urls and page info are reported to the session. */
    public volatile boolean enabled;
    /** Ids of the messages the container sends (console, native callbacks, page info). */
    public int messageId;
    /** Ids of the url and page info reports. */
    public int callbackId;

    private final HashMap<String, JsHandler> handlers = new HashMap<>();
    private WebSocket socket;
    private String session;

    /** An earlier session is closed first; an empty url opens nothing. */
    public static void connect(String url, String id) {
        JsBridge bridge = JsBridgeHolder.instance;
        synchronized (bridge) {
            if (bridge.socket != null) {
                bridge.socket.close(1000, "reconnect");
            }
            if (url == null || url.isEmpty()) {
                bridge.socket = null;
                bridge.enabled = false;
                return;
            }
            bridge.session = id;
            bridge.enabled = true;
            // Messages sent before the socket opens are queued by OkHttp and go out once it is
            // open.
            bridge.socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), bridge);
        }
    }

    /** A later handler under the same name replaces the earlier one. */
    public synchronized void register(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    public synchronized void send(int id, String type, String payload) {
        if (socket == null) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            message.put("type", type);
            message.put("session", session);
            message.put("message", payload);
        } catch (JSONException e) {
            Log.e("JsBridge", "json error", e);
            return;
        }
        socket.send(message.toString());
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        debugging = true;
    }

    /** Messages of a type without a handler are ignored; a null answer sends nothing back. */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            Log.e("JsBridge", "json error", e);
            return;
        }
        String type = message.optString("type");
        JsHandler handler;
        synchronized (this) {
            handler = handlers.get(type);
        }
        if (handler == null) {
            return;
        }
        String answer = handler.handle(text);
        if (answer != null) {
            send(message.optInt("id"), type, answer);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        closed(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("JsBridge", "debug socket failed", t);
        closed(webSocket);
    }

    /** Only the current socket ends the session; a replaced one closing later changes nothing. */
    private synchronized void closed(WebSocket webSocket) {
        if (webSocket == socket) {
            socket = null;
            debugging = false;
            enabled = false;
        }
    }
}

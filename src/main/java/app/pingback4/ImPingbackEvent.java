/*
 * Holds the fields of one pingback as strings. send3 puts a server-time "rn" entry first, then
 * copies the non-empty fields into an insertion-ordered map and sends it with PingbackMaker under
 * the action type. Callers fill the fields and then call send3.
 */
package app.pingback4;

import android.text.TextUtils;

import app.ui.util.ServerClock;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lock.LockHolder;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;

public final class ImPingbackEvent {
    public String block;
    public String ctp;
    public String groupId;
    public String messageId;
    public String pu;
    public String rpage;
    public String rseat;
    public String s2;
    public String s3;
    public String s4;
    public String sessionType;
    public String type;
    public String unreadCount;
    public String upid;
    /**
     * Starts empty rather than null; either way it is left out of the request unless set.
     */
    public String gchatHighlight = "";

    /**
     * Adds an entry only when both key and value are non-null and non-empty, so unset fields are
     * omitted rather than sent blank.
     */
    public static void putIfNotEmpty(LinkedHashMap<String, String> map, String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            map.put(str, str2);
        }
    }

    public final void send3() {
        // Insertion order keeps the parameters in the sequence they are added below.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        ReentrantReadWriteLock reentrantReadWriteLock = LockHolder.lock;
        putIfNotEmpty(linkedHashMap, "rn", String.valueOf(ServerClock.getServerTime(QyContext.getAppContext())));
        putIfNotEmpty(linkedHashMap, "rpage", this.rpage);
        putIfNotEmpty(linkedHashMap, "block", this.block);
        putIfNotEmpty(linkedHashMap, "rseat", this.rseat);
        putIfNotEmpty(linkedHashMap, "s2", this.s2);
        putIfNotEmpty(linkedHashMap, "s3", this.s3);
        putIfNotEmpty(linkedHashMap, "s4", this.s4);
        putIfNotEmpty(linkedHashMap, "msg_id", this.messageId);
        putIfNotEmpty(linkedHashMap, "upid", this.upid);
        putIfNotEmpty(linkedHashMap, "session_type", this.sessionType);
        putIfNotEmpty(linkedHashMap, "unreadcount", this.unreadCount);
        putIfNotEmpty(linkedHashMap, "grpid", null);
        putIfNotEmpty(linkedHashMap, "pu", this.pu);
        putIfNotEmpty(linkedHashMap, "groupid", this.groupId);
        putIfNotEmpty(linkedHashMap, "gchat_highlight", this.gchatHighlight);
        putIfNotEmpty(linkedHashMap, "ctp", this.ctp);
        // type is passed through unfiltered, unlike the parameters.
        PingbackMaker.act(this.type, linkedHashMap).send();
    }
}

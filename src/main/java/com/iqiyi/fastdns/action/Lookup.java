/*
 * Wraps a native lookup engine behind a handle kept in the inherited obj field. The owner fills
 * the public fields, calls create to obtain the handle, then runs loop on a worker thread while
 * push queues domain requests. stop releases the handle and resets it to INVALID_OBJECT. In
 * create, loop and push, a native method that cannot be linked raises UnsatisfiedLinkError, which
 * is rethrown as FastDnsException; the code is 12, except in push, which uses 11.
 */
package com.iqiyi.fastdns.action;

import com.iqiyi.fastdns.LookupHandler;
import com.iqiyi.fastdns.common.FastDnsBase;
import com.iqiyi.fastdns.common.FastDnsException;
import com.iqiyi.fastdns.vo.AddrInfo;
import com.iqiyi.fastdns.vo.LookupRequest;

import java.util.ArrayList;

public final class Lookup extends FastDnsBase {

    public LookupHandler handler = null;
    public final ArrayList<String> nsAddrs = new ArrayList<String>();
    public String httpdAddr;
    public String serialId = "android-unknown";

    private native AddrInfo LookupFind(long obj, String domain, String business);

    private native void LookupLoop(long obj);

    private native void LookupPush(long obj, String domain, String business);

    private native void LookupStop(long obj);

    public final void loop() throws FastDnsException {
        if (this.obj == INVALID_OBJECT) {
            throw new FastDnsException(2, "lookup null");
        }
        Thread.currentThread().getId();
        try {
            LookupLoop(this.obj);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            throw new FastDnsException(12, "native not found");
        }
    }

    public final void push(LookupRequest lookupRequest) throws FastDnsException {
        // Only the handler is checked here; the request getters throw code 9 when domain or
        // business is null, before anything reaches native code.
        if (this.handler == null) {
            throw new FastDnsException(11, "handler null");
        }
        String domain = lookupRequest.getDomain();
        String business = lookupRequest.getBusiness();
        try {
            LookupPush(this.obj, domain, business);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            throw new FastDnsException(11, "native not found");
        }
    }

    private native long LookupCreate(String serialId, String[] nsAddrs, String httpdAddr);

    public final void create() throws FastDnsException {
        // httpdAddr must be non-null; an empty string fails with code 6 before any native call.
        if (this.httpdAddr.isEmpty()) {
            throw new FastDnsException(6, "httpd addr empty");
        }
        String[] addrs = new String[this.nsAddrs.size()];
        int i = 0;
        for (String addr : this.nsAddrs) {
            addrs[i] = addr;
            i++;
        }
        long created;
        try {
            created = LookupCreate(this.serialId, addrs, this.httpdAddr);
            // obj is assigned before the zero check, so a failed create still leaves 0 stored in
            // it.
            this.obj = created;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            throw new FastDnsException(12, "native not found");
        }
        if (created == 0L) {
            throw new FastDnsException(2, "create obj error");
        }
    }

    public final void stop() {
        // Reading obj once and resetting it even when the native method is missing makes repeated
        // stop calls no-ops.
        long current = this.obj;
        if (current != INVALID_OBJECT) {
            try {
                LookupStop(current);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            this.obj = INVALID_OBJECT;
        }
    }
}

/*
 * Runs a native DNS lookup engine on its own thread and receives its results on an Android
 * Handler. Callers set the server address, serial ID and name-server addresses, then call
 * startThread. That call loads the native library, configures and creates a Lookup, and starts a
 * thread whose run calls Lookup.loop. findAsync queues domains only after a successful start, and
 * onResult turns each AddrInfo into a message handled on this handler's looper thread.
 */
package com.iqiyi.fastdns;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.fastdns.action.Lookup;
import com.iqiyi.fastdns.common.FastDnsException;
import com.iqiyi.fastdns.common.NativeLoader;
import com.iqiyi.fastdns.vo.AddrInfo;
import com.iqiyi.fastdns.vo.LookupRequest;

import java.util.ArrayList;
import java.util.List;

import message.AppHolder;

public final class LookupHandler extends Handler implements Runnable {

    private static final String TAG = "LookupHandler";
    private Lookup lookup = null;
    /**
     * Set only at the end of a successful startThread; findAsync refuses requests until then.
     */
    private boolean started = false;

    private AppHolder iMessage;

    private String serialID = "android-unknown";
    private String hdAddr = null;
    /**
     * Buffered here and copied into the Lookup when startThread runs, so addresses added
     * afterwards do not reach an already created Lookup.
     */
    private List<String> nsAddrs = new ArrayList<>();

    public LookupHandler(AppHolder iMessage) {
    }

    public void addNsAddr(String addr) {
        nsAddrs.add(addr);
    }

    /**
     * Returns false before start; otherwise push throws FastDnsException code 9 for a null domain,
     * so true only means the request was handed to the native queue.
     */
    public boolean findAsync(String domain) {
        if (!started)
            return false;
        LookupRequest request = new LookupRequest();
        request.setDomain(domain);
        request.setBusiness("idd");
        lookup.push(request);
        return true;
    }

    public Lookup getLookup() {
        return lookup;
    }

    @Override
    public void handleMessage(Message msg) {
        // iMessage is never assigned, so delivering a result always fails here
        if (msg.what == 200) {
            AddrInfo addrInfo = (AddrInfo) msg.obj;
            throw null;
        } else if (msg.what == 201) {
            AddrInfo addrInfo = (AddrInfo) msg.obj;
            addrInfo.getDomain();
            throw null;
        }
    }

    public void onResult(AddrInfo addrInfo) {
        Message result = new Message();
        result.what = 200;
        result.obj = addrInfo;
        this.sendMessage(result);
    }

    @Override
    public void run() {
        lookup.loop();
    }

    public void setHdAddr(String addr) {
        hdAddr = addr;
    }

    public void setSerialID(String sn) {
        serialID = sn;
    }

    public boolean startThread(String libPath) {
        if (hdAddr == null)
            return false;

        if (libPath != null) {
            if (!NativeLoader.loadLibrary(libPath))
                return false;
        } else {
             NativeLoader.loadFastDns();
        }
        lookup = new Lookup();
        lookup.handler = this;
        lookup.serialId = serialID;
        lookup.httpdAddr = hdAddr;
        for (String an: nsAddrs)
            lookup.nsAddrs.add(an);

        // A failed create, whether from an empty address, a missing native method or a zero
        // handle, returns false and leaves started false.
        try {
            lookup.create();
        } catch (FastDnsException e1) {
            e1.printStackTrace();
            return false;
        }
        Thread lookupThread = new Thread(this);
        lookupThread.start();
        started = true;
        return true;
    }

    public void stop() {
        if (lookup != null)
            lookup.stop();
    }
}

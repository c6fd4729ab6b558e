/*
 * Keeps report payloads whose upload failed, in the MMKV store "apm-network-recovery" under
 * "/apm-network", and sends them again later. saveFailedData writes a payload under a key whose
 * text marks its kind. checkAndResend, once at least 10 seconds have passed since the first
 * getInstance, starts a single background thread. That thread reads each stored key, sends the
 * payload according to its kind, and then deletes the key. The flag recoveryStarted stops it from
 * starting twice on the same instance.
 */
package storage2;

import com.tencent.mmkv.MMKV;

import app.apm.ApmConfig;
import app.events.KeyValueStore;
import logging.Logger;
import qos.HttpJsonBuilder;
import qos.ReportDeliver;

public final class NetworkRecoveryStorage extends KeyValueStore {
    public static volatile NetworkRecoveryStorage instance = null;
    public boolean recoveryStarted = false;
    /**
     * Set once, when the singleton is first created; checkAndResend measures its 10-second delay
     * from this time.
     */
    public static long startTime = 0L;


    public static NetworkRecoveryStorage getInstance() {
        if (instance == null) {
            synchronized (NetworkRecoveryStorage.class) {
                if (instance == null) {
                    startTime = System.currentTimeMillis();
                    instance = new NetworkRecoveryStorage();
                }
            }
        }
        return instance;
    }

    public NetworkRecoveryStorage() {
        super(0);
        // Sets MMKV up first if that has not happened yet. If native loading fails, storage is
        // never assigned and every read and write below is skipped.
        if (!MmkvManager.initialized) {
            MmkvManager.initMmkv(ApmConfig.context);
        }

        if (MmkvManager.enabled) {
            storage = MmkvManager.openStore("apm-network-recovery", "/apm-network");
        }
    }


    /**
     * Synchronized, so two callers racing past the first check cannot both start a thread.
     */
    public final synchronized void checkAndResend(long timeNow) {
        if (recoveryStarted) {
            return;
        }

        long curr = timeNow;
        // Zero means "use the current clock", so callers may pass 0 instead of a timestamp.
        if (timeNow == 0) {
            curr = System.currentTimeMillis();
        }
        final boolean started = recoveryStarted;
        // With startTime 1000, a call at 11001 gives 10001 > 10000 and starts recovery. A call at
        // 11000 gives exactly 10000, so nothing starts and the flag stays false, letting a later
        // call try again.
        if (!started && (curr - startTime) > 10000L) {
            Thread sendThread = new Thread(new Runnable() {
                public void run() {
                    String[] keys = allKeys();
                    if (keys == null || keys.length <= 0) {
                        return;
                    }

                    for (String keyv: keys) {
                        // The kind is picked by substring in this order: pribeno, httpDeliver,
                        // commonDeliver. A key matching several takes the first.
                        if (keyv.contains("pribeno")) {
                            Logger.print("NetRecoveryStorage", "NetRecoveryStorage checkOrSendRecovery pribeno");
                            String data = null;
                            if (storage != null) {
                                try {
                                    data = ((MMKV) storage).decodeString(keyv);
                                } catch (UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                }
                            }
                            if (data != null && !data.equals("")) {
                                try {
                                    final boolean enable = ApmConfig.scanEnabled;
                                    if (enable) {
                                        Logger.print("PribeNoDeliver", "PribeNoDeliver, recovery " +
                                            ApmConfig.getHost("PribeNo") + "/qos " + data);
                                        ReportDeliver.sendReportQuietly("https://" + ApmConfig.getHost("PribeNo") +
                                                "/qos", data);
                                    } else {
                                        Logger.print("PribeNoDeliver", "PribeNoDeliver, " +
                                                ApmConfig.getHost("PribeNo") + "/qos recovery switch false");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (keyv.contains("httpDeliver")) {
                            Logger.print("NetRecoveryStorage", "NetRecoveryStorage checkOrSendRecovery http");
                            final String url = HttpJsonBuilder.QOS_HTTP_URL;
                            String datax = null;
                            if (storage != null) {
                                try {
                                    datax = ((MMKV) storage).decodeString(keyv);
                                } catch (UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                }
                            }
                            if (datax != null && !datax.equals("")) {
                                String httpUrl = HttpJsonBuilder.QOS_HTTP_URL;
                                try {
                                    boolean enable = ApmConfig.scanEnabled;
                                    if (enable) {
                                        Logger.print("HttpDeliver", "HttpDeliver, recovery  " + httpUrl + datax);
                                        // The body is wrapped between the HTTP begin and end tags,
                                        // so the stored record is sent with those markers around
                                        // it.
                                        ReportDeliver.sendReportQuietly("https" + httpUrl,
                                            "---HTTP-BEGIN-TAG---" + datax + "---HTTP-END-TAG---");
                                    } else {
                                        Logger.print("HttpDeliver", "HttpDeliver, recovery " +
                                                httpUrl + " recovery switch false");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (keyv.contains("commonDeliver")) {
                            Logger.print("NetRecoveryStorage", "NetRecoveryStorage checkOrSendRecovery common");
                            String extr = null;
                            if (storage != null) {
                                try {
                                    extr = ((MMKV) storage).decodeString(keyv);
                                } catch (UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                }
                            }
                            if (extr != null) {
                                // The target URL is the part of the key before the first underscore
                                int end = keyv.indexOf("_") + 0;
                                String dataX = keyv.substring(0, end);
                                // A stored empty string is not sent, but the key is still deleted
                                // below.
                                if (!extr.equals("")) {
                                    try {
                                        boolean enable = ApmConfig.scanEnabled;
                                        if (enable) {
                                            Logger.print("CommonDeliver", "CommonDeliver, recovery " + dataX + extr);
                                            ReportDeliver.sendReportQuietly(dataX, extr);
                                        } else {
                                            Logger.print("CommonDeliver", "CommonDeliver, " +
                                            ApmConfig.getHost("PribeNo") + "/qos recovery switch false");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Each key is deleted after its branch runs, whether the send was made,
                        // skipped because scanEnabled is off, or the key matched no kind. Each
                        // payload therefore gets only one resend attempt.
                        if (storage != null) {
                            try {
                                ((MMKV) storage).removeValueForKey(keyv);
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, "apm-http-recovery");
            sendThread.start();
            // Set only after the thread starts, so a failed time check leaves recovery available
            // to a later call.
            recoveryStarted = true;
        }
    }

    /**
     * The key should contain pribeno, httpDeliver or commonDeliver to be resent later. Data is
     * kept only when scanEnabled is set and the count is at most 2048 before the write; otherwise
     * it is dropped with a log.
     */
    public final void saveFailedData(String key, String data) {
        boolean isNetworkFailRecoverySwitch = ApmConfig.scanEnabled;
        if (!isNetworkFailRecoverySwitch) {
            Logger.log("NetRecoveryStorage", "NetRecoveryStorage isNetworkFailRecoverySwitch false");
            return;
        }
        // The check runs before the write and uses "greater than", so a store holding 2048 entries
        // still accepts one more, reaching 2049.
        long savedCount = count();
        if (savedCount > 2048) {
            Logger.log("NetRecoveryStorage", "Http fail data more than 2048 , do not saved!!");
            return;
        }

        // If the store never opened, the payload is dropped without a log.
        if (storage != null) {
            try {
                ((MMKV) storage).encode(key, data);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Turns statistics objects and raw URLs into pingback requests and sends them through the Pingback
 * builder. A lazily created singleton caches passport data, and a login/logout receiver that
 * getInstance registers once refreshes that cache. Object deliveries go to
 * MessageDeliveryParams.deliverAsync, whose callback routes each produced URL to one of two paths.
 * One is the guaranteed path without default parameters (addPingBackTask); the other retries and
 * adds global parameters (addPingBackTaskWithParamAppender). Both paths clear and release the
 * PooledText after sending, so a PooledText passed in must not be used afterward.
 */
package org.velreren.android.corejar.deliver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;
import app.handler.MainHandler;
import app.pool.PooledText;
import debug.DebugLog;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.params.GlobalParameterAppenderLegacy;
import org.velreren.context.QyContext;
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.deliver.exbean.DeliverQosDragonStatistics;
import org.velreren.video.module.deliver.exbean.DeliverQosStatistics;
import org.velreren.video.module.deliver.exbean.FileDownloadStatistics;
import org.velreren.video.module.icommunication.ModuleManager;

public class MessageDelivery {
    public static final String TAG = "MessageDelivery";
    /**
     * Written only inside synchronized getInstance. It is volatile so that peekInstance, which is
     * not synchronized, sees either null or a fully published instance.
     */
    private static volatile MessageDelivery messageDeliver;
    /**
     * Set only after registerReceiver succeeds, so a failed registration is retried on the next
     * getInstance call. It is read and written only under the getInstance lock.
     */
    private static boolean registered;
    public final CacheHolder cacheData;

    /**
     * Single-thread executor: submitted tasks run one at a time, in submission order, on a thread
     * built by MessageDeliveryThreadFactory.
     */
    public final ExecutorService singlePool = Executors.newSingleThreadExecutor(new MessageDeliveryThreadFactory());

    /**
     * Mutable holder for passport data. The main-thread receiver replaces passportData in place,
     * so readers going through cacheData see the latest value.
     */
    public final static class CacheHolder {
        public String passportData;
    }

    private MessageDelivery() {
        cacheData = new CacheHolder();
        // Loaded once at construction with the same request the receiver repeats on login and
        // logout.
        cacheData.passportData = (String) ModuleManager.getInstance().getPassportModule().getDataFromHostProcessModule(PassportExBean.obtain(103));
    }

    public static void deliverPingBack(MessageDelivery messageDelivery,
                                       PooledText pooledText) {
        messageDelivery.addPingBackTaskWithParamAppender(pooledText);
    }

    /**
     * Sends the URL with default parameters disabled and the given guaranteed flag. Null or empty
     * text is ignored. After sending, the text is cleared and the PooledText goes back to its
     * pool, so the caller must drop its reference.
     */
    private void addPingBackTask(PooledText pooledText, boolean guaranteed) {
        if (pooledText == null || !StringUtils.isNotEmpty(pooledText.text)) {
            return;
        }

        DebugLog.infoArgs(TAG, "addPingBackTask url:", pooledText.text);
        Pingback.instantPingback()
                .initUrl(pooledText.text)
                .disableDefaultParams()
                .setGuaranteed(guaranteed)
                .send();

        // Clearing the text before release keeps a pooled object from carrying a stale URL into
        // its next obtain.
        pooledText.text = null;
        PooledText.POOL.release(pooledText);
    }

    /**
     * Differs from addPingBackTask by attaching the global legacy parameter appender and enabling
     * retry instead of disabling defaults. URLs arriving through onPingbackUrl are sent this way.
     */
    private void addPingBackTaskWithParamAppender(PooledText pooledText) {
        if (pooledText == null || !StringUtils.isNotEmpty(pooledText.text)) {
            return;
        }

        DebugLog.infoArgs(TAG, "addPingBackTask url:", pooledText.text);
        Pingback.instantPingback()
                .initUrl(pooledText.text)
                .setParameterAppender(GlobalParameterAppenderLegacy.getInstance())
                .enableRetry()
                .send();

        pooledText.text = null;
        PooledText.POOL.release(pooledText);
    }

    public static void deliverObject(MessageDelivery deliver, Context context, Object obj,
                                     String deliverObjectUrl) {
        deliver.doDeliverObject(context, obj, deliverObjectUrl);
    }

    public static MessageDelivery peekInstance() {
        return messageDeliver;
    }

    /**
     * The URL is sent only if isDeliverMBD approves the object. The QoS dragon part is handed on
     * in every case.
     */
    private void doDeliverObject(Context context, Object obj, String deliverObjectUrl) {
        PooledText pooledText = PooledText.obtain(deliverObjectUrl);
        if (isDeliverMBD(obj)) {
            // Click and file-download statistics are sent non-guaranteed; every other approved
            // object is guaranteed. For example, a DeliverQosStatistics with type "3" passes
            // isDeliverMBD and is sent with guaranteed true.
            boolean guaranteed = !((obj instanceof ClickPingbackNewStatistics)
                    || (obj instanceof ClickPingbackStatistics)
                    || (obj instanceof FileDownloadStatistics));
            addPingBackTask(pooledText, guaranteed);
        }

        qosDragonDeliver(context, obj);
    }

    /**
     * Synchronized so that only one instance is built and registration is not attempted
     * concurrently.
     */
    public synchronized static MessageDelivery getInstance() {
        if (messageDeliver == null) {
            messageDeliver = new MessageDelivery();
        }
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("IPassportAction.BroadCast.LOGIN");
            filter.addAction("IPassportAction.BroadCast.LOGOUT");
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // The cache is updated only on the main thread. A broadcast delivered
                    // elsewhere is reposted to the main handler, where this branch then runs.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (intent.getAction() != null) {
                            switch (intent.getAction()) {
                                case "IPassportAction.BroadCast.LOGIN":
                                case "IPassportAction.BroadCast.LOGOUT":
                                    // peekInstance is non-null here because the receiver is
                                    // registered only after the instance exists.
                                    CacheHolder cacheHolder = MessageDelivery.peekInstance().cacheData;
                                    cacheHolder.passportData = (String) ModuleManager.getInstance().getPassportModule()
                                            .getDataFromHostProcessModule(PassportExBean.obtain(103));
                                    break;
                            }
                        }
                    } else {
                        // Handle the broadcast again on the main thread
                        MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                    }
                }
            };
            try {
                DebugLog.debug(TAG, "registerReceiver");
                // Registered as not exported, so broadcasts from other apps do not reach this
                // receiver.
                ContextCompat.registerReceiver(QyContext.getAppContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                DebugLog.debug(TAG, "registered");
                registered = true;
            } catch (SecurityException
                    | IllegalArgumentException
                    | UndeclaredThrowableException e) {
                // Failures are reported rather than thrown, and registered stays false. The
                // instance is still returned.
                ExceptionUtils2.reportException(e);
            }
        }
        return messageDeliver;
    }

    /**
     * Sends the URL on the guaranteed path.
     */
    public void deliver(String deliverUrl) {
        PooledText pooledText = PooledText.obtain(deliverUrl);
        addPingBackTask(pooledText);
    }

    public String getSessionId() {
        return QyContext.getSid();
    }

    /**
     * Returns false for DeliverQosStatistics of type "1" or "4", and for type "2" unless
     * grayVersion is non-empty. Anything else, including null, returns true. Trace: type "2" with
     * grayVersion "x" makes grayVersionEmpty false, so the inner test fails and bResult stays
     * true; with grayVersion empty, it becomes false.
     */
    public boolean isDeliverMBD(Object obj) {
        boolean bResult = true;
        if (obj != null && obj instanceof DeliverQosStatistics) {
            String msgType = ((DeliverQosStatistics) obj).getT();
            boolean grayVersionEmpty = StringUtils.isEmpty(MessageDeliveryParams.grayVersion);
            if ("1".equals(msgType)
                    || "2".equals(msgType)
                    || "4".equals(msgType)) {
                if (grayVersionEmpty || !"2".equals(msgType)) {
                    bResult = false;
                }
            }
        }
        DebugLog.infoArgs(TAG, "isDeliverMBD:", bResult);
        return bResult;
    }

    /**
     * Only a DeliverQosStatistics with a non-null qosDragon produces work. Its pingback URLs take
     * the retrying parameter-appender path, and its object URLs take the guaranteed path.
     */
    public void qosDragonDeliver(Context context, Object obj) {
        if (obj instanceof DeliverQosStatistics) {
            DeliverQosDragonStatistics dragonStatistics = ((DeliverQosStatistics) obj).qosDragon;
            if (dragonStatistics != null) {
                MessageDeliveryParams.deliverAsync(context, dragonStatistics, new MessageDeliveryParams.MessageDeliveryCallback() {
                    @Override
                    public final void onPingbackUrl(String url) {
                        PooledText pooledText = PooledText.obtain(url);
                        deliverPingBack(MessageDelivery.this, pooledText);
                    }

                    @Override
                    public final void onObjectUrl(String url) {
                        DebugLog.infoArgs(TAG, "龙源pingback:", url);
                        PooledText pooledText = PooledText.obtain(url);
                        addPingBackTask(pooledText);
                    }
                });
            }
        }
    }

    public void deliver(String deliverUrl, HashMap<String, String> qosValues) {
        // Query building is left to MessageDeliveryParams.buildUrl. The result goes out on the
        // guaranteed path.
        String url = MessageDeliveryParams.buildUrl(deliverUrl, qosValues);
        PooledText pooledText = PooledText.obtain(url);
        addPingBackTask(pooledText);
    }

    public void deliver(Context context, Object object) {
        // In debug builds only, logs a stack trace when one of the click statistics classes is
        // used. Delivery then proceeds as for any other object.
        if (DebugLog.enabled) {
            if ((object instanceof ClickPingbackStatistics)
                    || (object instanceof ClickPingbackNewStatistics)) {
                DebugLog.error("MessageDelivery", Log.getStackTraceString(new Exception("展点Pingback 1.0下线！请使用 PingbackMaker.act 方法")));
            }
        }
        // Object URLs pass through deliverObject, so the isDeliverMBD filter and the guaranteed
        // rules apply. Pingback URLs skip that filter.
        MessageDeliveryParams.deliverAsync(context, object, new MessageDeliveryParams.MessageDeliveryCallback() {
            @Override
            public final void onObjectUrl(String url) {
                deliverObject(MessageDelivery.this, context, object, url);
            }

            @Override
            public final void onPingbackUrl(String url) {
                PooledText pooledText = PooledText.obtain(url);
                deliverPingBack(MessageDelivery.this, pooledText);
            }
        });
    }

    /**
     * Public entry to the guaranteed path. The same pooling rule applies: the PooledText is
     * released after sending.
     */
    public void addPingBackTask(PooledText pooledText) {
        addPingBackTask(pooledText, true);
    }
}

/*
 * Runs subscriber delivery through the parent EventBus and, in debug builds only, times each
 * delivery. Any delivery that takes at least 1 ms is logged and recorded through a content
 * provider. In debug, such slow deliveries are also rejected with an exception when the subscriber
 * is sticky or not on ThreadMode.POSTING. Instances come from builder(), whose
 * EventMetroBuilder.build() always forces inheritance, no-subscriber logging and exception rethrow
 * off.
 */
package org.greenrobot.eventbus;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;

import org.velreren.video.module.events.Lifecycle_Launch_initWithoutPermission;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.utils.LogUtils;

public class EventMetro extends EventBus {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_HIGH = 1000;
    public static final int PRIORITY_LOW = -1000;
    public static final String TAG = "EventMetro";

    public static EventMetroBuilder builder() {
        return new EventMetroBuilder();
    }

    public EventMetro(EventBusBuilder builder) {
        super(builder);
    }

    @Override
    final void invokeSubscriber(Subscription subscription, final Object event) {
        // 如果开关没有开，不要在此做耗时计算！
        if (!LogUtils.isDebug()) {
            super.invokeSubscriber(subscription, event);
            return;
        }
        // elapsedRealtime has millisecond resolution, so a delivery shorter than 1 ms usually
        // measures 0 and skips all the debug checks below.
        long cur = SystemClock.elapsedRealtime();
        super.invokeSubscriber(subscription, event);
        long cost = SystemClock.elapsedRealtime() - cur;
        if (cost != 0) {
            String moduleName = subscription.subscriber.getClass().getSimpleName();
            String eventShortName = event.getClass().getName();
            // Keeps the text after the last dot, so "a.b.FooEvent" becomes "FooEvent"; a name with
            // no dot gives lastIndexOf -1, so substring(0) keeps it whole.
            eventShortName = eventShortName.substring(eventShortName.lastIndexOf(".") + 1);
            if (event instanceof Lifecycle_Launch_initWithoutPermission) {
                String eventProcess = "|process:" + ((Lifecycle_Launch_initWithoutPermission) event).processname;
                eventShortName = eventShortName + eventProcess;
            }
            String extraInfo = "#####>>>>>" + moduleName + " " + eventShortName + " " + cost;
            // Throws only in debug and only when the delivery took at least 1 ms, when
            // the subscriber method is sticky or its thread mode is not ThreadMode.POSTING.
            if (subscription.subscriberMethod.sticky || subscription.subscriberMethod.threadMode != ThreadMode.POSTING) {
                // The subscriber has already run by this point; the exception leaves this call
                // after delivery, not instead of it.
                throw new RuntimeException("考虑到以后可能做精简包，且EventMetroManager中已有异步实现，暂不支持sticky和别的threadmode\n@ " + extraInfo);
            }
            LogUtils.d(TAG, extraInfo);

            final ContentValues values = new ContentValues();
            values.put("module", moduleName + "模块");
            values.put("event", eventShortName);
            values.put("time", cost + "ms");
            String authority = ModuleManager.getInstance().getGlobalContext().getPackageName();
            // A failed insert, for example when no provider serves that authority, is only logged,
            // so delivery never fails because of recording.
            try {
                ContentResolver resolver = ModuleManager.getInstance().getGlobalContext().getContentResolver();
                Uri uri = Uri.parse("content://" + authority + ".eventrecord");
                resolver.insert(uri, values);
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        }
    }
}

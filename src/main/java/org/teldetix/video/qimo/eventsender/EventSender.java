/*
 * Broadcasts an event to the app's main process and to its ":plugin1" process. sendGlobalEvent
 * moves the work onto a background executor and obtains an IEventSender for each process name
 * through Cable.of. That sender's sendEvent posts the event through ModuleManager. A null event is
 * logged as a warning and dropped before anything is scheduled.
 */
package org.teldetix.video.qimo.eventsender;

import androidx.annotation.Keep;

import com.iqiyi.cable.Cable;

import debug.DebugLog;

import app.cable.util.ThreadUtils2;

import org.velreren.context.QyContext;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;
import org.velreren.video.module.v2.ModuleManager;

@Keep
public class EventSender implements IEventSender {

    public static final String TAG = EventSender.class.getSimpleName();

    public static IEventSender process(String processName) {
        return Cable.of(IEventSender.class, EventSender.class, processName);
    }

    public static void sendGlobalEvent(final BaseEventBusMessageEvent<?> eventData) {
        if (eventData == null) {
            DebugLog.warn(TAG, "sendGlobalEvent# eventData is null!");
            return;
        }
        DebugLog.info(TAG, "sendGlobalEvent# execute");
        // 在后台线程中向主进程和 plugin1 进程分发事件
        ((ThreadUtils2.DefaultExecutor) ThreadUtils2.getExecutor()).scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String pkgName = QyContext.getAppContext().getPackageName();
                DebugLog.infoFormat(TAG, "sendGlobalEvent# eventData:", eventData);
                // The main process is named by the package name and the plugin process by the
                // package name plus ":plugin1", and both receive the same event object.
                process(pkgName).sendEvent(eventData);
                process(pkgName + ":plugin1").sendEvent(eventData);
            }
        });
    }

    @Override
    public void sendEvent(BaseEventBusMessageEvent<?> eventData) {
        ModuleManager.postEvent(eventData);
    }
}

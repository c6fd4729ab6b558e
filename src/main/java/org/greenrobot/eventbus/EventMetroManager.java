/*
 * A process-wide singleton that lazily builds the single EventMetro bus from a shared builder and
 * posts events to it. It also turns splash and post-splash lifecycle codes into separate event
 * families. Before the first post, sendEvent registers all module subscribers once. A post-splash
 * create or resume fans out into immediate events, events delayed on the main looper, and events
 * scheduled through ThreadUtils. registerLifecycle only hooks the activity callbacks when the
 * business flag is on. In debug builds it also requires initEventMetro to have set both activity
 * names first.
 */
package org.greenrobot.eventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import lifecycle.PostSplashActivityCreated;
import lifecycle.PostSplashActivityCreatedAsync;
import lifecycle.PostSplashActivityCreatedAsyncDelay10s;
import lifecycle.PostSplashActivityCreatedAsyncDelay30s;
import lifecycle.PostSplashActivityCreatedAsyncDelay5s;
import lifecycle.PostSplashActivityCreatedUiDelay10s;
import lifecycle.PostSplashActivityCreatedUiDelay30s;
import lifecycle.PostSplashActivityCreatedUiDelay5s;
import lifecycle.PostSplashActivityDestroyed;
import lifecycle.PostSplashActivityPaused;
import lifecycle.PostSplashActivityResumed;
import lifecycle.PostSplashActivityResumedAsync;
import lifecycle.PostSplashActivityResumedAsyncDelay10s;
import lifecycle.PostSplashActivityResumedAsyncDelay30s;
import lifecycle.PostSplashActivityResumedAsyncDelay5s;
import lifecycle.PostSplashActivityResumedUiDelay10s;
import lifecycle.PostSplashActivityResumedUiDelay30s;
import lifecycle.PostSplashActivityResumedUiDelay5s;
import lifecycle.PostSplashActivityStarted;
import lifecycle.PostSplashActivityStopped;
import lifecycle.SplashActivityCreated;
import lifecycle.SplashActivityDestroyed;
import lifecycle.SplashActivityPaused;
import lifecycle.SplashActivityResumed;
import lifecycle.SplashActivityStarted;
import lifecycle.SplashActivityStopped;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.velreren.video.module.GlobalSubscriberAutoRegister;
import org.velreren.video.module.events.Lifecycle_Activity;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.utils.ThreadUtils;
import org.velreren.video.module.v2.MMConfigHolder;

public class EventMetroManager {

    /**
     * Shared by addEventIndex and getEventMetro; the bus is built from it only once, so indexes
     * should be added before the first getEventMetro or sendEvent.
     */
    public final EventMetroBuilder eventMetroBuilder = EventMetro.builder();
    /**
     * volatile so the double-checked lock in getEventMetro never hands another thread a partly
     * built bus.
     */
    public volatile EventMetro eventMetro;
    public final Handler handler;

    public EventMetroManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static final class InstanceHolder {
        public static final EventMetroManager instance = new EventMetroManager();
    }

    public static EventMetroManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The first caller builds the bus under the lock; later callers skip the lock and return the
     * same instance.
     */
    public final EventMetro getEventMetro() {
        if (null == eventMetro) {
            synchronized (this) {
                if (null == eventMetro) {
                    eventMetro = eventMetroBuilder.build();
                }
            }
        }
        return eventMetro;
    }

    public void addEventIndex(SubscriberInfoIndex index) {
        eventMetroBuilder.addIndex(index);
    }

    /**
     * The delay is in seconds and is posted on the main looper, so 5 becomes a 5000 ms postDelayed
     * and the event is sent from the main thread.
     */
    public final void sendEventDelayed(long delaySeconds, Lifecycle_Activity activity) {
        ActivityEventTask task = new ActivityEventTask(activity);
        handler.postDelayed(task, delaySeconds * 1000);
    }

    /**
     * The delay is converted to milliseconds for ThreadUtils.execute, tagged with the activity's
     * class name or "EventMetro" when no activity is set; the event itself must not be null.
     */
    public static void scheduleSendEvent(long delaySeconds, final Lifecycle_Activity activity) {
        String tag = (null != activity.getActivity()) ?
                activity.getActivity().getClass().getName() : "EventMetro";
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                EventMetroManager.getInstance().sendEvent(activity);
            }
        }, delaySeconds * 1000, tag);

    }

    public String splashActivityName, postSplashActivityName;

    public String getPostSplashActivityName() {
        return postSplashActivityName;
    }

    public String getSplashActivityName() {
        return splashActivityName;
    }

    /**
     * Writes into the singleton rather than this instance; callers should invoke it before
     * registerLifecycle, which checks both names in debug builds.
     */
    public void initEventMetro(String splashActivityName, String postSplashActivityName) {
        getInstance().setSplashActivityName(splashActivityName);
        getInstance().setPostSplashActivityName(postSplashActivityName);
    }

    // 两个Activity的生命周期转为两套独立的event发到总线
    // life: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    public void postLifecycleEvent(Activity activity, boolean isSplashActivity, boolean isPostSplashActivity, byte life) {
        // Activities that are neither splash nor post-splash produce no events at all.
        if (!isSplashActivity && !isPostSplashActivity) {
            // do nothing
            return;
        }
        // Stays null for codes outside 1 to 6, so an unknown code such as 7 sends nothing.
        Lifecycle_Activity ev = null;
        if (isSplashActivity) {
            switch (life) {
                case 1:
                    ev = new SplashActivityCreated();
                    break;
                case 2:
                    ev = new SplashActivityStarted();
                    break;
                case 3:
                    ev = new SplashActivityResumed();
                    break;
                case 4:
                    ev = new SplashActivityPaused();
                    break;
                case 5:
                    ev = new SplashActivityStopped();
                    break;
                case 6:
                    ev = new SplashActivityDestroyed();
                    break;
                default:
                    break;
            }
        }
        if (isPostSplashActivity) {
            switch (life) {
                // Created (1) and resumed (3) each send eight events: one at once on the calling
                // thread, UI-delayed ones at 5, 10 and 30 s, and ThreadUtils-scheduled ones at 0,
                // 5, 10 and 30 s. The method then returns without reaching the single send below.
                case 1:
                case 3:
                    if (life == 1) {
                        getInstance().sendEvent(new PostSplashActivityCreated().setActivity(activity));
                        sendEventDelayed(5, new PostSplashActivityCreatedUiDelay5s().setActivity(activity));
                        sendEventDelayed(10, new PostSplashActivityCreatedUiDelay10s().setActivity(activity));
                        sendEventDelayed(30, new PostSplashActivityCreatedUiDelay30s().setActivity(activity));
                        scheduleSendEvent(0, new PostSplashActivityCreatedAsync().setActivity(activity));
                        scheduleSendEvent(5, new PostSplashActivityCreatedAsyncDelay5s().setActivity(activity));
                        scheduleSendEvent(10, new PostSplashActivityCreatedAsyncDelay10s().setActivity(activity));
                        scheduleSendEvent(30, new PostSplashActivityCreatedAsyncDelay30s().setActivity(activity));
                    } else if (life == 3) {
                        getInstance().sendEvent(new PostSplashActivityResumed().setActivity(activity));
                        sendEventDelayed(5, new PostSplashActivityResumedUiDelay5s().setActivity(activity));
                        sendEventDelayed(10, new PostSplashActivityResumedUiDelay10s().setActivity(activity));
                        sendEventDelayed(30, new PostSplashActivityResumedUiDelay30s().setActivity(activity));
                        scheduleSendEvent(0, new PostSplashActivityResumedAsync().setActivity(activity));
                        scheduleSendEvent(5, new PostSplashActivityResumedAsyncDelay5s().setActivity(activity));
                        scheduleSendEvent(10, new PostSplashActivityResumedAsyncDelay10s().setActivity(activity));
                        scheduleSendEvent(30, new PostSplashActivityResumedAsyncDelay30s().setActivity(activity));
                    }
                    return;
                case 2:
                    ev = new PostSplashActivityStarted();
                    break;
                case 4:
                    ev = new PostSplashActivityPaused();
                    break;
                case 5:
                    ev = new PostSplashActivityStopped();
                    break;
                case 6:
                    ev = new PostSplashActivityDestroyed();
                    break;
                default:
                    break;
            }
        }
        // Codes 2, 4, 5 and 6, and every splash code, end here as a single immediate event with
        // the activity attached.
        if (ev != null) {
            ev.setActivity(activity);
            sendEvent(ev);
        }
    }

    public void registerLifecycle(Application application) {
        registerLifecycle(application, null);
    }

    /**
     * Checking isRegistered first makes repeated calls for the same subscriber harmless, because
     * EventBus rejects registering one subscriber twice.
     */
    public void registerSubscriber(ICommunication subscriber) {
        EventBus eventBus = getEventMetro();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }


    /**
     * Every event path above ends here, so the first event posted from anywhere triggers module
     * subscriber registration before delivery.
     */
    public void sendEvent(Object event) {
        // The flag is set before registering, so a sendEvent made during registration does not
        // start registration again.
        if (!MMConfigHolder.sEventInited) {
            MMConfigHolder.sEventInited = true;
            LogUtils.d(EventMetro.TAG, ">>> Lazy register module subscribers...");
            GlobalSubscriberAutoRegister.registerSubscribers(ModuleManager.getInstance().getGlobalContext(), null);
        }
        EventMetro eventMetro = getEventMetro();
        eventMetro.post(event);
    }

    public void setPostSplashActivityName(String postSplashActivityName) {
        this.postSplashActivityName = postSplashActivityName;
    }

    public void setSplashActivityName(String splashActivityName) {
        this.splashActivityName = splashActivityName;
    }

    /**
     * A non-null callback replaces EventMetroLifecycleCallbacks, so it must dispatch lifecycle
     * codes itself if events are still wanted.
     */
    public void registerLifecycle(Application application, @Nullable Application.ActivityLifecycleCallbacks callback) {
        if (LogUtils.isDebug()
                && ModuleManager.getInstance().isUseEventMetroForBiz()
                &&
                (TextUtils.isEmpty(getInstance().getSplashActivityName())
                        || TextUtils.isEmpty(getInstance().getPostSplashActivityName()))) {
            throw new RuntimeException("Must initEventMetro with 'splashActivity' and 'postSplashActivity' !");
        }
        // With the business flag off, nothing is registered and no lifecycle events are produced
        // from activities.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            application.registerActivityLifecycleCallbacks(callback == null ? new EventMetroLifecycleCallbacks() : callback);
        }
    }


}

/*
 * Gives EventBus a table of which methods on which classes receive which event types, so
 * registration reads this map instead of scanning methods reflectively. The static block fills the
 * map once at class load through putIndex, and getSubscriberInfo answers lookups by class name.
 * Each entry is flagged to check superclasses, which lets subclasses of the listed base
 * activities, fragments and view models pick up their inherited handlers.
 */
package org.velreren.eventbus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex_app implements SubscriberInfoIndex {
    private static final Map<String, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Ten subscriber classes are put below; the initial capacity is only a sizing hint, so
        // adding entries needs no change here.
        SUBSCRIBER_INDEX = new HashMap<String, SubscriberInfo>(11);

        putIndex(new SimpleSubscriberInfo(com.iqiyi.nadouai.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleMessage", org.velreren.video.module.message.exbean.PaoPaoNoticeMessageEvent.class, ThreadMode.MAIN),
        }));

        // Entries that give no ThreadMode use the library default, delivery on the posting thread.
        putIndex(new SimpleSubscriberInfo(ui.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleImpossibleUseEmptyMessage", appEmptyMessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(org.velreren.base.ScreenAwareFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleImpossibleUseEmptyMessage", appEmptyMessageEvent.class),
        }));

        // Declared with Object as its event type, this handler matches every posted event, since
        // EventBus by default also delivers to handlers of an event's supertypes.
        putIndex(new SimpleSubscriberInfo(web.bridge.BridgeFlags.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("continuationClicked", app.timing.LongHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.iqiyi.nadouai.base.mvi.BasePageViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleImpossibleUseEmptyMessage", appEmptyMessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.iqiyi.nadouai.base.mvi.BaseViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleImpossibleUseEmptyMessage", appEmptyMessageEvent.class),
        }));

        // A class with several handlers lists them all in one entry, because putIndex keys by
        // class name and a second entry for the same class would replace the first.
        putIndex(new SimpleSubscriberInfo(com.iqiyi.nadouai.video.fragment.StorylinePanelFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshStorylinePanel", playstate.PlayStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loadSubBranchDataSuccess", playstate.PlayerState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(fragment.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleImpossibleUseEmptyMessage", appEmptyMessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.player.controls.VideoPlayerFragmentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("continuationClicked", playstate.ContinuationClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportSuccess", playstate.TextHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLongPress", playstate.BoolHolder.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A later call for the same class name overwrites the earlier entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass().getName(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes absent from the table give null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass.getName());
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

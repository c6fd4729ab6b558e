/*
 * Maps subscriber class names to EventBus method descriptions, so greenrobot EventBus can find the
 * handlers of this module's row holders and receivers without scanning their methods by
 * reflection. A companion init fills one HashMap through putIndex on first use. getSubscriberInfo
 * is the only read path and uses the same Class.getName string as the key. Each entry lists
 * handler method names, their event types and delivery thread, and for most FocusGroupMessageEvent
 * handlers, sticky delivery. EventBus consults this index only once an instance is added to its
 * builder with addIndex.
 */
package org.velreren.eventbus

import events.BlockLoopMessageEvent
import events.CardRowMessageEvent
import events.ChangeBgColorMessageEvent
import events.ChangeMessageEvent
import events.FocusGroupMessageEvent
import events.FocusGroupPullRefreshMessageEvent
import events.HScrollRowModelMessageEvent
import events.LoopMessageEvent
import events.SearchTopFilterMessageEvent
import events.SkinChangeMessageEvent
import events.SupportIpAnimMessageEvent
import events.VipMoreChoiceCardMessageEvent
import events.VipVideoContentCardMessageEvent
import app.holder.ContainerViewHolder
import app.holder.ImageViewHolder
import app.message3.TopViewMessageEvent
import app.vipcard.VipMoreChoiceCard
import app.vipcard.VipVideoContentCard
import card.holder.CardModelHolder
import focus.MixFocusRowSubscriber
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo
import org.greenrobot.eventbus.meta.SubscriberInfo
import org.greenrobot.eventbus.meta.SubscriberInfoIndex
import org.greenrobot.eventbus.meta.SubscriberMethodInfo
import org.velreren.basecard.v3.viewmodel.row.BgColorEventHandler
import org.velreren.basecard.v3.viewmodel.row.BlockLoopRowHolder
import org.velreren.basecard.v3.viewmodel.row.ChangeBgRowModel
import org.velreren.basecard.v3.viewmodel.row.CombinedRowModel
import org.velreren.basecard.v3.viewmodel.row.CombinedRowModelForAnim
import org.velreren.basecard.v3.viewmodel.row.FlexAnimRowModel
import org.velreren.basecard.v3.viewmodel.row.FocusGroupEventReceiver
import org.velreren.basecard.v3.viewmodel.row.FocusGroupEventReceiverCopy
import org.velreren.basecard.v3.viewmodel.row.FocusGroupRow
import org.velreren.basecard.v3.viewmodel.row.FocusGroupRowHolder
import org.velreren.basecard.v3.viewmodel.row.FocusGroupStickyHolder
import org.velreren.basecard.v3.viewmodel.row.FocusGroupStickyReceiver
import org.velreren.basecard.v3.viewmodel.row.GradientRowModel
import org.velreren.basecard.v3.viewmodel.row.IpAnimRowModel
import org.velreren.basecard.v3.viewmodel.row.LoopRowHolder
import org.velreren.basecard.v3.viewmodel.row.NoticeLoopEventReceiver
import org.velreren.basecard.v3.viewmodel.row.NoticeLoopEventReceiverCopy
import org.velreren.basecard.v3.viewmodel.row.PagerFocusRowModel
import org.velreren.basecard.v3.viewmodel.row.PullRefreshHeightRow
import org.velreren.basecard.v3.viewmodel.row.PullRefreshReceiver
import org.velreren.basecard.v3.viewmodel.row.PullRefreshRow
import org.velreren.basecard.v3.viewmodel.row.PullScaleRowModel
import org.velreren.basecard.v3.viewmodel.row.ScrollFixRowModel
import org.velreren.basecard.v3.viewmodel.row.ScrollRowModel
import org.velreren.basecard.v3.viewmodel.row.SearchDiscoverEventReceiver
import org.velreren.basecard.v3.viewmodel.row.SearchTopFilterListener
import org.velreren.basecard.v3.viewmodel.row.SearchTopFilterRow
import org.velreren.basecard.v3.viewmodel.row.TopViewRowModel
import org.velreren.basecard.v3.viewmodel.row.VerticalScrollRowModel
import org.velreren.basecard.v3.viewmodel.row.WindowAwareRowModel
import org.velreren.video.vertical.VerticalFetchDataMessage

/**
 * Subscriber index of the QYBaseCardV3 module, looked up by subscriber class name.
 */
class EventBusIndex_QYBaseCardV3 : SubscriberInfoIndex {
    /**
     * Holds the shared index; companion members belong to the class, so every
     * EventBusIndex_QYBaseCardV3 instance reads the same map.
     */
    companion object {
        /**
         * Keyed by Class.getName, the binary name, so a nested holder such as
         * ChangeBgRowModel.ChangeBgRowHolder is stored as "...ChangeBgRowModel$ChangeBgRowHolder".
         * It is written only during init below and is only read afterwards.
         */
        private val SUBSCRIBER_INDEX = HashMap<String, SubscriberInfo>()

        /**
         * Adds one subscriber description under its class's name. HashMap put replaces any earlier
         * value for the same key, so if a class is registered twice the later call decides what
         * EventBus sees.
         */
        private fun putIndex(info: SubscriberInfo) {
            SUBSCRIBER_INDEX[info.subscriberClass.name] = info
        }

        /**
         * Runs once, when the companion is first initialized, so every entry exists before
         * getSubscriberInfo can read the map. The order of putIndex calls matters only for keys
         * that repeat.
         */
        init {
            // Every entry passes true as the library's check-superclass flag. This holder has two
            // handlers for different event types. Both names are resolved with
            // getDeclaredMethod(name, eventType) at register time, and a missing or renamed method
            // makes registration throw an EventBusException rather than skip the handler.
            putIndex(SimpleSubscriberInfo(ChangeBgRowModel.ChangeBgRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleSkinChange", SkinChangeMessageEvent::class.java, ThreadMode.MAIN),
                SubscriberMethodInfo("handleChangeBgColor", ChangeBgColorMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // MAIN delivery: EventBus runs the handler on the main thread, directly if the post
            // already happens there, otherwise by queueing it.
            putIndex(SimpleSubscriberInfo(BgColorEventHandler::class.java, true, arrayOf(
                SubscriberMethodInfo("handleChangeBgColor", ChangeBgColorMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(SearchDiscoverEventReceiver::class.java, true, arrayOf(
                SubscriberMethodInfo("handleChangeMessageEvent", ChangeMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // SubscriberMethodInfo without a thread mode defaults to POSTING, priority 0 and not
            // sticky, so handleLoopMessage runs synchronously on whichever thread posts
            // BlockLoopMessageEvent.
            putIndex(SimpleSubscriberInfo(BlockLoopRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleLoopMessage", BlockLoopMessageEvent::class.java),
            )));

            // LoopRowHolder and the two NoticeLoop receivers below all take LoopMessageEvent on
            // the posting thread; one post reaches every registered instance of each class.
            putIndex(SimpleSubscriberInfo(LoopRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleLoopMessage", LoopMessageEvent::class.java),
            )));

            putIndex(SimpleSubscriberInfo(NoticeLoopEventReceiver::class.java, true, arrayOf(
                SubscriberMethodInfo("handleLoopMessage", LoopMessageEvent::class.java),
            )));

            putIndex(SimpleSubscriberInfo(NoticeLoopEventReceiverCopy::class.java, true, arrayOf(
                SubscriberMethodInfo("handleLoopMessage", LoopMessageEvent::class.java),
            )));

            // Non-sticky: a FocusGroupMessageEvent posted before this receiver registers is not
            // replayed to it, unlike the sticky focus-group entries further down.
            putIndex(SimpleSubscriberInfo(FocusGroupEventReceiver::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(FocusGroupEventReceiverCopy::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // Posting-thread delivery, so transferCardInformToVerticalVideo runs on the thread
            // that posts VerticalFetchDataMessage, which need not be the main thread.
            putIndex(SimpleSubscriberInfo(VerticalScrollRowModel.VerticalScrollRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("transferCardInformToVerticalVideo", VerticalFetchDataMessage::class.java),
            )));

            putIndex(SimpleSubscriberInfo(ScrollRowModel.ScrollRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleHScrollRowModelMessageEvent", HScrollRowModelMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // This holder and the next two share the method name and event type, yet each class
            // needs its own entry because lookup matches the exact class name.
            putIndex(SimpleSubscriberInfo(FlexAnimRowModel.FlexAnimHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleSupportIpAnimMessageEvent", SupportIpAnimMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(IpAnimRowModel.IpAnimRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleSupportIpAnimMessageEvent", SupportIpAnimMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(CombinedRowModelForAnim.AnimViewHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleSupportIpAnimMessageEvent", SupportIpAnimMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // handleCardRowMessageEvent must be declared on CardModelHolder itself, since
            // getDeclaredMethod does not return inherited methods.
            putIndex(SimpleSubscriberInfo(CardModelHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleCardRowMessageEvent", CardRowMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(VipMoreChoiceCard::class.java, true, arrayOf(
                SubscriberMethodInfo("handleVipMoreChoiceCardMsgEvent", VipMoreChoiceCardMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(VipVideoContentCard::class.java, true, arrayOf(
                SubscriberMethodInfo("handleVipVideoContentCardMsgEvent", VipVideoContentCardMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // Sticky subscribers take priority 0 explicitly
            putIndex(SimpleSubscriberInfo(MixFocusRowSubscriber::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            // QYBaseCardV3EmptyMessageEvent is not imported, so it resolves from this package.
            // This entry and the ContainerViewHolder, ImageViewHolder and GradientRowHolder ones
            // give no thread mode and so use the posting thread.
            putIndex(SimpleSubscriberInfo(CombinedRowModel.CombinedRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleImpossibleUseEmptyMessage", QYBaseCardV3EmptyMessageEvent::class.java),
            )));

            putIndex(SimpleSubscriberInfo(ContainerViewHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleImpossibleUseEmptyMessage", QYBaseCardV3EmptyMessageEvent::class.java),
            )));

            putIndex(SimpleSubscriberInfo(ImageViewHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleImpossibleUseEmptyMessage", QYBaseCardV3EmptyMessageEvent::class.java),
            )));

            putIndex(SimpleSubscriberInfo(TopViewRowModel.TopViewRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("onTopViewEvent", TopViewMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // Sticky with priority 0: on register EventBus immediately delivers the most recent
            // FocusGroupMessageEvent sent with postSticky, if one is held, and then delivers later
            // posts as usual.
            putIndex(SimpleSubscriberInfo(FocusGroupRow.FocusGroupViewHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            // SearchTopFilterHolder and SearchTopFilterListener both receive
            // SearchTopFilterMessageEvent on the main thread, so one post reaches instances of
            // both classes.
            putIndex(SimpleSubscriberInfo(SearchTopFilterRow.SearchTopFilterHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleSearchTopFilterMessage", SearchTopFilterMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // The same class is registered again by an identical entry at the end of init; the
            // later put replaces this value with an equal one.
            putIndex(SimpleSubscriberInfo(PullRefreshRow.PullRefreshHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupPullRefreshEventBusMessage", FocusGroupPullRefreshMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(PullRefreshHeightRow.PullRefreshHeightHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupPullRefreshEventBusMessage", FocusGroupPullRefreshMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(GradientRowModel.GradientRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleImpossibleUseEmptyMessage", QYBaseCardV3EmptyMessageEvent::class.java),
            )));

            putIndex(SimpleSubscriberInfo(SearchTopFilterListener::class.java, true, arrayOf(
                SubscriberMethodInfo("handleSearchTopFilterMessage", SearchTopFilterMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // PullRefreshReceiver, PullScaleRowHolder and the pull-refresh holders above all take
            // FocusGroupPullRefreshMessageEvent non-sticky on the main thread, so only events
            // posted after registration arrive.
            putIndex(SimpleSubscriberInfo(PullRefreshReceiver::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupPullRefreshEventBusMessage", FocusGroupPullRefreshMessageEvent::class.java, ThreadMode.MAIN),
            )));

            putIndex(SimpleSubscriberInfo(PullScaleRowModel.PullScaleRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupPullRefreshEventBusMessage", FocusGroupPullRefreshMessageEvent::class.java, ThreadMode.MAIN),
            )));

            // This holder and the sticky receivers that follow get the last sticky
            // FocusGroupMessageEvent as soon as they register, so their handlers can run with an
            // event posted before the subscriber existed.
            putIndex(SimpleSubscriberInfo(PagerFocusRowModel.PagerFocusRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            putIndex(SimpleSubscriberInfo(FocusGroupStickyReceiver::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            // Two handlers on one class: pull-refresh events are non-sticky, while focus-group
            // events are sticky, so only the second is replayed on register.
            putIndex(SimpleSubscriberInfo(ScrollFixRowModel.ScrollFixRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupPullRefreshEventBusMessage", FocusGroupPullRefreshMessageEvent::class.java, ThreadMode.MAIN),
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            putIndex(SimpleSubscriberInfo(WindowAwareRowModel.WindowAwareRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            putIndex(SimpleSubscriberInfo(FocusGroupRowHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            putIndex(SimpleSubscriberInfo(FocusGroupStickyHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupEventBusMessage", FocusGroupMessageEvent::class.java, ThreadMode.MAIN, 0, true),
            )));

            // Same class and method list as the earlier PullRefreshHolder entry; since keys are
            // class names, this put overwrites that entry and the map keeps a single value for it.
            putIndex(SimpleSubscriberInfo(PullRefreshRow.PullRefreshHolder::class.java, true, arrayOf(
                SubscriberMethodInfo("handleFocusGroupPullRefreshEventBusMessage", FocusGroupPullRefreshMessageEvent::class.java, ThreadMode.MAIN),
            )));

        }
    }

    /**
     * Called by EventBus's method finder for each class while it registers a subscriber. Returns
     * null for any class not listed, such as a subclass of a listed holder, because matching uses
     * the exact name; EventBus then finds that class's handlers by reflection instead.
     */
    override fun getSubscriberInfo(subscriberClass: Class<*>): SubscriberInfo? {
        // Lookup compares name strings, not Class objects, so a class with a listed name matches
        // even if it came from another class loader.
        return SUBSCRIBER_INDEX[subscriberClass.name]
    }
}

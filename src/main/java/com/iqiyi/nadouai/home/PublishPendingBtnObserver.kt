/*
 * Narrows publish status events to successful ones whose publish type is neither 0 nor 1, at most
 * once per cached id and never on the profile page. An accepted event is tracked with a pingback,
 * its id is cached, and it becomes the button data. The button shows after 500 ms and hides 5 s
 * later, so the calling coroutine stays suspended for that time.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.MutableState
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData
import com.iqiyi.nadouai.nav.bottom.BottomNavController
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import org.velreren.android.pingback.biz.PingbackMaker

private suspend fun handlePublishStatusEvent(
    event: Any?,
    bottomNavController: StateFlow<BottomNavController?>,
    btnData: MutableState<PublishStatusData?>,
    show: MutableState<Boolean>
) {
    if (event is PublishStatusData) {
        // Ids already in the cache are skipped, so each id shows at most once while it stays
        // cached.
        if (FlagCacheHolder.flagCache.containsKey(event.eventData.id.toString())) return
        val publishType = event.eventData.publishType
        if (publishType == 1) return
        if (publishType == 0 || event.eventType != PublishStatusData.EventType.SUCCESS) return
        val isProfilePage =
            bottomNavController.value?.getCurrentConfig()?.type == BottomNavPageType.PROFILE.key
        if (isProfilePage) return
        if (event == btnData.value) return
        val pageTrackTag = getPageTrackTag(bottomNavController.value)
        PingbackMaker.act("21", pageTrackTag, "create_pop", "create_pop", null)
            .send()
        // The id is cached before the delays, so a repeat that arrives during the 5.5 s wait is
        // dropped.
        FlagCacheHolder.flagCache[event.eventData.id.toString()] = true
        btnData.value = event
        delay(500)
        show.value = true
        delay(5000)
        show.value = false
    }

}

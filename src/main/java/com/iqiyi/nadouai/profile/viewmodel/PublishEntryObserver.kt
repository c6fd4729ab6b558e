/*
 * Decides whether a status event from an IM message should make the profile page check its publish
 * entry now or later. An event is ignored unless it carries IM content and the view model is in
 * host mode. When the profile bottom tab is not selected, it sets waitPublishEntryCheck instead of
 * sending the intent.
 */
package com.iqiyi.nadouai.profile.viewmodel

import androidx.lifecycle.Observer
import client.ClientCommunication
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog
import flowbus.StatusEvent

class PublishEntryObserver(
    private val viewModel: ProfileViewModel,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Values that are not a StatusEvent, including null, are dropped silently.
        val statusEvent = value as? StatusEvent ?: return
        val imContent = statusEvent.imContent
        DebugLog.debug("ProfileViewModel", "video status form im:" + imContent + ":key:" + statusEvent.hashCode())
        if (imContent.isNullOrEmpty()) {
            DebugLog.debug("ProfileViewModel", "onPublishEntryMessage: skip, imContent empty")
            return
        }
        if (!viewModel.isHostMode()) {
            DebugLog.debug("ProfileViewModel", "onPublishEntryMessage: skip, not host mode")
            return
        }
        if (!ClientCommunication.getInstance().checkBottomTabIsSelect(BottomNavPageType.PROFILE.key)) {
            DebugLog.debug("ProfileViewModel", "onPublishEntryMessage: profile tab not visible, wait for resume")
            viewModel.waitPublishEntryCheck = true
            return
        }
        DebugLog.debug("ProfileViewModel", "onPublishEntryMessage: trigger CheckPublishEntry immediately")
        viewModel.sendIntent(ProfileAction.CheckPublishEntry)
    }
}

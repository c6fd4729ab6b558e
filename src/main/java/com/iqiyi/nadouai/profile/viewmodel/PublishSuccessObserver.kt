/*
 * Turns publish-success events into a refresh of the profile header, at most once per published
 * item id. Each change launches a coroutine in the view model's scope. If the profile tab is
 * selected, the refresh intent is sent at once; otherwise pendingForceRefresh is set instead.
 */
package com.iqiyi.nadouai.profile.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import client.ClientCommunication
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog
import kotlinx.coroutines.launch

class PublishSuccessObserver(
    private val viewModel: ProfileViewModel,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        DebugLog.debug("ProfileViewModel", "PublishSuccessData receiver!!!")
        viewModel.viewModelScope.launch {
            when (val event = value) {
                is PublishEvent.PublishStatusData -> {
                    if (event.eventType == PublishEvent.PublishStatusData.EventType.SUCCESS) {
                        // A null id becomes the empty string, so all events without an id share
                        // one entry and only the first of them is handled.
                        val id = event.eventData.id ?: ""
                        if (!viewModel.handledPublishIds.contains(id)) {
                            // The id is recorded before the refresh, so a repeated success event
                            // for the same item is ignored.
                            viewModel.handledPublishIds.add(id)
                            DebugLog.debug("ProfileViewModel", "PublishEventData:" + event.eventData.id)
                            if (!ClientCommunication.getInstance()
                                    .checkBottomTabIsSelect(BottomNavPageType.PROFILE.key)
                            ) {
                                DebugLog.debug("ProfileViewModel", "waitForceRefesh PublishEventData:" + event.eventData.id)
                                viewModel.pendingForceRefresh = true
                            } else {
                                viewModel.sendIntent(ProfileAction.RefreshUserHeader(1))
                            }
                        }
                    }
                }

                else -> Unit
            }
        }
    }
}

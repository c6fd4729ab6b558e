/*
 * Binds the profile view model to a host context. It stores the context, refreshes the
 * hidden-liked flag from the privacy settings, and attaches two publish-status observers to
 * event-bus LiveData tied to that context's lifecycle. Each observer is created on the first call
 * and recreated only when the context instance changes, with the old one removed first. Finally
 * the view model is registered with the activity stack manager.
 */
package com.iqiyi.nadouai.profile

import app.activity2.ActivityStackManager
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import flowbus.EventBus2
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.iqiyi.nadouai.profile.viewmodel.PublishEntryObserver
import com.iqiyi.nadouai.profile.viewmodel.PublishSuccessObserver
import com.iqiyi.nadouai.setting.PrivacySettingManager
import app.ui5.ProfileLogger

internal class ProfileInitContextAction(
    private val viewModel: ProfileViewModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Identity comparison, so any new context instance counts as a change, even one of the
        // same class.
        val isContextChanged = viewModel.context !== context
        ProfileLogger.log("initContext: isContextChanged=$isContextChanged oldContext=${viewModel.context?.javaClass?.simpleName} newContext=${context.javaClass.simpleName}")
        viewModel.context = context
        val privacySettingData = PrivacySettingManager.loadPrivacySetting(context);
        viewModel.hideLikedContent = privacySettingData.hideLikedContent
        // When an observer already exists for the same context, this is skipped, so repeated calls
        // do not stack duplicate observers.
        if (viewModel.imObserver == null || isContextChanged) {
            ProfileLogger.log("initContext: (re)register mPostIMObserver, isContextChanged=$isContextChanged")
            viewModel.imObserver?.let { oldObserver ->
                viewModel.imLiveData?.removeObserver(oldObserver)
            }
            val observer = PublishEntryObserver(viewModel)
            val imData = EventBus2.liveData<Any>("VIDEO_STATUS").also {
                viewModel.imLiveData = it
            }
            // The context must also be a LifecycleOwner; any other context throws
            // ClassCastException here.
            imData.observe(context as LifecycleOwner, observer)
            viewModel.imObserver = observer
        }
        if (viewModel.postObserver == null || isContextChanged) {
            ProfileLogger.log("initContext: (re)register mPostObserver, isContextChanged=$isContextChanged")
            viewModel.postObserver?.let { oldObserver ->
                viewModel.postLiveData?.removeObserver(oldObserver)
            }
            val observer = PublishSuccessObserver(viewModel)
            val liveData = EventBus2.liveData<Any>("PUBLISH_STATUS").also {
                viewModel.postLiveData = it
            }
            liveData?.observe(context as LifecycleOwner, observer)
            ProfileLogger.log("observe PublishSuccessData")
            viewModel.postObserver = observer
        }
        // 监听生命周期
        if (isContextChanged) {
            ProfileLogger.log("initContext: unRegister old ActivityStackManager due to context change")
            // The old callback is removed only on a context change, but the add below runs on
            // every call.
            ActivityStackManager.getInstance().removeCallback(viewModel)
        }
        ActivityStackManager.getInstance().addCallback(viewModel)
        ProfileLogger.log("initContext: done, registered ActivityStackManager")
    }
}

/*
 * Shows a storyline end item in the video feed. When the item is played it hides the shared "more"
 * button. On recycle it places an `IpContinueFragment` in the holder's own view, inside the child
 * fragment manager of the adapter's fragment. A fragment tag stops the same fragment from being
 * added twice.
 */
package com.iqiyi.nadouai.video.holder

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.iqiyi.nadouai.profile.IpContinueFragment
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import org.velreren.video.router.registry.RegistryJsonBuilder
import player.control.PlayerState
import video.holder.VideoViewHolder

class StorylineEndHolder(
    itemView: View,
    playerState: PlayerState,
    position: Int,
    activity: FragmentActivity
) : VideoViewHolder(itemView, playerState, position, activity) {
    override fun onPlayRequested() {
        super.onPlayRequested()
        // The adapter's controller is cast to `MainVideoFragment`, so play requests assume that
        // type.
        if ((listAdapter?.controller as MainVideoFragment).moreButton != null) {
            (listAdapter?.controller as MainVideoFragment).moreButton?.visibility = View.GONE
        }
    }

    override fun onRecycle() {
        listAdapter!!.fragment?.childFragmentManager?.let {
            // Adds the fragment only when none with this tag exists and a video is bound, so
            // repeated recycles add it at most once.
            if (it.findFragmentByTag(TAG) == null && shortVideo != null) {
                shortVideo?.playerParams?.let { params ->
                    val albumId = params["ipId"] ?: ""
                    val tvId = params["tv_id"] ?: ""
                    val sfrom = params["from_page"] ?: ""
                    it.beginTransaction().apply {
                        // `itemView.id` is used as the container, so the fragment's view fills
                        // this holder.
                        add(
                            itemView.id,
                            IpContinueFragment().apply {
                                arguments = Bundle().apply {
                                    putString("reg_key",
                                        RegistryJsonBuilder(5000, 3)
                                            .addBizParams("ipId", albumId)
                                            .addBizParams("videoId", tvId)
                                            .addBizExtendParams("from", "1")
                                            .addBizExtendParams("from_page",
                                                if (TextUtils.isEmpty(sfrom)) "end_page" else sfrom)
                                            .addBizExtendParams("showBack", "0")
                                            .build())
                                }
                            },
                            TAG
                        )
                        // The add is committed with `commitAllowingStateLoss`, so it does not
                        // throw when called after the state has been saved.
                        commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "VideoPlayerStorylineEndHolder"
    }

}

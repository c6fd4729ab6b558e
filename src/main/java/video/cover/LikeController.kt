/*
 * Drives a like button for a short video. updateLikeIcon and updateLikeCount paint the current
 * video state. submitLike sends a toggle through FavSyncHelper, and its callback writes the
 * returned state back into video and repaints both views. The caller must set every lateinit field
 * and video before any of these calls.
 */
package video.cover

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import session.UserSession
import app.util.ToastHelper
import app.util4.OptionalModuleUtils
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.helper.FavSyncHelper
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo

internal class LikeController {

    lateinit var activity: Activity
    lateinit var container: ViewGroup
    lateinit var likeIconView: ImageView
    lateinit var likeCountView: TextView
    var video: ShortVideo? = null
    lateinit var pingbackId: String
    /**
     * Reset to false when a toggle request finishes, whether it succeeds or fails.
     */
    var likePending: Boolean = false
    fun updateLikeCount() {
        val countView = likeCountView
        val currentVideo = video
        if (currentVideo != null) {
            val likeCount = currentVideo.likeCount

            // A zero count shows a fixed label instead of a number, and any other count is
            // formatted by OptionalModuleUtils.
            if (likeCount == 0) {
                countView.text = "点赞"
            } else {
                countView.text = OptionalModuleUtils.formatCount(likeCount.toLong())
            }
        }
    }

    fun updateLikeIcon() {
        val currentVideo = video
        if (currentVideo != null) {
            val hasLiked = currentVideo.hasLiked
            val iconView = likeIconView

            // Only a true value shows the liked icon, and anything else shows the normal one.
            if (hasLiked == true) {
                iconView.setImageResource(R.drawable.nd_video_liked)
            } else {
                iconView.setImageResource(R.drawable.nd_video_like_normal)
            }
        }
    }


    fun submitLike() {
        val likeParams =
            FavSyncHelper.LikeParams(
                entityId = video!!.tvId.toString(),
                uploader = video!!.uploader.toString(),
                aggregateId = video!!.albumId.toString(),
                tvId = video!!.tvId.toString(),
                albumId = video!!.albumId.toString(),
                pbstr = video!!.itemPingbackJson,
                rpage = pingbackId,
                s2 = pingbackId
            )

        // Sends the video's current like flag and count along with the params, and a null user id
        // is passed as an empty string.
        FavSyncHelper.toggleLike(
            video!!.tvId.toString(),
            likeParams,
            video!!.hasLiked,
            video!!.likeCount,
            UserSession.getUserId().orEmpty(),
            object : FavSyncHelper.LikeCallback {
                override fun onLikeUpdated(likeCount: Int, hasLiked: Boolean) {
                    video!!.hasLiked = hasLiked
                    video!!.likeCount = likeCount
                    updateLikeIcon()
                    updateLikeCount()
                    likePending = false
                }

                // On failure the video's like state and both views stay as they were.
                override fun onLikeFailed(videoId: String, errorCode: String, errorMsg: String) {
                    ToastHelper.showToast(activity, errorMsg)
                    likePending = false
                }
            })
    }
}

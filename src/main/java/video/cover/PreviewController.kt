/*
 * Builds and feeds the seek-preview view shown while the progress bar is dragged. When the player
 * session's start time changes, showPreview syncs and drops the old view. Whenever a player model
 * exists, it builds a new view from online or downloaded preview-image data, or a plain seek view,
 * and then attaches it to the drag view and enables it per the shown flag. The class also acts as
 * the ViewportModeProvider handed to these views.
 */
package video.cover

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.component.BaseDao
import app.player.widget.PlayerSeekViewWithPreImg
import app.player.widget.SeekPreviewView
import app.player.widget.ViewportModeProvider
import app.player3.VideoPlayerModel
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.velreren.baselib.utils.StringUtils
import org.teldetix.video.mode.PreviewImage
import player.control.PlayerHost
import player.stats.TallaRa
import player.stats.PlayerCounter
import player.stats.PlayerSession

internal class PreviewController(
    activity: FragmentActivity,
    private val mAnchorView: View,
    private val mIQYVideoViewPresenter: PlayerHost,
    val playerId: Int
) : ViewportModeProvider {
    var currentPositionSec: Int = 0
    var previewController: BaseDao? = null
    /**
     * Start time of the player session the current preview was built for, and -1 until the first
     * call that finds a player model.
     */
    private var lastSessionId: Long = -1

    fun showPreview(dragProgress: View?, progress: Int, positionSec: Long, shown: Boolean) {
        if (dragProgress == null) return

        val session = PlayerSession.getOrCreate(playerId).startTime
        // When the session start time has changed, the old preview is synced and dropped before a
        // new one may be built.
        if (lastSessionId != session) {
            previewController?.let {
                it.sync()
                previewController = null
            }
        }

        mIQYVideoViewPresenter.playerModel?.let {
            lastSessionId = PlayerSession.getOrCreate(playerId).startTime
            // Both casts assume the host's model is a VideoPlayerModel, and any other type throws
            // ClassCastException.
            val playerInfo = (mIQYVideoViewPresenter.playerModel as VideoPlayerModel).playerInfo?.videoInfo
            val downloadObject = (mIQYVideoViewPresenter.playerModel as VideoPlayerModel).downloadObject

            // Online preview images win only when the download has no preview URL. For example, an
            // online URL with an empty download URL gives the online view, a non-empty download
            // URL always gives the download-based view, and with neither a plain SeekPreviewView
            // is used.
            previewController = when {
                playerInfo?.preViewImg != null &&
                        !StringUtils.isEmpty(playerInfo.preViewImg.pre_img_url) &&
                        (downloadObject == null ||
                                StringUtils.isEmpty(downloadObject.preImgUrl)) -> {
                    PlayerSeekViewWithPreImg(
                        mAnchorView as? ViewGroup,
                        playerInfo.preViewImg,
                        null,
                        this
                    )
                }

                downloadObject != null &&
                        !StringUtils.isEmpty(downloadObject.preImgUrl) -> {
                    val previewImage = PreviewImage()
                    previewImage.preImgUrl(downloadObject.preImgUrl)
                        .rule(downloadObject.preImgRule)
                        .interval(downloadObject.preImgInterval)
                        .duration(downloadObject.videoDuration.toInt())
                        .playMode(downloadObject.play_mode)
                        .initIndexSize()
                    PlayerSeekViewWithPreImg(
                        mAnchorView as? ViewGroup,
                        previewImage,
                        downloadObject,
                        this
                    )
                }

                else -> SeekPreviewView(mAnchorView as? ViewGroup, mAnchorView.context, this)
            }

            previewController?.updateHotInfo(
                PlayerInfoUtils.getVideoHotInfo(
                    (mIQYVideoViewPresenter.playerModel as VideoPlayerModel).playerInfo
                )
            )
            previewController?.clearCache()
        }

        currentPositionSec = positionSec.toInt()
        previewController?.attachView(dragProgress)
        previewController?.setEnabled(shown)
        previewController?.let {
            // For a view that is not open, the current position is set as its level before release
            // and onDestroy2 are called on it.
            if (!it.isOpen) {
                it.setLevel(currentPositionSec)
                it.release()
                it.onDestroy2()
                PlayerCounter.getOrCreate(playerId)
            }
        }

    }

    /**
     * Answers with the play state that TallaRa holds for this player id.
     */
    override fun getPlayViewportMode(): Int {
        return TallaRa.getOrCreate(playerId).playState
    }
}

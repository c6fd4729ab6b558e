/*
 * Holds the comment presenter, optional player layer, a shared mutable view-holder reference and
 * player state that the vertical move handler reads and updates.
 */
package app.chatbase

import app.player.controls.VideoPlayerFragmentPresenter
import kotlin.jvm.internal.Ref
import player.control.PlayerState
import player.control.VideoViewPresenter
import video.holder.VideoViewHolder

class VerticalMoveContext(
    val commentController: VideoPlayerFragmentPresenter,
    val playerLayer: VideoViewPresenter?,
    val cachedHolder: Ref.ObjectRef<VideoViewHolder>,

    val videoContext: PlayerState,
) : SurfaceController.SurfaceControllerStub()

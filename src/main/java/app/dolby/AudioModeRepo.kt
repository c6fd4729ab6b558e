package app.dolby

import com.iqiyi.videoview.player.status.RepoType
import status.PriorityLiveEvents
import status.StatusRepo

/**
 * State of the audio (listen-only) mode, kept under RepoType.AUDIO_MODE beside DolbyStatusRepo.
 */
class AudioModeRepo : StatusRepo(RepoType.AUDIO_MODE) {

    /** Audio mode on/off: the state, then the event with its flag set, as VideoPlayerPresenter writes them. */
    @JvmField
    val status = PriorityLiveEvents<Boolean>()

    /** The audio mode was already set up from the player's data; a second set-up is skipped. */
    @JvmField
    var isInited = false

    /** Audio playback waits to be resumed once the mask layer's alert is answered. */
    @JvmField
    var pendingAudioResume = false

    /** The user asked to go back to video from the audio alert. */
    @JvmField
    var videoModeRequested = false
}

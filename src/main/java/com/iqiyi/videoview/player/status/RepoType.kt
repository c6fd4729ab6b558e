/*
 * Names the three RepoType kinds that the player status code can tell apart.
 */
package com.iqiyi.videoview.player.status

enum class RepoType {
    AUDIO_MODE,
    ONLY_YOU,
    DOLBY
}

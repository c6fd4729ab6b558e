/*
 * Keeps one StatusRepo per RepoType, and getRepo casts the stored repository to whatever subtype
 * the caller names.
 */
package status

import com.iqiyi.videoview.player.status.RepoType

class StatusRepoManager {
    @JvmField
    val repos = LinkedHashMap<RepoType, StatusRepo>()

    @Suppress("UNCHECKED_CAST")
    fun <T : StatusRepo> getRepo(type: RepoType): T {
        return repos[type] as T
    }
}

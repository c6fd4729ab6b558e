/*
 * Abstract base whose RepoType is only a constructor parameter, never stored.
 */
package status

import com.iqiyi.videoview.player.status.RepoType

abstract class StatusRepo(
    type: RepoType
)

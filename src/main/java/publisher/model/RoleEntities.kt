/*
 * Pairs a list of role entities with an integer position.
 */
package publisher.model

import com.iqiyi.sns.publisher.exlib.RoleEntity

data class RoleEntities(
    val position: Int,
    val roles: List<RoleEntity>
)

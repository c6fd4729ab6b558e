package app.chat.request

import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.entity.GroupSettingEntity

/**
 * In-memory cache of the groups the user has seen this session: one [GroupInfoEntity] and one
 * [GroupSettingEntity] per group id, shared by every page of that group. A group not seen yet
 * gets an empty entity holding only its id, which the group's pages fill in.
 */
object GroupCache {

    @JvmField
    val cache = LinkedHashMap<String, GroupInfoEntity>()

    /** The same map as [cache]. */
    @JvmField
    val groups = cache

    @JvmField
    val settings = LinkedHashMap<String, GroupSettingEntity>()

    /** Ids of the group chats opened in this session. */
    @JvmField
    val openedGroupIds: MutableSet<String> = LinkedHashSet()

    @JvmStatic
    fun getGroupIds(): MutableSet<String> = openedGroupIds

    /** The cached group info; [onLoaded] gets it right away when given. */
    @JvmStatic
    fun getGroupInfo(groupId: String?, onLoaded: ((GroupInfoEntity) -> Unit)?): GroupInfoEntity {
        val info = synchronized(cache) {
            cache.getOrPut(groupId ?: "") { GroupInfoEntity(groupId = groupId) }
        }
        onLoaded?.invoke(info)
        return info
    }

    @JvmStatic
    fun get(groupId: String?, onLoaded: ((GroupInfoEntity) -> Unit)?): GroupInfoEntity = getGroupInfo(groupId, onLoaded)

    @JvmStatic
    fun getGroup(groupId: String?, onLoaded: ((GroupInfoEntity) -> Unit)?): GroupInfoEntity = getGroupInfo(groupId, onLoaded)

    @JvmStatic
    fun find(groupId: String?, onLoaded: ((GroupInfoEntity) -> Unit)?): GroupInfoEntity = getGroupInfo(groupId, onLoaded)

    @JvmStatic
    fun findGroup(groupId: String?, onLoaded: ((GroupInfoEntity) -> Unit)?): GroupInfoEntity = getGroupInfo(groupId, onLoaded)

    @JvmStatic
    fun getValidGroup(groupId: String?, onLoaded: ((GroupInfoEntity) -> Unit)?): GroupInfoEntity = getGroupInfo(groupId, onLoaded)

    /** The cached settings of the group, as the setting pages show and edit them. */
    @JvmStatic
    fun getGroupSetting(groupId: String?): GroupSettingEntity = synchronized(settings) {
        settings.getOrPut(groupId ?: "") { GroupSettingEntity(id = groupId) }
    }

    @JvmStatic
    fun get(groupId: String?): GroupSettingEntity = getGroupSetting(groupId)

    @JvmStatic
    fun getGroup(groupId: String?): GroupSettingEntity = getGroupSetting(groupId)

    /**
     * Drops what is cached for the group (its members or state changed), so the next read starts
     * from a fresh entity, then runs [onEvicted].
     */
    @JvmStatic
    fun evictGroup(groupId: String?, onEvicted: () -> Unit) {
        synchronized(cache) { cache.remove(groupId ?: "") }
        synchronized(settings) { settings.remove(groupId ?: "") }
        onEvicted()
    }
}

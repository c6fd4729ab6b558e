package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import org.json.JSONObject
import java.io.Serializable

/**
 * What the share card of a group task shows: the group, the card's colour and pictures, its
 * titles and the task statistics of the group, its members and the viewer. status "2" marks a
 * settled task.
 */
@Keep
data class TaskShareEntity(
    var groupName: String? = null,
    var groupIcon: String? = null,
    var title: String? = null,
    var shareTitle: String? = null,
    var mainColor: String? = null,
    var bgImg: String? = null,
    var poster: String? = null,
    var status: String? = null,
    var totalStatistics: List<Statistic> = ArrayList(),
    var memberStatistics: List<Statistic> = ArrayList(),
    var myStatistics: List<Statistic> = ArrayList()
) : Serializable {

    /** One figure of the card: its label (title) and its value (data). */
    @Keep
    data class Statistic(
        var title: String? = null,
        var data: String? = null
    ) : Serializable

    companion object {
        /**
         * Reads the card from the "data" object of a task report reply; the group's own name is
         * used when the reply gives none.
         */
        @JvmStatic
        fun create(root: JSONObject, groupId: String?, groupName: String?): TaskShareEntity {
            val data = root.optJSONObject("data") ?: return TaskShareEntity(groupName = groupName)
            val entity = Gson().fromJson(data.toString(), TaskShareEntity::class.java) ?: TaskShareEntity()
            if (entity.groupName.isNullOrEmpty()) {
                entity.groupName = groupName
            }
            return entity
        }
    }
}

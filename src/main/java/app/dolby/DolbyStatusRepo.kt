/*
 * Holds a Dolby on/off state in a priority live-event holder: setEnabled writes the state and then
 * posts a flagged event, and isEnabled reads the state back, treating an unset value as false.
 */
package app.dolby

import com.iqiyi.videoview.player.status.RepoType
import status.FlagHolder
import status.PriorityLiveEvents
import status.StatusRepo

class DolbyStatusRepo : StatusRepo(RepoType.DOLBY){

    @JvmField
    var dolbyFlag = false

    @JvmField
    val stateHolder = PriorityLiveEvents<Boolean>()

    fun isEnabled(): Boolean {
        return stateHolder.stateLiveData.value ?: false;
    }

    fun setEnabled(isEnabled: Boolean) {
        val eventLiveData = stateHolder.eventLiveData
        stateHolder.stateLiveData.value = isEnabled
        eventLiveData.value = FlagHolder(isEnabled)
        eventLiveData.value!!.flag = true
    }

}

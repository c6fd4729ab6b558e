/*
 * A TimerTask that initialises statistics, takes the load records stored by
 * LoadMainFileUseCase.appendDiyJson, clears the stored list and sends each record.
 */
package com.iqiyi.muses.corefile.domain

import android.content.Context
import com.iqiyi.muses.corefile.MusesCoreFileManager
import com.iqiyi.muses.data.local.MusesBaseNote
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.warn
import java.util.TimerTask

private const val TAG = "LoadMainFileUseCase"

internal class SendLoadFileStatsTask(
    val context: Context,
    val loadMainFileUseCase: LoadMainFileUseCase
) : TimerTask() {

    override fun run() {
        MusesCoreFileManager.initMusesStatistic(context)
        runCatching {
            val list = loadMainFileUseCase.readDiyJson()
            // The store is cleared before sending, so these records are not sent again on a later
            // run.
            MusesBaseNote.file_load_diy_json = ""
            list.forEach { MusesStats.loadFileStats.sendDiyJson(it) }
        }.onFailure {
            warn(TAG, "sendLoadFileStatsDelay, failure", it)
        }
    }
}

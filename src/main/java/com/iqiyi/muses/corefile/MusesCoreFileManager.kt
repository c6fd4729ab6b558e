package com.iqiyi.muses.corefile

import android.content.Context
import android.os.Process
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.corefile.data.entity.LibResource
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.corefile.domain.LoadMainFileUseCase
import com.iqiyi.muses.data.local.getBaselineBasicSoFilesDir
import com.iqiyi.muses.statistics.MusesStats
import java.util.concurrent.Executors

/**
 * Loads the muses core files (the .so libraries and the analysis models) through
 * LoadMainFileUseCase, one load after the other, and reports each state to the caller's callback.
 */
object MusesCoreFileManager {

    /** What a load may use and fetch; extraResource lists the resource types beyond the built-in ones. */
    class LoadConfig(
        val useAppJniLibs: Boolean,
        val forceUseArm64Libs: Boolean,
        val allowDownloadSoFiles: Boolean,
        val allowDownloadModelFiles: Boolean,
        val extraResource: List<LibResource>
    )

    private val loadMainFileUseCase by lazy {
        LoadMainFileUseCase(
            Executors.newSingleThreadExecutor(),
            LibFileRequester(),
            LoadConfig(
                useAppJniLibs = false,
                forceUseArm64Libs = Process.is64Bit(),
                allowDownloadSoFiles = true,
                allowDownloadModelFiles = true,
                extraResource = emptyList()
            )
        )
    }

    /** Without a bound app context nothing can be loaded, so the callback gets FAILURE at once. */
    fun loadMusesLib(callback: LoadCallback) {
        val context = MusesContext.appContext
        if (context == null) {
            notifyLoadCallback(callback, LibState.FAILURE, LoadData(emptyList()))
            return
        }
        loadMainFileUseCase.invoke(context, false, callback)
    }

    fun notifyLoadCallback(callback: LoadCallback, state: LibState, data: LoadData) {
        callback.onStateChanged(state, data)
    }

    fun initMusesStatistic(context: Context) {
        MusesStats.init(context.applicationContext, object : MusesStats.GlobalData {
            override val appVersion: String
                get() = MusesBaseConfig.appVersion
            override val userId: String
                get() = MusesBaseConfig.userId
            override val source: String
                get() = MusesBaseConfig.source
            override val bizP1: String
                get() = MusesBaseConfig.p1
        })
    }

    /** The names of the .so files in the baseline so folder. */
    fun getSoFileInfo(context: Context): String =
        getBaselineBasicSoFilesDir(context).list()?.joinToString().orEmpty()
}

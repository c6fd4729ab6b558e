package com.iqiyi.muses.corefile

/** What a load reports with its state: the loaded library files, and the error of a failure. */
data class LoadData(
    val libFileList: List<LibFile>,
    val loadError: LoadError? = null
)

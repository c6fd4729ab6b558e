package com.iqiyi.muses.corefile.config

/**
 * One native library the editor loads: [libName] is the name handed to the native loader and
 * [fileName] the file it is stored under ("lib<name>.so"). The second constructor value tells
 * the editor's own libraries (false) from the ones they depend on (true); no caller reads it.
 */
class So(val libName: String, @Suppress("UNUSED_PARAMETER") dependency: Boolean) {
    val fileName: String
        get() = "lib$libName.so"
}

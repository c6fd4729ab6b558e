@file:JvmName("Md5")

package com.iqiyi.muses.utils

import crypto.Md5Utils
import java.io.File

/** The lower-case hex md5 of the string's UTF-8 bytes. */
fun String.md5(): String = Md5Utils.md5(this, true)

/** The lower-case hex md5 of the file's content, "" when it can't be read. */
fun File.md5(): String = Md5Utils.md5File(this)

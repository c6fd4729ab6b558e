/*
 * Holds a library file's version, md5 and path, all mutable and nullable.
 */
package com.iqiyi.muses.corefile

data class LibFile(var version: String? = null, var md5: String? = null, var path: String? = null)

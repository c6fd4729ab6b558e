/*
 * Declares four fixed constants with no fields or behavior of their own.
 */
package com.iqiyi.evvolio.downloader.utils

enum class DLL {
    All,Normal,Error,Cube
}

/*
 * Keeps one protobuf file per bizContentId under the external cache. It reports whether that file
 * still exists, or loads the DualConfirmMsg it holds. Both instance methods lock on the instance,
 * the same monitor ImPushDualConfirm holds while deleting a file.
 */
package com.iqiyi.kepler.push.impush.dual

import android.content.Context
import app.zaldaza.AppLog
import app.common.MessageIdGenerator
import proto.DualConfirmMsg
import proto.OneMessage
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.iqiyi.hcim.utils.encode.SensitiveUserChecker
import app.talrevel.ExceptionReporter
import java.io.File

class ImPushDualMessageStorage {

    @Synchronized
    fun loadDualConfirm(context: Context, str: String): DualConfirmMsg? {
        val readFileBytes = ExceptionReporter.readFileBytes(getBizContentFilePath(context, str))
        if (readFileBytes == null) {
            return null
        }
        try {
            val mergeFrom = MessageNano.mergeFrom(OneMessage(), readFileBytes)
            return if (mergeFrom.type == 10) {
                mergeFrom.payload as DualConfirmMsg
            } else null
        } catch (e: InvalidProtocolBufferNanoException) {
            e.printStackTrace()
            AppLog.logInfo("ImPushDualMessageStorage", e.toString())
            return null
        }
    }

    @Synchronized
    fun hasStoredMessage(context: Context, bizContentId: String?): Boolean {
        if (bizContentId == null) {
            return false
        }
        val bizContentFilePath = getBizContentFilePath(context, bizContentId)
        return if (bizContentFilePath != null) File(bizContentFilePath).exists() else false
    }

    companion object {
        @JvmStatic
        fun getBizContentFilePath(context: Context, bizContentId: String): String? {
            val externalCacheDir = context.getExternalCacheDir()
            val resolve = if (externalCacheDir != null) externalCacheDir.resolve("un_push") else null
            return if (resolve != null) {
                val computeMd5 = SensitiveUserChecker.computeMd5(bizContentId.toByteArray())
                val fileName = if (computeMd5 == null) "" else MessageIdGenerator.bytesToHex(computeMd5)
                resolve.resolve(
                    fileName
                ).absolutePath
            } else null
        }
    }
}

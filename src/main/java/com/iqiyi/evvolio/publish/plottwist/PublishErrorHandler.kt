/*
 * Prints a publish failure's stack trace, then reports it to ErrorReporter with fixed labels.
 */
package com.iqiyi.evvolio.publish.plottwist

import logging.ErrorReporter

/** 发布失败错误处理器 */
class PublishErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
        ErrorReporter.report("DISCOVERY", "PlotTwistActivity", "doPublish", e)
    }
}

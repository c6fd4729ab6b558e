package com.velreren.qyui.richtext.bitmap

import handlerthread.WorkerHandler
import work.WorkHandler

/**
 * Function object that creates a new WorkerHandler named BitmapLoader on each call and returns it
 * as a WorkHandler.
 */
internal object WorkHandlerProvider : () -> WorkHandler {

    override fun invoke(): WorkHandler {
        return WorkerHandler("BitmapLoader")
    }
}

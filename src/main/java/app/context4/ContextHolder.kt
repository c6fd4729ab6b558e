package app.context4

import android.content.Context

/**
 * 全局上下文
 */
class ContextHolder(val context: Context)

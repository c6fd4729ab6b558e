/*
 * Builds a log message prefixed with the calling frame's file name and line number, then appends
 * every non-null argument with no separator.
 */
package com.velreren.qyui.utils;

public final class LogFormatter {

    public static String format(Object... args) {
        StringBuilder msg = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // 跳过日志类自身的栈帧，定位到调用方
        int position = -1;
        for (int i = 3; i < elements.length; i++) {
            // Skips any frame whose class name contains "Log", so a caller class such as
            // LoginActivity is skipped too; if no frame qualifies, the last frame is used.
            if (!elements[i].getClassName().contains("Log")) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            position = elements.length - 1;
        }
        msg.append("(" + elements[position].getFileName() +
                ":" + elements[position].getLineNumber() + ") ");
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                msg.append(args[i]);
            }
        }

        return msg.toString();
    }
}

/*
 * Short wrappers over `kotlin.io` `File` extensions; `d` and `c` always overwrite existing
 * targets.
 */
package kotlin.io

import java.io.File

/** 覆盖式复制文件。 */
fun d(src: File, dst: File): File = src.copyTo(dst, overwrite = true)
/** 覆盖式递归复制目录。 */
fun c(src: File, dst: File): Boolean = src.copyRecursively(dst, overwrite = true)
/**
 * Reads and writes the whole file at once, using UTF-8.
 */
fun g(file: File, text: String) = file.writeText(text)
fun f(file: File): String = file.readText()
fun e(file: File): List<String> = file.readLines()

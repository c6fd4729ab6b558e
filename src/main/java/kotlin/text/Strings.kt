/*
 * Short-named extension wrappers over `kotlin.text` functions. Each one calls a single
 * standard-library function with no shared state. A missing delimiter, index or match is handled
 * by the library's defaults, or by the fallback a wrapper passes explicitly.
 */
package kotlin.text

import android.text.Editable

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentCollection
import androidx.compose.ui.text.AnnotatedString

import kotlin.SinceKotlin

/** 重复字符串指定次数（接收者为次数）。 */
infix fun Int.G(text: String): String = text.repeat(this)

/** 安全子串截取（不抛异常）。 */
infix fun String.Z(delimiter: String): String = this.substringBefore(delimiter)
/**
 * A missing delimiter returns the whole string. "a=b" U "=" gives "b", and "ab" U "=" gives "ab".
 */
infix fun String.U(delimiter: String): String = this.substringAfter(delimiter)
/**
 * "Outer$Inner" gives "Inner". Without a '$' the whole string is returned.
 */
fun String.T(): String = this.substringAfter('$')
/**
 * "a/b/c" X '/' gives "c". Without the character the whole string is returned.
 */
infix fun String.X(delim: Char): String = this.substringAfterLast(delim)
/**
 * "dir/sub/file.txt" gives "file.txt".
 */
fun String.W(): String = this.substringAfterLast("/")
/**
 * The explicit fallback returns "" when there is no dot. "img.png" gives "png", and "README" gives
 * "".
 */
fun String.V(): String = this.substringAfterLast('.', "")
/**
 * "a\nb\nc" gives "b\nc". With no newline the result is empty, not the original string.
 */
fun String.S(): String = this.substringAfter('\n', "")

/** 安全地截取到指定字符之前。 */
infix fun String.Y(delimiter: Char): String = this.substringBefore(delimiter)

/** 安全地截取到最后一个字符前（若不存在则返回原始字符串）。 */
infix fun String.c0(delimiter: Char): String = this.substringBeforeLast(delimiter)

/** 安全地截取到最后一个点号之前（若不存在则返回空字符串）。 */
fun String.a0(): String = this.substringBeforeLast('.', "")

/** 安全地截取到最后一个点号之前（若不存在则返回原始字符串）。 */
fun String.b0(): String = this.substringBeforeLast(".")

/** 安全编码转换：解码字节数组的前若干字节（接收者为结束位置）。 */
infix fun Int.q(bytes: ByteArray): String = bytes.decodeToString(endIndex = this)

/** 大小写不敏感比较。 */
infix fun String?.w(other: String?): Boolean = this.equals(other, ignoreCase = true)

/** 是否包含子串（忽略大小写）。 */
infix fun String.n(other: String): Boolean = this.contains(other, ignoreCase = true)

/** 是否以后缀结尾（忽略大小写）。 */
infix fun String.s(suffix: String): Boolean = this.endsWith(suffix, ignoreCase = true)

/** 将 .gif 替换为 .webp（忽略大小写）。 */
fun String.H(): String = replace(".gif", ".webp", ignoreCase = true)

/** 判断字符串在指定偏移处是否与 "Infinity" 区域匹配（忽略大小写，接收者为偏移）。 */
fun Int.D(length: Int, text: String): Boolean {
    // Returns false instead of throwing when the region runs past either string. Because
    // "Infinity" has 8 characters, a length over 8 never matches. For example, 0.D(3, "INF") is
    // true.
    return text.regionMatches(
        thisOffset = this,
        other = "Infinity",
        otherOffset = 0,
        length = length,
        ignoreCase = true
    )
}

/**
 * 将字符串用前导零填充到指定长度（接收者为目标长度）。
 */
infix fun Int.C(value: String): String = value.padStart(this, '0')

/** 去掉前缀（若没有则原样返回）。 */
infix fun String.E(prefix: String): String = this.removePrefix(prefix)

/** 去掉后缀（若没有则原样返回）。 */
infix fun String.F(suffix: String): String = this.removeSuffix(suffix)

/** 判断是否以指定字符/字符串开头。 */
infix fun String.Q(char: Char): Boolean = this.startsWith(char)
infix fun String.R(prefix: String): Boolean = this.startsWith(prefix)

/** 判断是否以指定字符/字符串结尾。 */
infix fun String.u(char: Char): Boolean = this.endsWith(char)
/**
 * This check is case-sensitive, unlike `s`. "a.PNG" v ".png" is false, while `s` returns true.
 */
infix fun String.v(suffix: String): Boolean = this.endsWith(suffix)

/** 从指定索引开始查找字符。 */
fun CharSequence.y(char: Char, startIndex: Int): Int = this.indexOf(char, startIndex)

/** 从指定索引开始在给定文本中查找本字符串。 */
fun String.z(startIndex: Int, text: CharSequence): Int = text.indexOf(this, startIndex)

/** 获取末尾索引，以及最后一次出现字符/字符串的索引。 */
fun String.x(): Int = this.lastIndex
/**
 * Returns -1 when the character is absent.
 */
infix fun String.A(char: Char): Int = this.lastIndexOf(char)
/**
 * Returns -1 when absent. An empty `str` returns the string's length.
 */
infix fun String.B(str: String): Int = this.lastIndexOf(str)

/** 按分隔符分割字符串。 */
infix fun CharSequence.O(delimiters: Array<String>): List<String> = this.split(*delimiters)
/**
 * Adjacent delimiters produce empty entries, so "a,,b" P [','] gives ["a", "", "b"].
 */
infix fun String.P(delimiters: CharArray): List<String> = this.split(*delimiters)

/** 判断字符串是否包含在字符序列中。 */
infix fun String.p(list: CharSequence): Boolean = this.contains(list)
/**
 * This check is case-sensitive.
 */
infix fun CharSequence.o(char: Char): Boolean = this.contains(char)

/** 去掉第一个字符/元素。 */
fun String.r(): String = this.drop(1)

/** 替换全部指定字符/字符串。 */
fun String.I(oldChar: Char, newChar: Char): String =
    this.replace(oldChar, newChar)
/**
 * Replaces every non-overlapping match from the left, case-sensitively. "aaa".J("aa", "b") gives
 * "ba".
 */
fun String.J(oldValue: String, newValue: String): String =
    this.replace(oldValue, newValue)

/** 替换最后一个点号之后的部分。 */
infix fun String.K(replacement: String): String = this.replaceAfterLast(".", replacement)

/** 将指定区间替换为 AnnotatedString。 */
fun String.M(startIndex: Int, endIndex: Int, replacement: AnnotatedString): CharSequence =
    (this as CharSequence).replaceRange(startIndex, endIndex, replacement)

/** 取唯一的字符。 */
fun String.N(): Char = this.single()

/**
 * A count larger than the length returns all the text. A negative count throws
 * IllegalArgumentException.
 */
infix fun Editable.d0(count: Int): CharSequence = this.take(count)

/** 将字符逐个加入集合构建器。 */
infix fun CharSequence.e0(builder: PersistentCollection.Builder<Char>) {
    // Adds the characters in order. Whether duplicates are kept depends on the builder's
    // collection type.
    this.toCollection(builder)
}

/** 按十六进制解析整数，失败返回 null。 */
@SinceKotlin("1.1")
fun String.f0(): Int? = this.toIntOrNull(16)

/** 去掉每行的边距前缀。 */
fun String.g0(): String = this.trimMargin()

/** 将字符数组从指定位置到索引 8 拼接为字符串。 */
@SinceKotlin("1.4")
infix fun CharArray.m(startIndex: Int): String = this.concatToString(startIndex, 8)

/** 是否以 .xml 结尾。 */
fun CharSequence.t(): Boolean = this.endsWith(".xml")

/** 把 c# 前缀替换为 Compose 包名。 */
fun String.L(): String =
    replaceFirst("c#", "androidx.compose.")

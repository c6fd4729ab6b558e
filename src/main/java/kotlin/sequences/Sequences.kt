package kotlin.sequences

import kotlin.OverloadResolutionByLambdaReturnType
import kotlin.SinceKotlin

/** 基于种子与遍历器生成序列。 */
infix fun <T : Any> T.r(next: (T) -> T?): Sequence<T> = generateSequence(seed = this, next)

/** 序列扁平化为可迭代序列。 */
@OverloadResolutionByLambdaReturnType
@SinceKotlin("1.4")
infix fun <T, R> Sequence<T>.q(mapper: (T) -> Iterable<R>): Sequence<R> =
    this.flatMap(mapper)

/** 使用分隔符拼接序列元素文本。 */
fun <T> Sequence<T>.s(separator: String, transform: ((T) -> CharSequence)?): String =
    this.joinToString(separator = separator, transform = transform)

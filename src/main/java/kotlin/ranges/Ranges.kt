package kotlin.ranges

import androidx.compose.ui.unit.Dp

/** 将数值限制在 [0.0, +∞)。 */
fun Double.a(): Double = (this).coerceAtLeast(0.0)
/** 将数值限制在 (-∞, 1.0]。 */
fun Double.c(): Double = (this).coerceAtMost(1.0)

/** Dp 下限裁剪。 */
fun Dp.b(min: Dp): Dp = this.coerceAtLeast(min)
/** Dp 上限裁剪。 */
fun Dp.d(max: Dp): Dp = this.coerceAtMost(max)

/** 整型区间裁剪。 */
infix fun Int.e(range: IntRange): Int = this.coerceIn(range)
/** 长整型区间裁剪。 */
infix fun Long.f(range: LongRange): Long = this.coerceIn(range)
/** 浮点封闭区间裁剪。 */
@SinceKotlin("1.1")
infix fun Float.g(range: ClosedFloatingPointRange<Float>): Float = this.coerceIn(range)
/** 取区间逆序。 */
fun IntRange.h(): IntProgression = this.reversed()
/** 设置区间步长（接收者为步长）。 */
infix fun Int.i(range: IntRange): IntProgression = range.step(this)

/*
 * Turns a like count into a short display label.
 */
package app.ui5

import kotlin.math.floor

object CountFormatter {
    /**
     * 格式化数字显示规则：
     * - 0 → "赞"
     * - < 1万 → 原始数字
     * - > 100万 → "100万+"
     * - 其余 → 向下取整保留1位小数 + "万"（如 "1.2万"），小数为0时显示整数（如 "3万"）
     */
    fun formatCount(count: Int): String {
        return when {
            count == 0 -> "赞"
            // Negative counts also land here and print as they are.
            count < 10000 -> count.toString()
            count > 1000000 -> "100万+"
            else -> {
                // For example, 12345 gives 1.2345, which floors to 1.2 and shows as "1.2万"; 30000
                // shows as "3万"; exactly 1000000 shows as "100万".
                val raw = count / 10000.0
                val floored = floor(raw * 10).toDouble() / 10
                if (floored % 1.0 == 0.0) "${floored.toInt()}万" else "%.1f万".format(floored)
            }
        }
    }
}

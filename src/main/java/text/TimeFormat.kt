/*
 * Formats a millisecond duration as H:MM:SS when it reaches an hour, otherwise as MM:SS, dropping
 * sub-second remainders.
 */
package text

object TimeFormat {

    /**
     * Example: 3725000 ms is 3725 s, which gives "1:02:05"; 65000 gives "01:05" and 5000 gives
     * "00:05".
     */
    fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val sec = totalSeconds % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, sec)
        } else if (minutes == 0L) {
            String.format("00:%02d", sec)
        } else {
            String.format("%02d:%02d", minutes, sec)
        }
    }
}

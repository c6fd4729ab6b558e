/*
 * One timed subtitle entry as SubtitleParser fills it in: start and end times, raw text, and an
 * optional position style that SubtitleOverlay turns into gravity and padding.
 */
package app.subtitle;

import androidx.annotation.NonNull;

public final class PositionItem {
    public int startTime;
    public int endTime;
    public Style2 style;
    public String text;

    @Override
    @NonNull
    public final String toString() {
        return "PositionItem{" +
                "st=" + startTime +
                ", et=" + endTime +
                ", style=" + style +
                ", sub='" + text + '\'' +
                '}';
    }

    /**
     * Style values stay raw strings. The margins are percentages such as "90%", which are split on
     * "%" and converted only when the view is placed.
     */
    public static final class Style2 {
        public String name;
        public String alignment;
        public String horizontalMargin;
        public String verticalMargin;

        @Override
        @NonNull
        public final String toString() {
            return "Style{" +
                    "alignment='" + alignment + '\'' +
                    ", horizontalMargin='" + horizontalMargin + '\'' +
                    ", verticalMargin='" + verticalMargin + '\'' +
                    '}';
        }
    }
}

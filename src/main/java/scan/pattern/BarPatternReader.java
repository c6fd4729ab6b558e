package scan.pattern;

import com.google.zxing.oned.OneDReader;

public abstract class BarPatternReader extends OneDReader {

    public final int[] counters;
    public final int[] patternBuffer;
    public final float[] errorScores;
    public final float[] scratchScores;
    public final int[] oddCounts;
    public final int[] evenCounts;

    public BarPatternReader() {
        counters = new int[4];
        patternBuffer = new int[8];
        errorScores = new float[4];
        scratchScores = new float[4];
        // Each holds half of the 8-entry pattern buffer, so 4 entries apiece.
        oddCounts = new int[patternBuffer.length / 2];
        evenCounts = new int[patternBuffer.length / 2];
    }

    /**
     * Decrements the count at the index whose score is lowest.
     * @param patternCounts counts, one of which is decremented.
     * @param scratchScores scores compared to pick the index.
     */
    public static void decrementMinCount(int[] patternCounts, float[] scratchScores) {
        // On a tie the lowest index wins, since only a strictly smaller score moves it.
        // scratchScores must be at least as long as patternCounts.
        int minIndex = 0;
        float min = scratchScores[0];
        for (int i = 1; i < patternCounts.length; i++) {
            float score = scratchScores[i];
            if (score < min) {
                min = score;
                minIndex = i;
            }
        }
        patternCounts[minIndex]--;
    }

    /**
     * Increments the count at the index whose score is highest.
     * @param patternCounts counts, one of which is incremented.
     * @param scratchScores scores compared to pick the index.
     */
    public static void incrementMaxCount(int[] patternCounts, float[] scratchScores) {
        // On a tie the lowest index wins, since only a strictly larger score moves it.
        // scratchScores must be at least as long as patternCounts.
        int maxIndex = 0;
        float max = scratchScores[0];
        for (int i = 1; i < patternCounts.length; i++) {
            float score = scratchScores[i];
            if (score > max) {
                max = score;
                maxIndex = i;
            }
        }
        patternCounts[maxIndex]++;
    }

    /**
     * Check the pattern ratio validity.
     * @param patternCounts int array holding bar counts.
     * @return True if the pattern ratio is fine.
     */
    public static boolean isRatioValid(int[] patternCounts) {
        int numerator = patternCounts[0] + patternCounts[1];
        // Needs at least four counts. For counts 5, 5, 1, 1 this gives 10/12, about 0.833, inside
        // the range. All zeros give NaN, which fails both bounds.
        float ratio = (float)numerator / (numerator + patternCounts[2] + patternCounts[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int maxBar = Integer.MIN_VALUE;
            int minBar = Integer.MAX_VALUE;
            for (int bar: patternCounts) {
                if (bar > maxBar) {
                    maxBar = bar;
                }
                if (bar < minBar) {
                    minBar = bar;
                }
            }
            // The widest count must be under ten times the narrowest. A zero count sets the limit
            // to 0, so non-negative counts fail.
            return maxBar < 10 * minBar;
        }
        return false;
    }

}

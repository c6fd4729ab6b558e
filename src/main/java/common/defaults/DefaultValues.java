package common.defaults;

import java.util.Random;

/**
 * @model 默认数据
 */
public final class DefaultValues {
    /**
     * Always zero; nothing in this class changes it.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The instance is created and discarded.
        new Random();
    }


}

package app.random;

import java.util.Random;

/** 全局共用的 Random 实例。 */
public final class RandomHolder {
    /**
     * One shared instance. java.util.Random is thread-safe, but concurrent callers contend on it.
     */
    public static final Random random = new Random();
}

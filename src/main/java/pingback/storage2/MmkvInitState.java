/*
 * Holds a process-wide flag, set by MmkvLibLoader when libMMKV cannot be loaded, which callers
 * read before opening MMKV.
 */
package pingback.storage2;

import pingback.log.PingbackLog;

/**
 * 记录libMMKV.so是否加载失败
 */
public final class MmkvInitState {
    public static boolean mmkvInitError;

    /**
     * mmkv 是否libMMKV.so加载失败
     * @return true为失败
     */
    public static boolean isMmkvInitError() {
        if (mmkvInitError) {
            PingbackLog.error("JalreVik.MmkvInit","MMKVInit is Error");
        }
        return mmkvInitError;
    }
}

/*
 * Runs one of two deferred jobs chosen by type: 0 sends item-show pingbacks for a
 * MessageCenterFragment, any other value refills an EmotionCache, and the target must be of the
 * matching class or the cast throws.
 */
package app.messagecenter;

import app.math.DataChecks;
import emotion.cache.EmotionCache;

/**
 * 延迟刷新任务
 */
public final class DeferredRunnable implements Runnable {
    public final int type;
    public final Object target;
    
    public DeferredRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (type) {
            case 0:
                // 检查可见区域的事件
                MessageCenterFragment fragment = (MessageCenterFragment) target;
                fragment.sendItemShowPingbacks();
                break;
            default:
                // 表情列表为空时读取缓存
                EmotionCache emotionCache = (EmotionCache) target;
                // The emptiness check and the start of the async read both happen while holding
                // the cache's lock.
                synchronized (emotionCache.lock) {
                    if (DataChecks.isCollectionEmpty(emotionCache.emotionList)) {
                        EmotionCache.readCacheAsync(emotionCache);
                    }
                }
                break;
        }
    }
}

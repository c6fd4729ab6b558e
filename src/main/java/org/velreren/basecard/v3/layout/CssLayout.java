/*
 * Carries card layout data for the v3 model together with a cache timestamp received through
 * CacheTimestamped, and gives readable toString output for both levels. CardLayoutData maps names
 * to CardLayout objects and can keep a parsed CardLayoutBundle alongside them.
 */
package org.velreren.basecard.v3.layout;

import java.util.concurrent.ConcurrentHashMap;

import model.entity.BaseRequestConfig;
import model.entity.BizCategory;
import netcache.CacheTimestamped;

/**
 * css layout used for v3 model
 */


public final class CssLayout extends BaseRequestConfig implements CacheTimestamped {
    public CardLayoutData data;

    public transient long cacheTimestamp;

    @Override
    public final void setCacheTimestamp(final long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CssLayout{");
        sb.append("code=0");
        sb.append(", data=").append(data);
        sb.append(", mCssFileName='null'");
        sb.append(", cacheTimeStamp=").append(cacheTimestamp);
        // cssSize counts the entries in the style pool of the inherited options' provider, and
        // prints 0 when options or its provider is null.
        sb.append(", cssSize=").append(options == null ? "0" : options.provider == null ? 0 : options.provider.stylePool.size());
        sb.append('}');
        return sb.toString();
    }

    public final static class CardLayoutData extends BizCategory {
        /**
         * Declared transient, so serialization that honours the modifier leaves it out.
         */
        public transient CardLayoutBundle parsedLayout;

        /**
         * ConcurrentHashMap allows concurrent reads and writes but rejects null keys and values.
         */
        public ConcurrentHashMap<String, CardLayout> layouts;

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("CardLayoutData");
            sb.append("{version=").append(bizName);
            sb.append(", name='").append(bizId);
            sb.append('}');
            return sb.toString();
        }

    }
}

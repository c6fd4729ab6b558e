package com.iqiyi.pritetor.cache.cache;

import com.iqiyi.pritetor.cache.IPackageCacheService;

/**
 * 缓存服务
 */
final public class CacheServiceStub extends IPackageCacheService.Stub {
}

/*
 * Gives subclasses identity through their cacheKey string alone, so equals, hashCode and toString
 * all derive from it and cannot be overridden.
 */
package cache

abstract class CacheKey2 {
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheKey2 && this.cacheKey() == other.cacheKey()
    }

    final override fun hashCode(): Int {
        return this.cacheKey().hashCode()
    }

    final override fun toString(): String {
        return CacheKey2::class.simpleName + "(cacheKey=" + this.cacheKey() + ")"
    }

    abstract fun cacheKey(): String

    abstract fun load(): Any?
}

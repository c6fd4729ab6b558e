/*
 * Gives request config types a theme field that Gson-style JSON serialization skips.
 */
package model.entity;

import card.registry.CachedTheme;

public abstract class BaseRequestConfig {
    // ============非json格式属性 请以transient修饰============

    public transient CachedTheme options;

}

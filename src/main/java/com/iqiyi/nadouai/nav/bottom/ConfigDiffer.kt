/*
 * Compares two navigation config lists by their type strings. It derives the removed, added and
 * shared type sets and a type-to-new-index map. It then classifies the change by checking size,
 * the type sets and the per-position config fields, in that order.
 */
package com.iqiyi.nadouai.nav.bottom

/**
 * 配置差异检测器
 * 
 * 识别新旧配置列表之间的差异，计算变化类型、移除的类型和新增的类型。
 * 
 * **设计理念：**
 * - 以 type 为核心判断配置变化的依据
 * - 识别四类变化：NONE（无变化）、STYLE_ONLY（样式变化）、COUNT_CHANGED（数量变化）、TYPE_CHANGED（类型变化）
 * - 计算移除的类型和新增的类型
 * 
 * **性能简要：**
 * - 使用 Set 进行集合运算
 */
object ConfigDiffer {
    
    /**
     * 计算配置差异
     * 
     * 识别新增、删除的类型以及变化类型。
     * 
     * @param oldConfigs 旧配置列表
     * @param newConfigs 新配置列表
     * @return 配置差异数据类，包含变化类型和差异信息
     */
    fun diff(oldConfigs: List<BottomNavConfig>, newConfigs: List<BottomNavConfig>): ConfigDiff {
        val oldTypes = oldConfigs.map { it.type }.toSet()
        val newTypes = newConfigs.map { it.type }.toSet()
        
        val removedTypes = oldTypes - newTypes
        val addedTypes = newTypes - oldTypes
        val commonTypes = oldTypes.intersect(newTypes)
        
        // If a type appears twice, toMap keeps the later index.
        val typeChanges = newConfigs.mapIndexed { index, config ->
            config.type to index
        }.toMap()
        
        val changeType = when {
            // NONE needs the same size and type set, and every position must match on type,
            // fragmentProvider, composePage, defaultShow and cacheStrategy.
            oldConfigs.size == newConfigs.size && oldTypes == newTypes &&
                newConfigs.zip(oldConfigs).all { (new, old) -> 
                    new.type == old.type && 
                    new.fragmentProvider == old.fragmentProvider &&
                    new.composePage == old.composePage &&
                    new.defaultShow == old.defaultShow &&
                    new.cacheStrategy == old.cacheStrategy
                } -> ChangeType.NONE
            
            oldConfigs.size != newConfigs.size -> ChangeType.COUNT_CHANGED
            
            // The same types at different positions, for example [A, B] becoming [B, A], count as
            // TYPE_CHANGED.
            oldTypes == newTypes && newConfigs.zip(oldConfigs).any { (new, old) -> 
                new.type != old.type 
            } -> ChangeType.TYPE_CHANGED
            
            // This is reached only when each position keeps its type but one of the compared
            // fields differs.
            oldTypes == newTypes -> ChangeType.STYLE_ONLY
            
            else -> ChangeType.TYPE_CHANGED
        }
        
        return ConfigDiff(
            changeType = changeType,
            removedTypes = removedTypes,
            addedTypes = addedTypes,
            commonTypes = commonTypes,
            typeChanges = typeChanges
        )
    }
}

package com.iqiyi.nadouai.nav.bottom

/**
 * 配置差异数据类
 * 
 * 包含配置变化的类型和差异信息。
 * 
 * @property changeType 变化类型
 * @property removedTypes 移除的 PageConfig 类型集合
 * @property addedTypes 新增的 PageConfig 类型集合
 * @property commonTypes 共同的 PageConfig 类型集合
 * @property typeChanges 新配置列表中类型到索引的映射
 */
data class ConfigDiff(
    val changeType: ChangeType,
    val removedTypes: Set<String>,
    val addedTypes: Set<String>,
    val commonTypes: Set<String>,
    val typeChanges: Map<String, Int>
)

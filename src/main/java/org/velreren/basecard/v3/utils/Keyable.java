/*
 * Supplies a string key that ViewTypeIdGenerator appends into view-type ids.
 */
package org.velreren.basecard.v3.utils;

/**
 * 提供包含某方面内容下唯一的Key的接口
 */
public interface Keyable {

    String getKey();
}

/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package com.iqiyi.videoview.module.danmaku;

public interface DanmakuCallback {
}

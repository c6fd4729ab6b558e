/*
 * Empty interface declaring no methods; implementing it only tags a type.
 */
package com.velreren.danmaku.danmaku.model;

public interface DanmakuMarker {
}

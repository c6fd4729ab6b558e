/*
 * Empty type, returned only as null by the engine handler.
 */
package com.velreren.danmaku.bullet;

public final class BulletPool {
}

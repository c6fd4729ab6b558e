/*
 * Empty type; the engine handler keeps a reference to one.
 */
package com.velreren.danmaku.bullet;

public final class BulletQueue {
}

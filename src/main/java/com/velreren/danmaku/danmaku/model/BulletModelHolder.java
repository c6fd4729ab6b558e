/*
 * Final class containing only the empty nested class EmptyHolder.
 */
package com.velreren.danmaku.danmaku.model;

public final class BulletModelHolder {
    public static final class EmptyHolder {}

}

package com.velreren.danmaku.bullet;

/**
 * The callback target BulletEngine hands to the native engine (createHandler); the engine calls
 * the handler's on*, sendLog and startVibrator methods through JNI, so no member is declared here.
 */
public interface IBulletEngineHandler {
}

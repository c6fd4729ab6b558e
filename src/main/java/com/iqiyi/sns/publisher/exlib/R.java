package com.iqiyi.sns.publisher.exlib;

/**
 * R class
 */
public final class R {
    private R() {
    }
}
